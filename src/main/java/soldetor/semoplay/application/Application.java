/*
 * Holds one process-wide set of game settings and the best score. It restores them at construction
 * from a single encrypted preference string and rewrites that string after each persisting setter.
 * Values travel as "rated;sema;volume;best", are encrypted by EncrypterDecrypter and are stored
 * through SharedPrefs under Constant.KEY_PROFILES. The instance is built eagerly when the class
 * loads, so Utils must already hold an activity before anything touches this class. isRateLater
 * and the start time live only in memory.
 */
package soldetor.semoplay.application;

import soldetor.semoplay.common.Constant;

public class Application {

    private int bestScore;
    private boolean isPlayMors;
    private boolean isPlaySema;
    private boolean isRated;
    private boolean isRateLater;
    private long startTime;
    private int volume;
    private EncrypterDecrypter crypter;
    private SharedPrefs prefs;
    private static Application ourInstance = new Application();


    private Application() {
        bestScore = 0;
        isPlayMors = true;
        isPlaySema = true;
        isRated = false;
        isRateLater = false;
        startTime = System.currentTimeMillis();
        prefs = new SharedPrefs(Utils.getActivity());
        crypter = new EncrypterDecrypter();
        loadPrefs();
    }

    public static synchronized Application getInstance() {
        return ourInstance;
    }

    private void loadPrefs() {

        // Any exception while reading, decrypting, splitting or parsing lands in the catch and
        // resets every setting to its default. An example is a string that fails to decrypt, comes
        // back unchanged and splits into too few fields.
        try {
            String eStr = prefs.getStringValue(Constant.KEY_PROFILES);
            String dStr = crypter.decryptIt(eStr);
            String[] st = dStr.split(";");
            isRated = st[0].equalsIgnoreCase("1");
            isPlaySema = st[1].equalsIgnoreCase("1");
            volume = Integer.parseInt(st[2]);
            // isPlayMors is not stored on its own but rebuilt from volume, so a saved volume of 0
            // restores it as false.
            isPlayMors = (volume == 0) ? false : true;
            bestScore = Integer.parseInt(st[3]);
        } catch (Exception e) {
            isRated = false;
            isPlaySema = true;
            isPlayMors = true;
            volume = Constant.MAX_MORS_PROGRESS;
            bestScore = 0;
        }
    }

    private void savePrefs() {
        // Example: rated, sema off, volume 5 and best 120 produce "1;0;5;120", the same field
        // order that loadPrefs reads back.
        String dStr = "";
        dStr += (isRated) ? "1" : "0";
        dStr += ";";
        dStr += (isPlaySema) ? "1;" : "0;";
        dStr += volume;
        dStr += ";";
        dStr += bestScore;

        prefs.setStringValue(Constant.KEY_PROFILES, crypter.encryptIt(dStr));
    }

    public int getBestScore() {
        return bestScore;
    }

    public long getDtTime() {
        return (System.currentTimeMillis() - startTime);
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Returns true and restarts the timer once at least time milliseconds have passed since the
     * last restart or since construction. For example, with 3000 ms elapsed, isPassTime(2000) is
     * true and the next call measures from now.
     */
    public boolean isPassTime(long time) {
        if (time <= this.getDtTime()) {
            startTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public boolean isPlayMors() {
        return isPlayMors;
    }

    public boolean isPlaySema() {
        return isPlaySema;
    }

    public boolean isRateLater() {
        return isRateLater;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
        this.savePrefs();
    }

    public void setPlayMors(boolean playMors) {
        isPlayMors = playMors;
        this.savePrefs();
    }

    public void setPlaySema(boolean playSema) {
        isPlaySema = playSema;
        this.savePrefs();
    }

    /**
     * Kept only in memory. savePrefs never writes this flag, so it is false again after each
     * process start.
     */
    public void setRateLater(boolean rateLater) {
        isRateLater = rateLater;
    }

    public void setRated(boolean rated) {
        isRated = rated;
        this.savePrefs();
    }

    public void setVolume(int volume) {
        if (volume == 0) {
            // setPlayMors saves with the previous volume first, and the save at the end then
            // writes the new volume.
            this.setPlayMors(false);
        } else {
            this.setPlayMors(true);
        }

        this.volume = volume;
        this.savePrefs();
    }

}
