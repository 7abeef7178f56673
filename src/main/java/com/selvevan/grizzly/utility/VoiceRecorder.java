/*
 * Records microphone audio as AAC in an ADTS stream to one fixed file in the external cache, so
 * each recording overwrites the last. start() prepares and starts a MediaRecorder and begins
 * polling amplitude every 100 ms. stop() releases the recorder and ends the polling. Durations
 * come from wall-clock times taken at those two points.
 */
package com.selvevan.grizzly.utility;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Date;

public class VoiceRecorder {
    public interface RecordingListener {
        void onAmplitude(long millis, int amplitude);
    }

    private Handler handler = new Handler();
    private RecordingListener listener;
    private MediaRecorder recorder;
    private String outputPath;
    private long startTime;
    private long stopTime;

    public VoiceRecorder(Activity context, RecordingListener listener) {
        try {
            // getExternalCacheDir() returns null when shared storage is unavailable, and the
            // caught exception then leaves outputPath null.
            outputPath = context.getExternalCacheDir().getAbsolutePath() + "/voiceMessage.aac";
        } catch (NullPointerException e) {
            e.printStackTrace();

            outputPath = null;
        }

        this.listener = listener;
    }

    public String getFormattedDuration() {
        // Example: 75,300 ms gives 75 s, which is 1 minute and 15 seconds, so "1:15"; minutes wrap
        // every hour because of % 3600.
        int sec = (int) (stopTime - startTime) / 1000;

        int min = sec % 3600 / 60;

        sec = sec % 60;

        Logger.debug(min + " " + sec);

        return String.format("%1$d:%2$02d", min, sec);
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * The setters run in the order MediaRecorder requires: source, then output format, then file
     * and encoder, all before prepare().
     */
    public void start() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setOutputFile(outputPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            public void onError(MediaRecorder mr, int what, int extra) {
                Logger.debug("VoiceRecordingUtility", "onError()");
            }
        });

        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            public void onInfo(MediaRecorder mr, int what, int extra) {
                Logger.debug("VoiceRecordingUtility", "onInfo()");
            }
        });


        try {
            recorder.prepare();
            recorder.start();

            startTime = new Date().getTime();

            handler.post(amplitudeUpdater);
        } catch (Exception e) {
            e.printStackTrace();

            // On failure the recorder is released and cleared, so stop() does nothing and
            // startTime is not updated.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                // stop() throws when called too soon after start with no data recorded, and
                // catching it lets release() still run.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            recorder.release();

            stopTime = new Date().getTime();

            recorder = null;
        }
    }

    public double getDurationSeconds() {
        return (float)(stopTime - startTime) / 1000;
    }

    private Runnable amplitudeUpdater = new Runnable() {
        @Override
        public void run() {
            long elapsed = new Date().getTime() - startTime;

            if (listener != null) {
                listener.onAmplitude(elapsed, recorder != null ? recorder.getMaxAmplitude() : 0);
            }

            if (recorder != null) {
                handler.postDelayed(amplitudeUpdater, 100);
            }
        }
    };
}
