package com.selvevan.grizzly.utility;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public class HeightFormatter {
    public static int toInches(long centimeters) {
        return (int) Math.round((double) centimeters * 0.393700787);
    }

    public static int toCentimeters(int inches) {
        return (int) Math.round((double) inches * 2.54);
    }

    public static int toFeet(int inches) {
        // inches / 12 is integer division, so the value is already truncated before Math.round: 70
        // inches gives 5.
        return Math.round(inches / 12);
    }

    public static String formatHeight(long centimeters) {
        String formattedHeight;

        if (SessionManager.getInstance().getStore().isMetric()) {
            formattedHeight = String.valueOf(centimeters) + " " + GrizzlyApplication.getContext().getResources().getString(R.string.global_cm);
        } else {
            // Example: 178 cm is 70.08 inches, which rounds to 70 and is shown as 5 ft and 70 % 12
            // = 10 in.
            int totalInches = HeightFormatter.toInches(centimeters);
            formattedHeight = String.valueOf(HeightFormatter.toFeet(totalInches)) + " " + GrizzlyApplication.getContext().getResources().getString(R.string.global_ft) + " "
                    + String.valueOf(totalInches % 12) + " " + GrizzlyApplication.getContext().getResources().getString(R.string.global_in);
        }

        return formattedHeight;
    }
}
