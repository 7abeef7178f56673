/*
 * Maps animation progress x to an output that starts at 0 and swings around 1 with shrinking
 * amplitude; decay sets how fast it settles and frequency how fast it swings.
 */
package com.selvevan.grizzly.animation;

import android.view.animation.Interpolator;

public class OscillatingInterpolator implements Interpolator {

    private double decay = 1.0;
    private double frequency = 10.0;

    public OscillatingInterpolator(double d, double f) {
        this.decay = d;
        this.frequency = f;
    }

    // Damped cosine oscillation that settles at 1.
    @Override
    public float getInterpolation(float x) {
        // At x = 0 both the exponential and the cosine are 1, so the result is 0; as x grows the
        // envelope e^(-x/decay) shrinks, for example about 0.37 at x = decay.
        return (float) (-1.0 * Math.pow(Math.E, -x / this.decay) * Math.cos(this.frequency * x) + 1.0);
    }
}
