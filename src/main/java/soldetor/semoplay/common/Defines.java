/*
 * Shared integer sizes and a rate interval; interface fields are implicitly public static final.
 */
package soldetor.semoplay.common;

/**
 * Common defines
 *
 */
public interface Defines {
    int BTN_H = 100;
    int SPACE = 10;
    int TEXT_SIZE = 12;
    int IMG_W = 482;
    int RATETIME = 120000;

}
