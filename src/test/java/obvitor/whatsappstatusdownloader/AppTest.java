/*
 * JUnit base for the Robolectric tests, giving each test known starting values for the static
 * selection, tab and night-mode fields. Its openFromDrawer boots the main screen with the
 * messenger present and the folder and storage granted, then clicks one drawer item. JUnit 4 runs
 * this @Before ahead of any subclass @Before, so subclasses can open screens in their own.
 */
package obvitor.whatsappstatusdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.compat.CompatDelegate;
import app.status.StatusAdapter;
import app.ui.StatusSaverFragment;
import host.Phone;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests: the app's static state outlives a test in one JVM, so it is put back first. */
public abstract class AppTest {

    @Before
    public void resetStatics() {
        StatusAdapter.selectionMode = false;
        StatusAdapter.selectedPositions.clear();
        StatusAdapter.statusTab = 1;
        StatusSaverFragment.tabIndex = 0;
        CompatDelegate.nightMode = -1;
    }

    /** The main screen, on a phone with WhatsApp and a folder grant, showing the drawer's item. */
    static ActivityController<MainActivity> openFromDrawer(int itemId) throws Exception {
        Phone.setUp(true, null);
        Phone.grant();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A simulated second passes so that work queued while the screen started is done before
        // the drawer opens.
        Phone.idle(1000);
        ((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).open(GravityCompat.START);
        controller.get().findViewById(itemId).performClick();
        return controller;
    }
}
