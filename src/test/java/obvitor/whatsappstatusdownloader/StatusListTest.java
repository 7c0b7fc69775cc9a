/*
 * Drives the main screen end to end under Robolectric. open writes the named status files into
 * Phone.statuses(), calls Phone.grant, steps from SplashScreen to MainActivity and keeps the first
 * fragment as the StatusSaverFragment whose list the tests inspect. The helpers read state
 * straight from views: cells counts img views, footer joins the two footer texts, and cell finds a
 * list item through its image's "Status" content description. The tests act through clicks, long
 * clicks and a synthetic pull gesture, then check what the tabs, filters, selection bar, save and
 * delete steps show. StatusAdapter's selection fields are static, so their state is read directly
 * from the class.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.model.StatusItem;
import app.status.StatusAdapter;
import app.ui.MediaTask;
import app.ui.StatusSaverFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import host.Phone;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's status list: tabs, filters, footer, pull, selection, save and delete. */
@RunWith(RobolectricTestRunner.class)
public class StatusListTest extends AppTest {
    MainActivity main;
    StatusSaverFragment fragment;
    /**
     * The folder where saves must land: StatusSaver under the public Downloads directory. The save
     * test lists it to check the copied names, and the pull test writes into it to feed the Saved
     * tab.
     */
    final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver");


    /**
     * Every name is written before the app starts, so the very first list load already sees those
     * files. A call with no names gives the empty-list screens.
     */
    void open(String... names) throws Exception {
        Phone.setUp(true, null);
        for (String name : names) write(new File(Phone.statuses(), name));
        Phone.grant();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Phone.idle(3500);
        // Phone.next(splash) is expected to give the activity the splash started once the 3500 ms
        // idle is over, and that activity must be MainActivity.
        main = (MainActivity) Phone.next(splash);
        // Index 0 is taken as the status screen; cell reaches its recyclerView through this field.
        fragment = (StatusSaverFragment) main.fragments().fragments.get(0);
    }

    static void write(File file) throws Exception {
        // Missing parent folders are created first, so this also works for the Saved folder before
        // anything has been saved there. Three bytes are enough for the file to exist and be
        // listed.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        // The idle after the click lets work posted by the click run before the test reads any
        // view.
        Phone.idle(300);
    }

    int cells() {
        // One img view per shown cell, whatever tab or filter is active.
        return Phone.count(main, R.id.img);
    }

    String footer() {
        return ((TextView) main.findViewById(R.id.footer_title)).getText() + " / "
                + ((TextView) main.findViewById(R.id.footer_description)).getText();
    }

