/*
 * Drives the direct-message screen opened from the drawer: typing a number and tapping start chat,
 * the field's clear icon and its error, and when the rating prompt shows, how it closes and how it
 * opens the store. The helpers read only the latest dialog from ShadowDialog, so every check sees
 * just the most recent one.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;


import app.ui.RatingDialog;
import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private EditText phone;

    @Before
    public void openDirectMessage() throws Exception {
        controller = openFromDrawer(R.id.nav_direct_message);
        main = controller.get();
        phone = main.findViewById(R.id.edit_text_phone_number);
    }

    /**
     * The clear icon is found as the first ImageButton among the input layout's direct children,
     * and finding none fails the test.
     */
    private View clearIcon() {
        ViewGroup layout = main.findViewById(R.id.text_input_layout_phone_number);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageButton) return layout.getChildAt(i);
        }
        throw new AssertionError("no clear icon");
    }

    private void chat(String number) {
        phone.setText(number);
        main.findViewById(R.id.button_start_chat).performClick();
    }

    /**
     * Returns null unless the latest dialog is a RatingDialog that is still showing, so a
     * dismissed prompt reads as absent.
     */
    private RatingDialog prompt() {
        return ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (RatingDialog) ShadowDialog.getLatestDialog() : null;
    }

    private RatingDialog ask() {
        new RatingDialog(main).showIfNotRated();
        return prompt();
    }

    private void tap(RatingDialog dialog, int id) {
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        assertNull(prompt());
    }

    @Test
    public void newUserStartsChatThenClearsFieldAndGetsError() {
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // Focus and the soft keyboard come only after queued work runs, and before that the
        // keyboard is hidden.
        Phone.idle(0);
        assertTrue(phone.isFocused());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // The clear icon is hidden while the field is empty and shown once it has text.
        assertFalse(clearIcon().isShown());

        chat("15551234567");
        assertTrue(clearIcon().isShown());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Phone.WHATSAPP, intent.getPackage());
        // The chat link ends in the digits exactly as typed.
        assertTrue(intent.getDataString().endsWith("/15551234567"));

        clearIcon().performClick();
        assertEquals("", phone.getText().toString());
        assertFalse(clearIcon().isShown());
        main.findViewById(R.id.button_start_chat).performClick();
        // An empty field sets an error and starts nothing.
        assertNotNull(phone.getError());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachChatOffersThePromptOnceOnReturnAndItShowsFromTheSecondRequest() {
        // Opening the app made the first request.
        chat("15551234567");
        // Pausing and resuming stands for coming back from the chat; this is the second request,
        // so the prompt shows.
        controller.pause().resume();
        tap(prompt(), R.id.rating_dialog_later_cta);
        controller.pause().resume();
        chat("15551234567");
        controller.pause().resume();
        // After Later the count restarts: the first chat return after it shows nothing, and the
        // next one shows the prompt.
        assertNull(prompt());
        chat("15551234567");
        controller.pause().resume();
        assertNotNull(prompt());
    }

    @Test
    public void cancelCountsAgainAndRateOpensTheStoreForGood() {
        // The second request shows the prompt. Back cancels it and restarts the count the same way
        // Later does, so the next ask is empty and the one after it shows.
        ask().onBackPressed();
        assertNull(prompt());
        assertNull(ask());
        tap(ask(), R.id.rating_dialog_rate_now_cta);
        assertEquals("market://details?id=obvitor.whatsappstatusdownloader", shadowOf(main).getNextStartedActivity().getDataString());
        // After Rate now, no later request shows the prompt.
        assertNull(ask());
        assertNull(ask());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppIsThere() {
        // checkActivities(true) lets only intents that resolve be started. The added browser
        // handles https views but nothing handles the store scheme, so Rate now falls back to the
        // web address.
        shadowOf(main.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
        tap(ask(), R.id.rating_dialog_rate_now_cta);
        assertEquals("https://play.google.com/store/apps/details?id=obvitor.whatsappstatusdownloader",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
