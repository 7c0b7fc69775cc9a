// The start: runs the app under Robolectric as a phone would, from its launcher screen, and prints
// each screen. -Dstatuses=DIR names the folder of statuses (empty when unset); -Dwhatsapp=absent
// leaves WhatsApp uninstalled.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import obvitor.whatsappstatusdownloader.Android10PermissionActivity;
import obvitor.whatsappstatusdownloader.MainActivity;
import obvitor.whatsappstatusdownloader.R;
import obvitor.whatsappstatusdownloader.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public final class StartRunner {

    @Test
    public void run() throws Exception {
        String folder = System.getProperty("statuses", "");
        Phone.setUp(!"absent".equals(System.getProperty("whatsapp")), folder.isEmpty() ? null : new File(folder));
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (screen != null) {
            print(screen);
            if (screen instanceof MainActivity) {
                Phone.idle(1000);
                System.out.println("Statuses in grid: " + Phone.count(screen, R.id.img));
                return;
            }
            if (screen instanceof Android10PermissionActivity) {
                System.out.println("(the user taps the grant button and picks the statuses folder)");
                screen.findViewById(R.id.button_grant_permission).performClick();
                ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
                shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Phone.pickedFolder());
            }
            Phone.idle(3500);
            screen = Phone.next(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : Phone.texts(screen)) System.out.println("  " + text);
    }
}
