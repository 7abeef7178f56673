/*
 * Stores a chat-close counter and four boolean flags for feedback prompts in a private, named
 * preferences file rather than the default one. A single instance, created on first use, reads
 * each key name from a string resource. The counter defaults to 0 and every flag to false, and
 * each setter applies its edit asynchronously.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public class FeedbackPreferences {
    private static FeedbackPreferences instance;

    private Context context;
    private SharedPreferences prefs;

    private FeedbackPreferences() {
        context = GrizzlyApplication.getContext();
        // MODE_PRIVATE limits access to the file to this app.
        prefs = context.getSharedPreferences("grizzly_app_pref", Context.MODE_PRIVATE);
    }

    /**
     * Created on the first call and reused afterwards. Unlike AppPreferences, this class builds
     * its own single instance.
     */
    public static FeedbackPreferences getInstance() {
        if (instance == null) {
            instance = new FeedbackPreferences();
        }

        return instance;
    }

    public int getChatCloseCount() {
        // Reading and writing are separate calls, so raising the count means reading it, adding
        // one and setting the result.
        String key = context.getString(R.string.prefs_key_chat_close_count);
        return prefs.getInt(key, 0);
    }

    public void setChatCloseCount(int chatCloseCount) {
        String key = context.getString(R.string.prefs_key_chat_close_count);
        prefs.edit().putInt(key, chatCloseCount).apply();
    }

    public boolean isFeedback3Shown() {
        String key = context.getString(R.string.prefs_key_feedback_3);
        return prefs.getBoolean(key, false);
    }

    public void setFeedback3Shown(boolean feedback3Shown) {
        String key = context.getString(R.string.prefs_key_feedback_3);
        prefs.edit().putBoolean(key, feedback3Shown).apply();
    }

    public boolean isFeedback15Shown() {
        String key = context.getString(R.string.prefs_key_feedback_15);
        return prefs.getBoolean(key, false);
    }

    public void setFeedback15Shown(boolean feedback15Shown) {
        String key = context.getString(R.string.prefs_key_feedback_15);
        prefs.edit().putBoolean(key, feedback15Shown).apply();
    }

    public boolean isFeedback50Shown() {
        String key = context.getString(R.string.prefs_key_feedback_50);
        return prefs.getBoolean(key, false);
    }

    public void setFeedback50Shown(boolean feedback50Shown) {
        String key = context.getString(R.string.prefs_key_feedback_50);
        prefs.edit().putBoolean(key, feedback50Shown).apply();
    }

    public boolean isFeedbackDone() {
        String key = context.getString(R.string.prefs_key_feedback_done);
        return prefs.getBoolean(key, false);
    }

    public void setFeedbackDone(boolean feedbackDone) {
        String key = context.getString(R.string.prefs_key_feedback_done);
        prefs.edit().putBoolean(key, feedbackDone).apply();
    }
}