    View cell(int index) {
        ArrayList<View> images = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches any description that contains the text,
        // ignoring case. The index therefore follows the order in which the search meets the
        // images, and each image's parent is the cell itself.
        fragment.recyclerView.findViewsWithText(images, "Status", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (View) images.get(index).getParent();
    }

    boolean marked(int index) {
        // A cell counts as selected only while its itemselected overlay is VISIBLE; GONE and
        // INVISIBLE both read as unmarked.
        return cell(index).findViewById(R.id.itemselected).getVisibility() == View.VISIBLE;
    }

    void pull(SwipeRefreshLayout layout) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The distance is scaled by display density, so the drag covers 200 dp on any screen.
        float far = 200 * main.getResources().getDisplayMetrics().density;
        // There are three events at event times 0, 1 and 2 ms, all at x 50. Their y values are 0,
        // far/2 and far, which is 0, 100 dp and 200 dp: a straight downward drag that the tests
        // expect to start a refresh.
        for (int i = 0; i < 3; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 50, far * i / 2, 0));
        Phone.idle(300);
    }

    @Test
    public void statusTabShowsCellsFooterAndFilters() throws Exception {
        open("a.jpg", "b.jpg", "c.mp4");
        assertEquals(3, cells());
        // Only c.mp4 gets a play-button overlay.
        assertEquals(1, Phone.count(main, R.id.VideoPreviewPlayButton));
        assertEquals("Check new status / Find out what your friends have shared.", footer());
        // The images filter keeps the two jpgs and removes the play button; the videos filter
        // keeps only c.mp4.
        tap(R.id.navigation_images);
        assertEquals(2, cells());
        assertEquals(0, Phone.count(main, R.id.VideoPreviewPlayButton));
        tap(R.id.navigation_videos);
        assertEquals(1, cells());
        assertEquals(1, Phone.count(main, R.id.VideoPreviewPlayButton));
    }

    @Test
    public void emptyListsAndSavedToggle() throws Exception {
        open();
        String visit = "Please Visit Whatsapp statuses and return here to save, share or set Image/Video status";
        // When the status list is empty, the footer text tells the user to visit WhatsApp first.
        assertEquals("No Status Available! / " + visit, footer());
        tap(R.id.navigation_images);
        assertEquals("No Images Available! / " + visit, footer());
        tap(R.id.history);
        TextView title = main.findViewById(R.id.category_title);
        TextView savedTab = main.findViewById(R.id.history), statusTab = main.findViewById(R.id.today);
        int on = main.getColor(R.color.status_saved_toggle_selected_text);
        assertEquals("Saved", title.getText().toString());
        // Only the active toggle carries the selected text colour; the other must differ from it.
        assertTrue(on == savedTab.getCurrentTextColor() && on != statusTab.getCurrentTextColor());
        // The filter resets on a tab switch: images was chosen before, yet the Saved footer speaks
        // of Status rather than Images.
        assertEquals("No Saved Status / To save Status, switch to Status tab, long press an item, choose save", footer());
        tap(R.id.navigation_videos);
        assertEquals("No Saved Videos / To save Videos, switch to Status tab, long press an item, choose save", footer());
        tap(R.id.today);
        assertEquals("Status", title.getText().toString());
        assertTrue(on == statusTab.getCurrentTextColor() && on != savedTab.getCurrentTextColor());
        // Going back to Status also resets the videos filter chosen on Saved to the all-status
        // message.
        assertEquals("No Status Available! / " + visit, footer());
    }

    @Test
    public void pullShowsNewFilesOnEitherTab() throws Exception {
        open("a.jpg");
        SwipeRefreshLayout layout = main.findViewById(R.id.pullToRefresh);
        // b.mp4 is written after open, so only the pull can make it appear.
        write(new File(Phone.statuses(), "b.mp4"));
        pull(layout);
        assertEquals(2, cells());
        // The spinner must be stopped once the reload finishes.
        assertFalse(layout.isRefreshing());
        tap(R.id.history);
        // c.jpg is written straight into the Saved folder, bypassing any save, and the pull on the
        // Saved tab must still pick it up.
        write(new File(saved, "c.jpg"));
        pull(layout);
        assertEquals(1, cells());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void selectionMarksSwapsBarAndGivesItBack() throws Exception {
        open("a.jpg", "b.jpg", "c.mp4");
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        tap(R.id.navigation_images);
        // A long press starts selection, marks the cell and swaps the bar's menu: save appears and
        // the filter items are gone.
        assertTrue(cell(0).performLongClick());
        assertTrue(marked(0));
        assertNotNull(main.findViewById(R.id.navigation_save));
        assertNull(main.findViewById(R.id.navigation_images));
        // While selection mode is on, a plain click toggles a cell's mark instead of opening the
        // viewer.
        cell(1).performClick();
        assertTrue(marked(1));
        cell(1).performClick();
        assertFalse(marked(1));
        assertTrue(StatusAdapter.selectionMode);
        // Unmarking the last selected cell ends selection mode and restores the filter menu with
        // images still chosen, and the list still holds both cells.
        cell(0).performClick();
        Phone.idle(300);
        assertFalse(StatusAdapter.selectionMode);
        assertNull(main.findViewById(R.id.navigation_save));
        assertEquals(R.id.navigation_images, bar.getSelectedItemId());
        assertEquals(2, cells());
        // Switching to the Saved tab ends a selection.
        cell(1).performLongClick();
        tap(R.id.history);
        // The static selection state is emptied as well, and the bar falls back to
        // navigation_home.
        assertFalse(StatusAdapter.selectionMode);
        assertTrue(StatusAdapter.selectedPositions.isEmpty());
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
    }

    @Test
    public void newUserSavesTwoPicturesThenDeletesOne() throws Exception {
        open("a.jpg", "b.jpg", "c.mp4");
        tap(R.id.navigation_images);
        assertEquals(2, cells());
        cell(0).performLongClick();
        // Both pictures are selected: the long press marks the first and the click adds the
        // second.
        cell(1).performClick();
        tap(R.id.navigation_save);
        // The progress dialog is read as the latest dialog. By the time tap's idle returns it is
        // already closed, so only its message and closed state can be checked.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Downloading.. Please Wait", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        // File.list gives no fixed order, so the names are sorted before the compare. c.mp4 was
        // never selected and so is not copied.
        assertEquals(List.of("a.jpg", "b.jpg"), List.of(saved.list()).stream().sorted().toList());
        assertFalse(StatusAdapter.selectionMode);
        tap(R.id.history);
        // The Saved tab shows both pictures, and its videos filter shows none.
        assertEquals(2, cells());
        tap(R.id.navigation_videos);
        assertEquals(0, cells());
        tap(R.id.navigation_images);
        assertEquals(2, cells());
        cell(0).performLongClick();
        // On the Saved tab a long press offers delete in place of save.
        assertNotNull(main.findViewById(R.id.navigation_delete));
        tap(R.id.navigation_delete);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.list().length);
        // The deletion shows both on disk and in the list.
        assertEquals(1, cells());
    }

    @Test
    public void tapOpensViewerAndFooterOpensWhatsapp() throws Exception {
        open("a.jpg", "b.jpg");
        // Outside selection mode, a click opens IndividualItem with the clicked position as
        // startIndex and the whole two-item list as myList.
        cell(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(IndividualItem.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("startIndex", -1));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("myList")).size());
        main.findViewById(R.id.open_whatsapp).performClick();
        // The footer's open_whatsapp button starts an activity in the Phone.WHATSAPP package.
        assertEquals(Phone.WHATSAPP, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /** save_count goes up on every save, failed ones too, and restarts only after a good third. */
    @Test
    public void saveCounterAndFailures() throws Exception {
        open("a.jpg");
        SharedPreferences prefs = main.getSharedPreferences("whatsapp_status_downloader", 0);
        // good is the app's current status list, holding a.jpg. bad names a file URI with no file
        // behind it, so copying it fails.
        ArrayList<StatusItem> good = InitializeData.instance.statusItems;
        ArrayList<StatusItem> bad = new ArrayList<>(List.of(new StatusItem("file:///nowhere/x.jpg", "image")));
        // Each case reads {save_count before, 1 for the good list or 0 for the bad, save_count
        // after}. Starting at 0, a good save gives 1. Starting at 2, a good save is the third and
        // wraps to 0. Starting at 2, a failed save still counts and gives 3.
        int[][] cases = {{0, 1, 1}, {2, 1, 0}, {2, 0, 3}};
        for (int[] c : cases) {
            prefs.edit().putInt("save_count", c[0]).commit();
            // The (Object[]) cast spreads the one-element array into the varargs, so execute
            // receives the chosen list as its single argument.
            new MediaTask(fragment, 1).execute((Object[]) new ArrayList[]{c[1] == 1 ? good : bad});
            Phone.idle(0);
            assertEquals(c[1] == 1 ? "Saved successfully" : "Something went wrong", ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], prefs.getInt("save_count", -1));
        }
        // With 0 as the second argument, the missing file must also end in the failure toast;
        // save_count is not checked for this run.
        new MediaTask(fragment, 0).execute((Object[]) new ArrayList[]{bad});
        Phone.idle(0);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
