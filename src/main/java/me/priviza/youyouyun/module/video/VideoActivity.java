/*
 * Hides the tool bar, gives the VideoView a media controller, and starts playback at once from the
 * file's absolute path.
 */
package me.priviza.youyouyun.module.video;

import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Plays the local video file given as a Serializable File in extra "KEY_VIDEO_PATH"; opening any
 * other screen closes it (BaseActivity).
 */
public class VideoActivity extends BaseActivity {
    public static final String KEY_VIDEO_PATH = "KEY_VIDEO_PATH";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        mToolBar.hideToolBar();
        File file = (File) getIntent().getSerializableExtra(KEY_VIDEO_PATH);
        VideoView videoView = get(R.id.video_content_vv);
        videoView.setMediaController(new MediaController(this));
        // Without the extra, the screen opens with an empty player and nothing starts.
        if (file != null) {
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
        }
    }
}
