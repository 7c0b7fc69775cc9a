/*
 * Robolectric checks of the main screen: drawer navigation and Back, keeping the chosen screen
 * across recreation, the dark and light themes on both the splash and main screens, and how window
 * insets pad the content and size one tagged status bar view. The helpers reach views the way a
 * user would, tapping the toolbar's navigation icon found by its content description, and they
 * read colours from the first background found down the layout.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toolbar;

import com.bumptech.glide.Utils;

import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.compat.CompatDelegate;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {
    /**
     * Background colours that the light and dark themes are expected to paint.
     */
    private static final int LIGHT_BACKGROUND = 0xFFFFFFFF, DARK_BACKGROUND = 0xFF121212;

    @Before
    public void setUp() throws Exception {
        Phone.setUp(true, null);
        Phone.grant();
    }

    /**
     * Both lists are loaded before the activity is built, so the screen starts with the statuses
     * and saved files already read.
     */
    private static ActivityController<MainActivity> start() throws Exception {
        Utils.loadStatuses(RuntimeEnvironment.getApplication());
        Utils.loadSavedStatuses();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the toolbar's navigation icon. */
    private static void tapMenuIcon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // Finds the navigation button by its content description; get(0) fails if the toolbar
        // shows no such button.
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private static void pick(Activity activity, int item) {
        tapMenuIcon(activity);
        activity.findViewById(item).performClick();
        // Lets the drawer close and the new content settle before the caller checks any views.
        Phone.idle(0);
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The colour behind the screen's own content: the first background down the layout's first views. */
    private static int background(Activity activity) {
        // Descends through each first child until a background turns up, so the colour may come
        // from a container nested below the content root.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        while (view.getBackground() == null) view = ((ViewGroup) view).getChildAt(0);
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static boolean darkIcons(Activity activity) {
        int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        // When APPEARANCE_LIGHT_STATUS_BARS is set, the status bar draws dark icons for a light
        // background.
        return (appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Test
    public void directMessageSurvivesRotationAndDarkSurvivesRestart() throws Exception {
        ActivityController<MainActivity> main = start();
        pick(main.get(), R.id.nav_direct_message);
        // Recreation stands for rotation: the direct-message field must still show and the gallery
        // must not.
        main.recreate();
        assertTrue(shown(main.get(), R.id.edit_text_phone_number));
        assertFalse(shown(main.get(), R.id.imagegallery));

        pick(main.get(), R.id.nav_dark_mode);
        // Putting the delegate back to -1 drops the night mode held in memory, so the splash has
        // to read the stored choice.
        CompatDelegate.nightMode = -1; // a new process
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(DARK_BACKGROUND, background(splash));
        assertFalse(darkIcons(splash));
        // This is past the splash's delay, so the next activity has already been started.
        Phone.idle(3500);
        Activity next = Phone.next(splash);
        assertTrue(next instanceof MainActivity);
        assertEquals(DARK_BACKGROUND, background(next));
        assertFalse(darkIcons(next));
    }

    @Test
    public void drawerItemsReplaceTheContentAndBackClosesTheDrawerThenLeaves() throws Exception {
        MainActivity main = start().get();
        ViewGroup frame = main.findViewById(R.id.content_frame);
        assertTrue(shown(main, R.id.imagegallery));
        assertFalse(shown(main, R.id.app_nav_view));
        tapMenuIcon(main);
        assertTrue(shown(main, R.id.app_nav_view));
        List<String> texts = Phone.texts(main);
        assertTrue(texts.containsAll(List.of("Status saver", "Direct message", "Video splitter", "Dark")));
        assertFalse(texts.contains("Light"));
        // Back with the drawer open closes the drawer and keeps the activity running.
        main.onBackPressed();
        assertFalse(shown(main, R.id.app_nav_view));
        assertFalse(main.isFinishing());

        int[][] picks = {{R.id.nav_direct_message, R.id.edit_text_phone_number},
                {R.id.nav_video_splitter, R.id.video_select_button}, {R.id.nav_status_saver, R.id.imagegallery}};
        for (int[] p : picks) {
            pick(main, p[0]);
            assertTrue(shown(main, p[1]));
            // There is one child after each pick, because the frame's content is replaced, not
            // stacked.
            assertEquals(1, frame.getChildCount());
            assertFalse(shown(main, R.id.app_nav_view));
        }
        // Back with the drawer closed finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void darkAndLightSwitchColoursMenuIconsAndTheKeptChoice() throws Exception {
        ActivityController<MainActivity> main = start();
        assertEquals(LIGHT_BACKGROUND, background(main.get()));
        assertTrue(darkIcons(main.get()));

        pick(main.get(), R.id.nav_dark_mode);
        MainActivity dark = main.get();
        // Dark is stored as theme mode 1 and light as 0.
        assertEquals(1, Utils.getThemeMode(dark));
        assertEquals(DARK_BACKGROUND, background(dark));
        assertFalse(darkIcons(dark));
        assertFalse(shown(dark, R.id.theme_change));
        tapMenuIcon(dark);
        // The drawer offers only the other mode: Light while dark, Dark while light.
        assertTrue(Phone.texts(dark).contains("Light"));
        assertFalse(Phone.texts(dark).contains("Dark"));

        dark.findViewById(R.id.nav_light_mode).performClick();
        Phone.idle(0);
        MainActivity light = main.get();
        assertEquals(0, Utils.getThemeMode(light));
        assertEquals(LIGHT_BACKGROUND, background(light));
        assertTrue(darkIcons(light));
        tapMenuIcon(light);
        assertTrue(Phone.texts(light).contains("Dark"));
    }

    @Test
    public void everyScreenIsPaddedByTheBarsUnderOneStatusBarView() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash and the main screen must both react in the same way to the same insets.
        for (Activity screen : new Activity[]{splash, start().get()}) {
            ViewGroup content = screen.findViewById(android.R.id.content);
            content.dispatchApplyWindowInsets(insets(80, 60));
            // The padding equals the system bars insets exactly: left 5, top 80, right 7, bottom
            // 40.
            assertEquals(List.of(5, 80, 7, 40), List.of(content.getPaddingLeft(), content.getPaddingTop(),
                    content.getPaddingRight(), content.getPaddingBottom()));
            View bar = content.findViewWithTag("status_bar");
            // The tagged bar takes the status bars height of 60, not the system bars top of 80.
            assertEquals(60, bar.getLayoutParams().height);
            assertEquals(screen.getColor(R.color.darkBlue), ((ColorDrawable) bar.getBackground()).getColor());

            // A second dispatch with the bar hidden must reuse the same view and show it again,
            // pad to the new top of 90, and never add a second bar.
            bar.setVisibility(View.GONE);
            content.dispatchApplyWindowInsets(insets(90, 70));
            assertEquals(90, content.getPaddingTop());
            assertSame(bar, content.findViewWithTag("status_bar"));
            assertEquals(View.VISIBLE, bar.getVisibility());
            int bars = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                if ("status_bar".equals(content.getChildAt(i).getTag())) bars++;
            }
            assertEquals(1, bars);
        }
    }

    /** System bars with the given top (left 5, right 7, bottom 40), the status bar statusTop high. */
    private static WindowInsets insets(int top, int statusTop) {
        // Builds insets in which systemBars and statusBars differ, so the test can tell which one
        // drove the padding and which one set the bar height.
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(5, top, 7, 40))
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, statusTop, 0, 0))
                .build();
    }
}
