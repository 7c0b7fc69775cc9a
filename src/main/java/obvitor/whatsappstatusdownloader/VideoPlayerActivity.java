/*
 * Plays the video whose URI string arrives in the "VIDEO_URI" extra in a VideoView, with a
 * MediaController anchored to it and a VideoPreparedListener that receives this activity and the
 * controller. The back button gets ChatClickListener(4, this). savedPosition carries the playback
 * position across recreation. It is captured in onPause and onSaveInstanceState only while the
 * video is playing, written under "video_position", and read back in both onCreate and
 * onRestoreInstanceState.
 */
package obvitor.whatsappstatusdownloader;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import app.compat.CompatActivity;

import app.actions.ChatClickListener;

import app.ui.VideoPreparedListener;

public class VideoPlayerActivity extends CompatActivity {
    public static final int DEFAULT_POSITION = 0;

    public VideoView videoView;
    public ImageButton backButton;
    /**
     * Starts at DEFAULT_POSITION (0) and stays there when no saved state holds a position.
     */
    public int savedPosition = DEFAULT_POSITION;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view_player);
        backButton = findViewById(R.id.back_button);

        // Reading the position here as well as in onRestoreInstanceState makes it available before
        // the prepared listener is attached.
        if (savedInstanceState != null)
            savedPosition = savedInstanceState.getInt("video_position", DEFAULT_POSITION);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        Uri videoUri = Uri.parse(getIntent().getStringExtra("VIDEO_URI"));
        if (videoUri != null) {
            videoView.setVideoURI(videoUri);
            videoView.setOnPreparedListener(new VideoPreparedListener(this, mediaController));
        }
        backButton.setOnClickListener(new ChatClickListener(4, this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused video keeps whatever position was stored last, since getCurrentPosition is read
        // only during playback.
        if (videoView.isPlaying())
            savedPosition = videoView.getCurrentPosition();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("video_position", DEFAULT_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
        }
        // The value is always written, so a later restore finds a position even if it is still 0.
        outState.putInt("video_position", savedPosition);
    }
}
