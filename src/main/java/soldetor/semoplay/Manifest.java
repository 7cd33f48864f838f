/*
 * Declares the app's permission name as a string constant inside a nested permission class.
 */
package soldetor.semoplay;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "soldetor.semoplay.permission.C2D_MESSAGE";
    }
}
