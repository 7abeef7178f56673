// Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnCompletionListener (only the members the
// project calls; ExoMedia is not served).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
