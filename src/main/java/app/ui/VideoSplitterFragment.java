/*
 * Splits a picked video without re-encoding, by copying compressed samples from a MediaExtractor
 * into a MediaMuxer one window at a time. The picker result arrives in onActivityResult, which
 * locks the buttons and starts a background thread. From that thread, the static helpers find
 * tracks and copy windows, and showMessage reaches the UI thread. segmentFiles carries the pieces
 * to Share, and the shared flag carries the Share step to the next resume.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obvitor.whatsappstatusdownloader.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.compat.CompatActivity;
import app.listeners.ClearTextListener;

/**
 * Cuts a picked video into one-minute MP4 pieces (WhatsApp's status length) and shares them.
 * Select picks the video and starts VideoSplitRunnable, Share sends the pieces, Play shows the
 * picked video.
 */
public class VideoSplitterFragment extends androidx.fragment.app.Fragment {
    /**
     * Null until a pick succeeds; it is kept after the split, so Play shows the same video.
     */
    public Uri videoUri;
    /** The pieces of the last split, in order; VideoSplitRunnable fills it. */
    public final ArrayList<File> segmentFiles = new ArrayList<File>();
    /** Set once the share chooser has been opened; the next resume offers the rating prompt. */
    public boolean shared = false;

    // Named as SplitDoneRunnable and SplitProgressRunnable use them.
    /** The Select button, disabled while splitting. */
    public View swipeRefresh;
    /** The progress view, shown while splitting. */
    public View todayTab;
    /** The Share button, enabled once a split succeeds. */
    public View recyclerView;
    /** The status text. */
    public TextView categoryTitle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_splitter, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        swipeRefresh = view.findViewById(R.id.video_select_button);
        recyclerView = view.findViewById(R.id.video_share_button);
        todayTab = view.findViewById(R.id.video_split_progress);
        categoryTitle = view.findViewById(R.id.video_split_status);

        swipeRefresh.setOnClickListener(new ActionClickListener(this, 0));
        recyclerView.setOnClickListener(new ActionClickListener(this, 1));
        view.findViewById(R.id.video_play_button).setOnClickListener(new ClearTextListener(14, this));
    }

    /** The picked video arrives here; an OK result with a video starts the split. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or an empty result leaves the previous videoUri and the button states
        // untouched.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            todayTab.setVisibility(View.VISIBLE);
            // SplitDoneRunnable enables Select again, and Share only on success.
            swipeRefresh.setEnabled(false);
            recyclerView.setEnabled(false);
            categoryTitle.setText("Splitting video\nDo not close the app");
            // The split runs off the UI thread, so any UI change from it has to go through
            // runOnUiThread, as showMessage does.
            new Thread(new VideoSplitRunnable(this, 1)).start();
        }
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // The rating prompt is tried once per share.
        if (shared) {
            new RatingDialog(getContext()).showIfNotRated();
            // Cleared after showing, so a later resume without another share does not prompt
            // again.
            shared = false;
        }
    }

    @Override
    public final void onPause() {
        mCalled = true;
    }

    /** Deletes the pieces of the previous split and empties the list. */
    public final void prepareSplit() {
        for (File file : segmentFiles) {
            // The delete result is ignored, so a file that cannot be deleted is still dropped from
            // the list.
            file.delete();
        }
        segmentFiles.clear();
    }

    /** The first track whose MIME type starts with "video/" (or "audio/"), else -1. */
    public static int findTrack(MediaExtractor extractor, boolean video) {
        String prefix = video ? "video/" : "audio/";
        // Tracks are scanned in index order, so with two video tracks the lower index wins.
        for (int track = 0; track < extractor.getTrackCount(); track++) {
            String mime = extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return track;
            }
        }
        return -1;
    }

    /**
     * Writes the extractor's samples from its current position until startUs plus one minute or
     * the end. Times count from startUs, or from the first sample when the seek landed on a sync
     * sample before startUs, so they never go below 0.
     */
    public static void copyTrack(MediaExtractor extractor, MediaMuxer muxer, int track, long startUs) {
        // The buffer starts at 1 MiB and grows to the track's KEY_MAX_INPUT_SIZE when that is
        // larger; for example, a maximum of 3000000 bytes gives a 3000000-byte buffer.
        int capacity = 1024 * 1024;
        // The size comes from the track of the sample at the current position, which is the track
        // being copied only when the extractor has just that one selected.
        int source = extractor.getSampleTrackIndex();
        if (source >= 0) {
            MediaFormat format = extractor.getTrackFormat(source);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                capacity = Math.max(capacity, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // 60000000 µs is one minute; with startUs 120000000, the window ends before 180000000.
        long endUs = startUs + 60000000L;
        // For example, a seek to startUs 60000000 that lands on a sync sample at 58000000 gives
        // baseUs 58000000, so the first written sample has time 0 instead of -2000000.
        long baseUs = Math.min(startUs, Math.max(0L, extractor.getSampleTime()));
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            long timeUs = extractor.getSampleTime();
            // The sample that ends the window is not advanced past, so the extractor is left
            // positioned on it.
            if (size < 0 || timeUs < 0 || timeUs >= endUs) {
                return;
            }
            // Only the sync flag is carried over, translated into MediaCodec's key-frame flag,
            // which the muxer reads.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, timeUs - baseUs, flags);
            // The muxer must already be started, and track must be the muxer's own track index,
            // not the extractor's.
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }

    /** Toasts text on the UI thread; nothing shows once the fragment is detached. */
    public final void showMessage(String text) {
        // getActivity is read once into a local, so the null check and the post use the same
        // activity even if the fragment detaches in between.
        CompatActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(activity, text));
        }
    }
}
