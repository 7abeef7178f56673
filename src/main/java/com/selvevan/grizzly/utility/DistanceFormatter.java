package com.selvevan.grizzly.utility;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

import java.text.DecimalFormat;

/**
 * Helper class for formatting distances.
 */
public class DistanceFormatter {

    /**
     * Returns a formatted string representation of a distance.
     *
     * @param meters Distance in meters
     * @return String: Optimized distance representation
     */
    @NonNull
    public static String formatDistance(double meters) {
        // metric or imperial?
        if (SessionManager.getInstance().getStore().isMetric()) {
            // Under 1 km this shows whole meters, for example 999.6 rounds to 1000 m; between 1
            // and 10 km it shows up to 2 decimals, and from 10 km on, whole kilometers.
            if (meters < 1000) {
                // meters
                return String.valueOf(Math.round(meters)) + " " + GrizzlyApplication.getContext().getString(R.string.global_m);
            } else if (meters < 10000) {
                // kilometers, 2 digits [1.23]
                DecimalFormat decimalFormat = new DecimalFormat("#.##");

                // The #.## pattern drops trailing zeros, for example 1500 gives 1.5 km, and it
                // uses the default locale's decimal separator.
                return decimalFormat.format(meters / 1000) + " "
                        + GrizzlyApplication.getContext().getString(R.string.global_km);
            } else {
                // kilometer without decimal places [12]
                return String.valueOf(Math.round(meters / 1000)) + " "
                        + GrizzlyApplication.getContext().getString(R.string.global_km);
            }
        } else {
            // imperial: convert to feet
            double feet = meters * 3.2808;

            // The cutoff of 5280 ft is one mile; about 1609 m gives 5279 ft and so still shows in
            // feet.
            if (feet < 5280) {
                // feet
                return String.valueOf(Math.round(feet)) + " " + GrizzlyApplication.getContext().getString(R.string.global_ft);
            } else if (feet < 52800) {
                // miles, 2 digits [1.23]
                DecimalFormat decimalFormat = new DecimalFormat("#.##");

                // Here 52,800 ft is 10 miles, the same 1-to-10 two-decimal band as for kilometers.
                return decimalFormat.format(feet / 5280) + " "
                        + GrizzlyApplication.getContext().getString(R.string.global_miles);
            } else {
                // miles without decimal places [12]
                return String.valueOf(Math.round(feet / 5280)) + " "
                        + GrizzlyApplication.getContext().getString(R.string.global_miles);
            }
        }
    }
}
