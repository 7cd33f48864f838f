package soldetor.semoplay.application;

import java.util.Random;

//Cac ham tu tao

public class rand {
    private static char alphabet[] = "abcdefghijklmnopqrstuvwxyz".toCharArray();//moi word dung charArr thay ko dung charAt

    //ham kiem tra ki tu co trong xau ko
    public static boolean CharInString(
            /*xet ptu*/char x,
            /*cho xau*/String word) {

        String xx = x + "";
        char[] charArr = word.toCharArray();

        boolean rs = false;
        for (int i = 0; i < word.length(); i++) {
            if (xx.compareTo(charArr[i] + "") == 0) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    //Ham tra ve ptu ngau nhien trong xau
    public static char RandInString(String str) {
        char rs;
        Random rd = new Random();
        char[] charArr = str.toCharArray(); //mang cac ki tu tu xau
        rs = charArr[rd.nextInt(str.length())];
        return rs;
    }

    //Tao ki tu ngau nhien trong alphabet
    public static char rdChar() {
        char rs;
        Random rd = new Random();
        rs = alphabet[rd.nextInt(alphabet.length)];
        return rs;
    }

    //Tao chuoi ki tu ngau nhien voi n ki tu
    public static String rdWord(int n) {
        String rs = ""; // ket qua
        for (int i = 0; i < n; i++) {
            char xx;
            do {
                xx = rdChar();
            }
            while (CharInString(xx, rs));
            rs += xx;
        }
        return rs;
    }
}
