/*
 * Exercises IndividualItem, the full-screen viewer, on real files. setUp reads the app's
 * media_removed.png as picture bytes; load writes those bytes under each name, has Utils rebuild
 * the status and saved lists, and returns one of them sorted by URI. viewer builds the activity
 * from myList, startIndex and origin, and the tests use 1 for statuses and 0 for saved items. The
 * helpers read the item_info counter, send swipes and two-finger pinches as MotionEvents, and pull
 * the shared URI out of a chooser. FileImageDecoder is installed as a shadow so that pictures
 * decode from file descriptors.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.MotionEvent.*;
import android.widget.TextView;
import app.model.StatusItem;
import app.ui.*;
import com.bumptech.glide.Utils;
import host.FileImageDecoder;
import host.Phone;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class ViewerTest extends AppTest {
    final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver");
    /**
     * These are real PNG bytes, so images decode. Every test file, the .jpg and .mp4 included,
     * carries the same bytes.
     */
    byte[] png;

    @Before
    public void setUp() throws Exception {
        // The path is relative, so the tests must run with the module folder as the working
        // directory.
        png = Files.readAllBytes(new File("src/main/res/drawable/media_removed.png").toPath());
        Phone.setUp(true, null);
        Phone.grant();
        saved.mkdirs();
    }

    /** Writes the files, loads the lists as the app does: the folder's, by name. */
    ArrayList<StatusItem> load(File folder, String... names) throws Exception {
        for (String name : names) Files.write(new File(folder, name).toPath(), png);
        Utils.loadStatuses(RuntimeEnvironment.getApplication());
        Utils.loadSavedStatuses();
        // The saved folder's list is read from videoItems, and the status folder's list from
        // statusItems. The copy stops later reloads from changing the returned list, and sorting
        // by URI puts the items in file-name order.
        ArrayList<StatusItem> list = new ArrayList<>(folder == saved ? InitializeData.instance.videoItems : InitializeData.instance.statusItems);
        list.sort(Comparator.comparing(i -> i.uri));
        return list;
    }

    /** Two pictures and a video as statuses (document URIs). */
    ArrayList<StatusItem> statuses() throws Exception {
        // After sorting, index 0 is a.jpg, 1 is b.png and 2 is c.mp4.
        return load(Phone.statuses(), "a.jpg", "b.png", "c.mp4");
    }

    static ActivityController<IndividualItem> viewer(ArrayList<StatusItem> list, int start, int origin) {
        return Robolectric.buildActivity(IndividualItem.class, new Intent(RuntimeEnvironment.getApplication(), IndividualItem.class)
                .putExtra("myList", list).putExtra("startIndex", start).putExtra("origin", origin)).setup();
    }

    static String counter(Activity a) {
        return ((TextView) a.findViewById(R.id.item_info)).getText().toString();
    }

    static boolean showsVideo(IndividualItem v) {
        // True only when the video view is shown and the image view is hidden.
        return v.videoView.isShown() && !v.imageView.isShown();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Phone.idle(0);
    }

    /** A finger moves dx; then the counter reads shown. */
    static void swipe(Activity a, float dx, String shown) {
        // DOWN and UP share time 0 and the same row, so only the horizontal distance dx differs.
        // Negative dx moves forward and positive dx moves back, wrapping at either end.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 500, 0));
        assertEquals(shown, counter(a));
    }

    /** Two fingers go down the first span apart, then spread to each next. */
    static void pinch(Activity a, float... spans) {
        PointerProperties[] p = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] c = {new PointerCoords(), new PointerCoords()};
        p[0].id = 0;
        p[1].id = 1;
        // The first event is POINTER_DOWN for pointer index 1, with the index shifted into the
        // action bits, so both fingers count as down. Every later span is then sent as a MOVE.
        int action = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (float span : spans) {
            // The two fingers stay centred on x 500, span pixels apart.
            c[0].x = 500 - span / 2;
            c[1].x = 500 + span / 2;
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
            action = MotionEvent.ACTION_MOVE;
        }
    }

    @Test
    public void tapInGridOpensTappedStatus() throws Exception {
        statuses();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(1000);
        // The second touchable in the gallery is expected to be the second status, so the viewer
        // must open at 2/3.
        main.findViewById(R.id.imagegallery).getTouchables().get(1).performClick();
        IndividualItem v = (IndividualItem) Phone.next(main);
        assertEquals("Status 2/3", counter(v));
        // Whether the video view shows follows that item's mediaType, whatever order the app
        // loaded the items in.
        assertEquals(InitializeData.instance.statusItems.get(1).mediaType.equals("video"), showsVideo(v));
    }

    @Test
    public void newUserSwipesThroughAllWrappingAndZooms() throws Exception {
        ArrayList<StatusItem> list = statuses();
        IndividualItem v = viewer(list, 0, 1).get();
        assertEquals("Status 1/3", counter(v));
        assertFalse(showsVideo(v));
        pinch(v, 200, 400, 600);
        assertEquals(1.5f, v.imageView.getScaleX(), 0.01f);
        // A drag of -100 leaves the counter unchanged, while 150 moves it, and a later 101 is
        // enough.
        swipe(v, -100, "Status 1/3");
        swipe(v, -150, "Status 2/3");
        // Moving to the next item resets the zoom, so scaleX times scaleY must be exactly 1.
        assertEquals(1f, v.imageView.getScaleX() * v.imageView.getScaleY(), 0f);
        swipe(v, -150, "Status 3/3");
        // Arriving at c.mp4 starts playback of that item's URI.
        assertTrue(showsVideo(v) && v.videoView.isPlaying());
        assertEquals(list.get(2).uri, shadowOf(v.videoView).getVideoURIString());
        swipe(v, -150, "Status 1/3");
        swipe(v, 150, "Status 3/3");
        swipe(v, 101, "Status 2/3");
        // No toast appeared, because none of the files went missing.
        assertNull(toast());
        click(v, R.id.back_button);
        assertTrue(v.isFinishing());
    }

    @Test
    public void saveCopiesStatusAndCountsSaves() throws Exception {
        IndividualItem v = viewer(statuses(), 1, 1).get();
        SharedPreferences prefs = v.getSharedPreferences("whatsapp_status_downloader", 0);
        // With save_count unset, the saves give 1, then 2, then the third wraps to 0 and the
        // fourth gives 1.
        for (int count : new int[] {1, 2, 0, 1}) {
            click(v, R.id.save);
            assertEquals(count, prefs.getInt("save_count", -1));
        }
        assertEquals("Saved successfully", toast());
        // The copy keeps the name b.png and is byte-identical to the original.
        assertArrayEquals(png, Files.readAllBytes(new File(saved, "b.png").toPath()));
        // With the source deleted, the save fails but still counts, so 2 becomes 3 rather than
        // wrapping to 0.
        prefs.edit().putInt("save_count", 2).commit();
        new File(Phone.statuses(), "b.png").delete();
        click(v, R.id.save);
        assertEquals("Something went wrong", toast());
        assertEquals(3, prefs.getInt("save_count", -1));
    }

    @Test
    public void deletingBothSavedItemsClosesViewer() throws Exception {
        // The saved list sorts to a.jpg, c.mp4, so index 1 shows c.mp4. Origin 0 turns the save
        // button into Delete.
        IndividualItem v = viewer(load(saved, "a.jpg", "c.mp4"), 1, 0).get();
        assertEquals("Saved 2/2", counter(v));
        assertEquals("Delete", ((TextView) v.findViewById(R.id.action_save)).getText().toString());
        click(v, R.id.save);
        assertEquals("Deleted successfully", toast());
        // Only a.jpg is left, shown as a picture at 1/1, and the viewer stays open.
        assertEquals("Saved 1/1", counter(v));
        assertFalse(showsVideo(v) || v.isFinishing());
        click(v, R.id.save);
        // Deleting the last item finishes the viewer and empties the folder.
        assertTrue(v.isFinishing());
        assertEquals(0, saved.list().length);
    }

    static Uri shared(Activity a) {
        // Share goes through a chooser; the inner send intent in EXTRA_INTENT holds the stream
        // that is returned.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareSendsDocumentUriForStatusAndProviderUriForSaved() throws Exception {
        ArrayList<StatusItem> list = statuses();
        IndividualItem v = viewer(list, 0, 1).get();
        click(v, R.id.share);
        // A status is shared by its own document URI.
        assertEquals(Uri.parse(list.get(0).uri), shared(v));
        IndividualItem s = viewer(load(saved, "a.jpg", "c.mp4"), 0, 0).get();
        click(s, R.id.share);
        Uri uri = shared(s);
        // A saved file is shared through the app's provider, and the URI's path equals the file's
        // absolute path.
        assertEquals("obvitor.whatsappstatusdownloader.provider" + new File(saved, "a.jpg"), uri.getAuthority() + uri.getPath());
    }

    @Test
    public void repostSendsToWhatsappAndOffersRatingOnReturn() throws Exception {
        ArrayList<StatusItem> list = statuses();
        ActivityController<IndividualItem> c = viewer(list, 2, 1);
        IndividualItem v = c.get();
        // threshold lives in the WhatsappStatusDownloader preferences, a different file from the
        // save_count one. Setting it to 1 lets a single repost bring up the rating dialog on
        // return.
        v.getSharedPreferences("WhatsappStatusDownloader", 0).edit().putInt("threshold", 1).commit();
        click(v, R.id.status);
        Intent send = shadowOf(v).getNextStartedActivity();
        assertEquals(Phone.WHATSAPP + Intent.ACTION_SEND, send.getPackage() + send.getAction());
        assertEquals(Uri.parse(list.get(2).uri), send.getParcelableExtra(Intent.EXTRA_STREAM));
        c.pause().resume();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        rating.dismiss();
        c.pause().resume();
        // Once the dialog is dismissed, another pause and resume leaves no rating dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removedFileShowsPlaceholderAndIsNeitherSharedRepostedNorSavedOrDeleted() throws Exception {
        ArrayList<StatusItem> status = statuses(), saves = load(saved, "a.jpg", "c.mp4");
        // The files are deleted after the lists were loaded, so the lists still name c.mp4.
        new File(Phone.statuses(), "c.mp4").delete();
        new File(saved, "c.mp4").delete();
        for (ArrayList<StatusItem> list : Arrays.asList(status, saves)) {
            // The toast count is reset so that the count below covers one viewer only.
            ShadowToast.reset();
            // The last index is c.mp4 in both lists: 2 for statuses and 1 for saved items.
            IndividualItem v = viewer(list, list.size() - 1, list == status ? 1 : 0).get();
            assertFalse(showsVideo(v));
            assertEquals(R.drawable.media_removed, shadowOf(v.imageView.getDrawable()).getCreatedFromResId());
            assertEquals(v.getString(R.string.media_removed_from_device), toast());
            click(v, R.id.share);
            click(v, R.id.status);
            // There are three toasts: the removed notice plus one each for share and repost, and
            // no activity is started.
            assertEquals(3, ShadowToast.shownToastCount());
            assertNull(shadowOf(v).getNextStartedActivity());
            assertFalse(v.needsRefresh);
            click(v, R.id.save);
            // Save on statuses, or Delete on saved items, fails. The counter stays on the last
            // item and the viewer stays open.
            assertEquals("Something went wrong", toast());
            assertTrue(counter(v).endsWith(list.size() + "/" + list.size()));
            assertFalse(v.isFinishing());
        }
    }
}
