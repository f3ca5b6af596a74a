/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package velvetra.letterwriting;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "velvetra.letterwriting.permission.C2D_MESSAGE";
    }
}
