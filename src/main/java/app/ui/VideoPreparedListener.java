/*
 * Once the player is prepared, it seeks the video view to the activity's savedPosition before
 * starting, so playback resumes there rather than at the beginning, and then it shows the media
 * controls.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.MediaController;

import obvitor.whatsappstatusdownloader.VideoPlayerActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerActivity activity;
    public final MediaController controller;

    public VideoPreparedListener(VideoPlayerActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.activity.videoView.seekTo(this.activity.savedPosition);
        this.activity.videoView.start();
        this.controller.show();
    }
}
