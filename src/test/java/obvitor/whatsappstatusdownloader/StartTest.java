/*
 * Robolectric checks of the start path from the splash: the 3 s delay, the folder grant screen and
 * its picker, the install screen when the messenger is missing or loading fails, and closing when
 * storage is refused. Phone.setUp fixes whether the messenger is present and which folder backs
 * the picked tree, and Phone.next returns the activity a screen started, or null.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.View;

import host.Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two files named as pictures share one real PNG's bytes and the video is a 4-byte stub, so
     * the folder lists three statuses while only the pictures hold real image data.
     */
    private File twoPicturesOneVideo() throws Exception {
        File dir = tmp.newFolder();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/media_removed.png"));
        Files.write(new File(dir, "a.jpg").toPath(), png);
        Files.write(new File(dir, "b.png").toPath(), png);
        Files.write(new File(dir, "c.mp4").toPath(), new byte[]{0, 0, 0, 24});
        return dir;
    }

    private static String started(Activity from) {
        // Reads and consumes the next started intent; if the screen started nothing,
        // getNextStartedActivity returns null and this throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    // setup() itself moves the clock a little, so the 3 s are bounded from both ends.
    private static void idleUntil(long uptime) {
        // Advances the clock by the distance to the target; for example, at 1040 with a target of
        // 3040 it idles 2000 ms.
        Phone.idle(uptime - SystemClock.uptimeMillis());
    }


    /** The start runner's flow: splash, grant screen, main screen with 3 statuses. */
    @Test
    public void startFlowShowsTheStatusesOfThePickedFolder() throws Exception {
        Phone.setUp(true, twoPicturesOneVideo());
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // This is more than the splash's 3 s, so the grant screen has been started.
        Phone.idle(3500);
        Activity grant = Phone.next(splash);
        assertTrue(grant instanceof Android10PermissionActivity);
        grant.findViewById(R.id.button_grant_permission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(grant).getNextStartedActivityForResult();
        shadowOf(grant).receiveResult(picker.intent, Activity.RESULT_OK, Phone.pickedFolder());
        // A short idle lets the grant result be handled and the main screen be started.
        Phone.idle(100);
        Activity main = Phone.next(grant);
        assertTrue(main instanceof MainActivity);
        Phone.idle(1000);
        // There are three img views, one for each file in the picked folder.
        assertEquals(3, Phone.count(main, R.id.img));
    }

    @Test
    public void withoutWhatsappTheInstallScreenOpensTheStorePage() throws Exception {
        Phone.setUp(false, null);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Without the messenger the splash finishes during setup itself, with no 3 s wait.
        assertTrue(splash.isFinishing());
        Activity install = Phone.next(splash);
        assertTrue(install instanceof InstallWhatsapp);
        install.findViewById(R.id.button_install_whatsapp).performClick();
        Intent store = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());
    }

    /** No grant: the grant screen after 3 s; its button opens the folder picker. */
    @Test
    public void grantButtonOpensThePickerAndCancellingBringsItBack() throws Exception {
        Phone.setUp(true, null);
        // start and ready bracket setup, and the delay may begin anywhere between them. At
        // start+2990 nothing may have started, and by ready+3000 the grant screen must have; for
        // example, start 0 and ready 40 give checks at 2990 and 3040.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        long ready = SystemClock.uptimeMillis();
        idleUntil(start + 2990);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleUntil(ready + 3000);
        Android10PermissionActivity grant = (Android10PermissionActivity) Phone.next(splash);
        assertTrue(splash.isFinishing());

        grant.grantButton.performClick();
        // While the picker is open the button hides and the progress bar shows.
        assertEquals(View.GONE, grant.grantButton.getVisibility());
        assertEquals(View.VISIBLE, grant.progressBar.getVisibility());
        ShadowActivity.IntentForResult picker = shadowOf(grant).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker asks for a document tree, with request code 1234 and the status folder on
        // primary external storage as its starting location.
        assertEquals(1234, picker.requestCode);
        assertEquals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                        "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"),
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.class));

        // Cancelling brings the button back and hides the progress bar; even after 3.5 s it starts
        // no screen and persists no grant.
        shadowOf(grant).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        Phone.idle(3500);
        assertEquals(View.VISIBLE, grant.grantButton.getVisibility());
        assertEquals(View.GONE, grant.progressBar.getVisibility());
        assertNull(Phone.next(grant));
        assertTrue(grant.getContentResolver().getPersistedUriPermissions().isEmpty());
    }

    /** Picking persists the read grant, loads statuses and saved files, then the main screen. */
    @Test
    public void pickingTheFolderPersistsTheGrantAndLoadsBothLists() throws Exception {
        Phone.setUp(true, twoPicturesOneVideo());
        // A file is placed in the public Download/StatusSaver folder before the pick, and the
        // saved list is expected to hold 2 items afterwards.
        File saved = new File(Environment.getExternalStoragePublicDirectory("Download"), "StatusSaver");
        saved.mkdirs();
        new File(saved, "s.mp4").createNewFile();
        Android10PermissionActivity grant = Robolectric.buildActivity(Android10PermissionActivity.class).setup().get();
        grant.grantButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(grant).getNextStartedActivityForResult();
        shadowOf(grant).receiveResult(picker.intent, Activity.RESULT_OK, Phone.pickedFolder());
        Phone.idle(100);

        // The pick must be persisted as a read grant on exactly the picked tree URI.
        UriPermission kept = grant.getContentResolver().getPersistedUriPermissions().get(0);
        assertEquals(Phone.pickedFolder().getData(), kept.getUri());
        assertTrue(kept.isReadPermission());
        InitializeData data = InitializeData.instance;
        // These are the counts expected for this folder: 3 statuses, 2 saved, 1 image and 1 recent
        // item.
        assertEquals(3, data.statusItems.size());
        assertEquals(2, data.savedItems.size());
        assertEquals(1, data.imageItems.size());
        assertEquals(1, data.recentItems.size());
        assertEquals(MainActivity.class.getName(), started(grant));
        assertTrue(grant.isFinishing());
    }

    /** An earlier grant: the splash loads at once and opens the main screen after 3 s. */
    @Test
    public void persistedGrantLoadsAndOpensTheMainScreenAfterThreeSeconds() throws Exception {
        Phone.setUp(true, twoPicturesOneVideo());
        Phone.grant();
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With a persisted grant the statuses are loaded during setup itself, before any idling,
        // and videoItems is still empty at that point.
        assertEquals(3, InitializeData.instance.statusItems.size());
        assertEquals(0, InitializeData.instance.videoItems.size());
        long ready = SystemClock.uptimeMillis();
        idleUntil(start + 2990);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // This uses the same bracketing as the grant test, but here the main screen is the one
        // started.
        idleUntil(ready + 3000);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    /** A grant whose provider is gone: the load fails, the install screen opens at once. */
    @Test
    public void failedLoadOpensTheInstallScreen() throws Exception {
        // AsyncTasks run inline on the calling thread, so the failed load is handled during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.installWhatsapp();
        Phone.grant();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Phone.idle(0);
        assertTrue(Phone.next(splash) instanceof InstallWhatsapp);
        assertTrue(splash.isFinishing());
        Phone.idle(3500);
        // Nothing else starts after the delay, so the failure path also stops the timed launch of
        // the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Storage refused before Android 11, for good or by Cancel on the rationale: the splash closes. */
    @Test
    public void refusedStorageAccessClosesTheSplash() throws Exception {
        Phone.setUp(true, null);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        SplashScreen forGood = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // pendingPermissions is filled in by hand so that the result callback finds the storage
        // request it expects; 107 is the request code the callback is given.
        forGood.pendingPermissions = new ArrayList(Arrays.asList(storage));
        // A denial with no rationale to show counts as refused for good, and the splash finishes
        // at once.
        forGood.onRequestPermissionsResult(107, storage, denied);
        assertTrue(forGood.isFinishing());

        // When a rationale is due, the denial shows an AlertDialog instead, and its negative
        // button, Cancel, must close the splash once queued work runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(storage[0], true);
        SplashScreen cancelled = Robolectric.buildActivity(SplashScreen.class).setup().get();
        cancelled.pendingPermissions = new ArrayList(Arrays.asList(storage));
        cancelled.onRequestPermissionsResult(107, storage, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle(0);
        assertTrue(cancelled.isFinishing());
    }
}
