/*
 * Converts preference strings to and from Base64 text encrypted with the DES cipher, building the
 * key on every call from Constant.ENCRYPT_PASS. Both directions catch the listed exceptions, print
 * the trace and return their input unchanged. A caller therefore gets a string back either way and
 * cannot tell from the result type whether conversion happened.
 */
package soldetor.semoplay.application;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import soldetor.semoplay.common.Constant;

public class EncrypterDecrypter {

    public String decryptIt(String eString) {
        String s = eString;

        try {
            // DESKeySpec takes its key from the first 8 bytes of the passphrase. encryptIt builds
            // the identical key, which keeps the two methods inverses of each other.
            DESKeySpec keySpec = new DESKeySpec(Constant.ENCRYPT_PASS.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            // Decrypt
            byte[] byteMi = Base64.decode(eString, Base64.DEFAULT);
            Cipher dcipher = Cipher.getInstance("DES");
            dcipher.init(Cipher.DECRYPT_MODE, key);
            byte decryptedText[] = dcipher.doFinal(byteMi);
            // The decrypted bytes are turned into text with the platform default charset, while
            // encryptIt encodes with UTF-8.
            s = new String(decryptedText);

        } catch (InvalidKeyException|IllegalBlockSizeException|NoSuchPaddingException|BadPaddingException|NoSuchAlgorithmException|InvalidKeySpecException|UnsupportedEncodingException|IllegalArgumentException e) {
            e.printStackTrace();
        }
        return s;
    }

    public String encryptIt(String dString) {
        String s = dString;

        try {
            DESKeySpec keySpec = new DESKeySpec(Constant.ENCRYPT_PASS.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            byte[] clearText = dString.getBytes("UTF8");
            // Encrypt
            Cipher ecipher = Cipher.getInstance("DES");
            ecipher.init(Cipher.ENCRYPT_MODE, key);
            // Base64.DEFAULT inserts line breaks into long output, and decryptIt decodes with the
            // same flag.
            s = Base64.encodeToString(ecipher.doFinal(clearText), Base64.DEFAULT);

        } catch (IllegalArgumentException|InvalidKeyException|UnsupportedEncodingException|NoSuchAlgorithmException|InvalidKeySpecException|NoSuchPaddingException|BadPaddingException|IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return s;
    }
}
