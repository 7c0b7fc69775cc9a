// Stand-in for Glide's Preconditions: argument checks.
package util;

public final class Checks {
    private Checks() {
    }

    /** Gives the argument back; a null one throws NullPointerException with the message. */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
