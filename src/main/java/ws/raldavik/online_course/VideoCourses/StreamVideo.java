/*
 * Plays the video whose URL arrives as the VideoPath extra, with a MediaController for the
 * controls. Playback starts as soon as the activity is created.
 */
package ws.raldavik.online_course.VideoCourses;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.thefullmarks.R;

public class StreamVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_stream_video);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring positions the controls against the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VideoPath")));
        videoView.start();
    }
}
