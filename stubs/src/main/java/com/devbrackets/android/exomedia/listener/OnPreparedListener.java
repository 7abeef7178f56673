// Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnPreparedListener (only the members the
// project calls; ExoMedia is not served).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
