// Stand-in for AndroidX AppCompatDelegate: the night mode for the CompatActivity screens created next.
package app.compat;

import android.content.res.Configuration;

public abstract class CompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    /** MODE_NIGHT_NO light, MODE_NIGHT_YES dark; anything else leaves the system's choice. */
    public static int nightMode = -1;

    /**
     * Only stores the mode; AppCompatDelegate.setDefaultNightMode also recreates running
     * activities to apply it.
     */
    public static void setNightMode(int mode) {
        nightMode = mode;
    }

    /** The uiMode night bits of the chosen mode, or 0 when no mode is chosen. */
    public static int nightBits() {
        return nightMode == MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO
                : nightMode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : 0;
    }
}
