// Stand-in for AndroidX AppCompatActivity: applies the chosen night mode and hosts fragments.
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

/**
 * Extends the platform Activity rather than FragmentActivity, as AppCompatActivity does, so each
 * fragment lifecycle call below is forwarded by hand.
 */
public class CompatActivity extends Activity {
    /** Its mHost holds this activity's fragment manager. */
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(new FragmentManager(this)));
    public CompatDelegateImpl delegate;

    public CompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new CompatDelegateImpl(this);
        }
        return delegate;
    }

    public FragmentManager fragments() {
        return mFragments.mHost.mFragmentManager;
    }

    /**
     * The night mode chosen so far (else the system's) goes into this activity's own
     * configuration, so a later change in onCreate leaves the application's resources alone.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int night = CompatDelegate.nightBits();
        Configuration config = new Configuration();
        config.uiMode = night != 0 ? night
                : newBase.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        applyOverrideConfiguration(config);
    }

    /** A night mode chosen in the subclass's onCreate, before this, is applied here. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int night = CompatDelegate.nightBits();
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        if (night != 0 && (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            Configuration updated = new Configuration(config);
            updated.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            res.updateConfiguration(updated, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getTheme().rebase();
            }
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fragments().savedState = savedInstanceState.getBundle("app:fragments");
        }
    }

    /** After recreation the fragments that stood in the containers come back. */
    @Override
    protected void onStart() {
        super.onStart();
        fragments().restore();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments().destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments().save(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragments().permissionResult(requestCode, permissions, grantResults);
    }

    /** Results of requests started by a fragment go back to that fragment. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragments().activityResult(requestCode, resultCode, data);
    }
}
