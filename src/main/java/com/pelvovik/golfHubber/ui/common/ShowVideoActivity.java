/*
 * Plays one video full screen with a media controller and closes itself when it has nothing to
 * play.
 */
package com.pelvovik.golfHubber.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovik.golfHubber.R;

/**
 * Full-screen video player. Plays the "url" extra (a posted video) or, for a video not yet sent,
 * the "uri" extra.
 */
public class ShowVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);

        VideoView videoView = findViewById(R.id.vv_show_video);
        findViewById(R.id.imageBack).setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra("url");
        // A "url" string wins over a "uri" parcelable. With neither extra present, the activity
        // finishes before any player setup.
        Uri uri = url != null ? Uri.parse(url) : (Uri) getIntent().getParcelableExtra("uri");
        if (uri == null) {
            finish();
            return;
        }
        // The controller is anchored to the video view, so its play, pause and seek controls sit
        // over the video.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.start();
    }
}
