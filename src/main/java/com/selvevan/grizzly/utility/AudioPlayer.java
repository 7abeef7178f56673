package com.selvevan.grizzly.utility;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * Plays one audio source at a time and reports the playback position to the listener about every
 * 10 ms.
 */
public class AudioPlayer {

    public interface PlaybackListener {
        void onCompletion();
        void onProgress(long position);
    }

    private PlaybackListener listener;

    /**
     * -----------------------------------------------------------------------
     * Class variables
     * -----------------------------------------------------------------------
     */

    private Handler handler = new Handler();

    /**
     * Media player that is used to play back the audio file
     */
    private MediaPlayer player;

    /**
     * Path of the audio file
     */
    private String currentUrl;

    /**
     * Reports the playback position while the player is playing
     */
    private Runnable progressUpdater = new Runnable() {
        // Keeps posting itself while the player is playing; after a pause or stop the loop ends
        // after one last report.
        @Override
        public void run() {
            if (listener != null && player != null){
                listener.onProgress(player.getCurrentPosition());
            }

            if (player != null && player.isPlaying()) {
                handler.postDelayed(progressUpdater, 10);
            }
        }
    };

    /**
     * -----------------------------------------------------------------------
     * Constructor
     * -----------------------------------------------------------------------
     */

    public AudioPlayer(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * -----------------------------------------------------------------------
     * Helpers
     * -----------------------------------------------------------------------
     */

    public static String formatTime(long millis) {
        int sec = (int)millis / 1000;

        // The "% 3600" drops whole hours, so 3,725,000 ms (62:05) is shown as "2:05".
        int min = sec % 3600 / 60;

        sec = sec % 60;

        return String.format("%1$d:%2$02d", min, sec);
    }

    private void startPlayback() {
        if (player != null) {
            player.start();
            handler.post(progressUpdater);
        }
    }

    public long getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }

    /**
     * -----------------------------------------------------------------------
     * Public API
     * -----------------------------------------------------------------------
     */

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Play an audio file at the given path
     */
    public void play(String path) {
        // Playing the same path again resumes the existing player; a different path releases the
        // old player and creates a new one.
        if (currentUrl != null && currentUrl.equals(path)) {
            // Trying to play the same file as before, just continue playback
            startPlayback();
        }

        else {
            stop();
            this.currentUrl = path;

            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(currentUrl);
                player.prepare();

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clears the player and URL before the listener is told, so a later play()
                        // of the same file starts from the beginning.
                        stop();

                        if (listener != null) {
                            listener.onCompletion();
                        }
                    }
                });

                // Start playback
                player.start();
                handler.post(progressUpdater);
            }

            catch (IOException e) {
                // A failed prepare releases the unprepared instance and clears player and
                // currentUrl.
                Logger.error("prepare() failed");
                if (player != null) {
                    player.release();
                    player = null;
                }
                this.currentUrl = null;
            }
        }
    }

    /**
     * Stops playback and releases the player
     */
    public void stop() {
        if (player != null) {
            // Clearing the URL makes the next play() build a new player even for the same path.
            this.currentUrl = null;

            player.pause();
            player.release();
            player = null;
        }
    }
}
