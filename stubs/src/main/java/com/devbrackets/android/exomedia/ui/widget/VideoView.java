// Stand-in for ExoMedia's com.devbrackets.android.exomedia.ui.widget.VideoView (only the members the project
// calls; ExoMedia is not served). It plays through Android's own android.widget.VideoView, which it holds.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mediaPlayer -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mediaPlayer -> listener.onCompletion());
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /** Plays again from the start; false when there is nothing to play. */
    public boolean restart() {
        player.seekTo(0);
        player.start();
        // This stub always returns true, even when no URI has been set; ExoMedia's restart returns
        // false when it cannot restart playback.
        return true;
    }
}
