package app.ui;

import android.app.Activity;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Runnable for splitting video in background
 */
public final class VideoSplitRunnable implements Runnable {
    /**
     * Mode 0 only calls prepareSplit. Any other mode also cuts the video into one-minute MP4
     * segments in the cache directory.
     */
    public final int mode;

    public final VideoSplitterFragment fragment;

    public VideoSplitRunnable(VideoSplitterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = mode;
        if (i == 0) {
            fragment.prepareSplit();
        } else {
            VideoSplitterFragment fragment = this.fragment;
            Uri uri = this.fragment.videoUri;

            // This stays false unless every segment is written. The done runnable reports it at
            // the end.
            boolean success = false;
            MediaExtractor extractor = null;
            MediaExtractor audioExtractor = null;
            MediaMuxer muxer = null;

            try {
                fragment.prepareSplit();

                // Get the cache directory to store the segments
                File cacheDir = fragment.getContext().getCacheDir();

                // Calculate video duration
                long durationSeconds = com.bumptech.glide.d_2.getVideoDurationSeconds(fragment.getContext(), uri);

                // Create a MediaExtractor for the input video
                extractor = new MediaExtractor();
                extractor.setDataSource(fragment.getContext(), uri, null);

                // Find the video track
                int videoTrackIndex = VideoSplitterFragment.findTrack(extractor, true);
                // With no video track, failure is reported and the method returns before any
                // segment is made.
                if (videoTrackIndex < 0) {
                    fragment.showMessage("Unsupported video format");

                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new SplitDoneRunnable(fragment, success));
                        if (success) fragment.showMessage("Splitted");
                    }
                    return;
                }
                extractor.selectTrack(videoTrackIndex);

                // Create a separate extractor for audio
                audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(fragment.getContext(), uri, null);
                int audioTrackIndex = VideoSplitterFragment.findTrack(audioExtractor, false);
                // Audio is optional. A file without an audio track yields video-only segments.
                if (audioTrackIndex >= 0) {
                    audioExtractor.selectTrack(audioTrackIndex);
                }

                // Get video format for creating the output format
                MediaFormat videoFormat = extractor.getTrackFormat(videoTrackIndex);
                MediaFormat audioFormat = audioTrackIndex >= 0 ? audioExtractor.getTrackFormat(audioTrackIndex) : null;

                // Store the original video orientation
                int videoOrientation = 0;
                if (videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    videoOrientation = videoFormat.getInteger(MediaFormat.KEY_ROTATION);
                }

                // Calculate how many one-minute segments we need
                long totalSegments = (durationSeconds + 59) / 60; // Ceiling division

                for (int segmentIndex = 0; segmentIndex < totalSegments; segmentIndex++) {
                    // Calculate start time for this segment in microseconds
                    long startTimeUs = segmentIndex * 60000000L; // 60 seconds in microseconds

                    // Create output file
                    File outputFile = new File(cacheDir, "segment_" + segmentIndex + ".mp4");

                    // Create a MediaMuxer for the output
                    muxer = new MediaMuxer(outputFile.getAbsolutePath(),
                            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                    // Add tracks to the muxer
                    int muxerVideoTrackIndex = muxer.addTrack(videoFormat);
                    // The -1 is never passed to copyTrack, because the audio copy is guarded by
                    // the same presence check.
                    int muxerAudioTrackIndex = audioFormat != null ? muxer.addTrack(audioFormat) : -1;

                    // Set the orientation for the video track if needed
                    if (videoOrientation != 0) {
                        // MediaMuxer accepts an orientation hint only before start().
                        muxer.setOrientationHint(videoOrientation);
                    }

                    // Start the muxer
                    muxer.start();

                    // Process video track
                    extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    VideoSplitterFragment.copyTrack(extractor, muxer, muxerVideoTrackIndex, startTimeUs);

                    // Process audio track if it exists
                    if (audioTrackIndex >= 0) {
                        audioExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        VideoSplitterFragment.copyTrack(audioExtractor, muxer, muxerAudioTrackIndex, startTimeUs);
                    }

                    // Stop and release the muxer
                    muxer.stop();
                    muxer.release();
                    muxer = null;

                    // Add file to list
                    fragment.segmentFiles.add(outputFile);

                    // Update progress
                    final long progress = segmentIndex + 1;
                    // A progress update that fails is only logged and does not stop the split.
                    try {
                        Activity activity = fragment.requireActivity();
                        activity.runOnUiThread(new SplitProgressRunnable(fragment, progress, totalSegments));
                    } catch (Exception e) {
                        Log.e("updateProgress", "No activity");
                    }
                }

                success = true;

            } catch (IOException e) {
                fragment.showMessage("Error processing video");
                Log.e("VideoSplitterFragment", "Error processing video", e);
            } catch (Exception e) {
                fragment.showMessage("Unexpected error");
                Log.e("VideoSplitterFragment", "Unexpected error", e);
            } finally {
                // A segment that failed midway leaves its muxer open.
                if (muxer != null) {
                    try {
                        muxer.stop();
                    } catch (IllegalStateException e) {
                        // A muxer that cannot stop is still released below.
                    }
                    muxer.release();
                }
                if (audioExtractor != null) audioExtractor.release();
                if (extractor != null) extractor.release();
            }

            // Completion is posted only while getActivity() is non-null, because the UI must be
            // updated on the UI thread.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new SplitDoneRunnable(fragment, success));
                if (success) fragment.showMessage("Splitted");
            }
        }
    }
}
