/*
 * Tests the video splitter screen, opened from the drawer, by faking a picked video. video()
 * registers the tracks with ShadowMediaExtractor and the duration with
 * ShadowMediaMetadataRetriever under one content URI. pick() returns that URI through the picker's
 * result and waits for the threads the app starts to handle it. A TextWatcher added in setup
 * records every status text, so progress messages that are later replaced can still be checked.
 * The tests then look at the segment files in the cache directory, the share intent, the rating
 * dialog and the video player.
 */
package obvitor.whatsappstatusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;


import app.ui.RatingDialog;
import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideoSplitterTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The watcher fills this in afterTextChanged, one entry per change and in order. JUnit builds
     * a fresh instance for each test, so the list never carries over between tests.
     */
    private final List<String> statusTexts = new ArrayList<>();

    @Before
    public void openVideoSplitter() throws Exception {
        controller = openFromDrawer(R.id.nav_video_splitter);
        main = controller.get();
        ((TextView) main.findViewById(R.id.video_split_status)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { statusTexts.add(s.toString()); }
        });
    }

    /** A video on the phone with the given tracks (MIME types) and length. */
    private Uri video(int id, int seconds, String... mimes) {
        Uri uri = Uri.parse("content://media/external/video/media/" + id);
        for (String mime : mimes) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            // Each MIME type becomes one track of 100 zero bytes, all under the same URI.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(main, uri, null), format, new byte[100]);
        }
        // The duration is stored as a millisecond string, so 150 seconds becomes "150000".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000L));
        return uri;
    }

    /** Taps Select, picks the video in the system picker and waits for the split. */
    private void pick(Uri uri) throws InterruptedException {
        main.findViewById(R.id.video_select_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        // The threads alive before the result are recorded, so that only threads started by
        // handling it are joined, each for up to 10 s. Without this wait the split could still be
        // running while the asserts read the files.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) thread.join(10000);
        }
        // The idle lets updates posted back to the UI run before the views are read.
        Phone.idle(0);
    }

    private File segment(int i) {
        // Segments are numbered from 0.
        return new File(main.getCacheDir(), "segment_" + i + ".mp4");
    }

    @Test
    public void newUserSplitsA150SecondVideoAndSharesTheSegments() throws Exception {
        // Share stays disabled until a split has finished.
        assertFalse(main.findViewById(R.id.video_share_button).isEnabled());
        // A 150 second video yields three segments, 0 to 2. So segment_2 must exist, segment_3
        // must not, and the status text must have passed through 3/3.
        pick(video(1, 150, "video/avc", "audio/mp4a-latm"));
        assertTrue(statusTexts.contains("Splitting : 3/3\nDo not close the app"));
        assertTrue(Phone.texts(main).contains("Video Split Completed."));
        assertTrue(segment(2).exists());
        assertFalse(segment(3).exists());
        assertTrue(main.findViewById(R.id.video_share_button).isEnabled());
        // No dialog may appear until the user comes back to the screen.
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.video_share_button).performClick();
        // Share starts a chooser, and the real send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        // The URIs come from the app's provider authority, package name plus ".provider", rather
        // than raw file paths.
        assertEquals(main.getPackageName() + ".provider", uris.get(0).getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(uris.get(0))) {
            // 200 bytes matches the two 100-byte tracks that video() registered.
            assertEquals(200, in.readAllBytes().length);
        }
        // A pause followed by a resume, as when returning from the share sheet, must bring up the
        // RatingDialog.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soundOnlyFileIsUnsupportedAndLeavesNoSegment() throws Exception {
        // A file with only a video track still splits, and 60 s gives a single segment.
        pick(video(1, 60, "video/avc"));
        assertTrue(statusTexts.contains("Splitting : 1/1\nDo not close the app"));
        assertTrue(segment(0).exists());
        assertFalse(segment(1).exists());

        // This file has only an audio track, so it is refused with a toast. segment_0 from the
        // first pick is gone as well, share is off again and select is usable.
        pick(video(2, 150, "audio/mp4a-latm"));
        assertTrue(ShadowToast.showedToast("Unsupported video format"));
        assertFalse(segment(0).exists());
        assertFalse(main.findViewById(R.id.video_share_button).isEnabled());
        assertTrue(main.findViewById(R.id.video_select_button).isEnabled());
    }

    /** The player is ready: as VideoView does on a phone, its controls get it, then it tells. */
    private static void prepared(VideoView view) {
        ((MediaController) ReflectionHelpers.getField(view, "mMediaController")).setMediaPlayer(view);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
    }

    @Test
    public void playOpensThePlayerWhichKeepsItsPlace() throws Exception {
        // Without a picked video, play only toasts and starts nothing.
        main.findViewById(R.id.video_play_button).performClick();
        assertTrue(ShadowToast.showedToast("Select a video first"));
        assertNull(shadowOf(main).getNextStartedActivity());
        Uri uri = video(1, 30, "video/avc");
        pick(uri);
        main.findViewById(R.id.video_play_button).performClick();
        // The started intent is used below to build the player activity exactly as it would be
        // launched.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoView view = player.get().findViewById(R.id.video_view_player);
        assertEquals(uri.toString(), shadowOf(view).getVideoURIString());
        prepared(view);
        assertTrue(view.isPlaying());
        assertEquals(0, view.getCurrentPosition());
        // The 42000 ms position must survive pause, stop and recreate, and the rebuilt player must
        // resume playing from it once prepared.
        view.seekTo(42000);
        player.pause();
        view.stopPlayback();
        player.recreate();
        view = player.get().findViewById(R.id.video_view_player);
        prepared(view);
        assertTrue(view.isPlaying());
        assertEquals(42000, view.getCurrentPosition());

        player.get().findViewById(R.id.back_button).performClick();
        // The back button finishes the player.
        assertTrue(player.get().isFinishing());
    }
}
