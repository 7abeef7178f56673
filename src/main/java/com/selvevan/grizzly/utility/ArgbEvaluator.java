package com.selvevan.grizzly.utility;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Example: from 0x00FF0000 to 0xFF0000FF at 0.5 gives 0x7FFF0000.
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;

        // Only the alpha channel is interpolated; red, green and blue stay those of the start value.
        return (startA + (int)(fraction * (endA - startA))) << 24 |

                startR << 16 |

                startG << 8 |

                startB;
    }
}
