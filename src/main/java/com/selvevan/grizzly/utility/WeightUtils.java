/*
 * Converts weights between grams, kilograms and pounds, rounding to whole numbers, and formats a
 * gram value in kilograms or pounds according to the stored metric setting.
 */
package com.selvevan.grizzly.utility;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public class WeightUtils {

    public static int gramsToPounds(long grams) {
        return (int) Math.round(grams * 0.002204622);
    }

    public static int kilogramsToPounds(int kilograms) {
        return (int) Math.round(kilograms * 2.2046);
    }

    public static int kilogramsToGrams(int kilograms) {
        return Math.round(kilograms * 1000);
    }

    public static int gramsToKilograms(long grams) {
        // Rounds half up: 1499 g gives 1 kg and 1500 g gives 2 kg.
        return Math.round(grams / 1000f);
    }

    public static int poundsToGrams(int pounds) {
        return (int) Math.round(pounds * 453.59237);
    }

    public static String formatWeight(long grams) {
        // Example: 70,000 g shows 70 with the kg label, or round(154.32) = 154 with the lbs label.
        if (SessionManager.getInstance().getStore().isMetric()) {
            // Kilograms.
            return String.valueOf(gramsToKilograms(grams)) + " " + GrizzlyApplication.getInstance().getResources().getString(R.string.global_kg);
        } else {
            // Pounds.
            return String.valueOf(gramsToPounds(grams)) + " " + GrizzlyApplication.getInstance().getResources().getString(R.string.global_lbs);
        }
    }
}
