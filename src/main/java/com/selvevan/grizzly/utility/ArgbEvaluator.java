/*
 * Blends two packed ARGB colour ints for an Android property animation. Each 8-bit channel is
 * interpolated linearly and truncated toward zero, and both values must be boxed Integers.
 */
package com.selvevan.grizzly.utility;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Example: from 0x00FF0000 to 0xFF0000FF at 0.5 gives 0x7F80007F.
        int startInt = (Integer) startValue;
        // The arithmetic shift sign-extends when alpha is 0x80 or more, so the 0xff mask keeps
        // each channel in 0 to 255.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is interpolated separately between the start and end values.
        return (startA + (int)(fraction * (endA - startA))) << 24 |

                (startR + (int)(fraction * (endR - startR))) << 16 |

                (startG + (int)(fraction * (endG - startG))) << 8 |

                (startB + (int)(fraction * (endB - startB)));
    }
}
