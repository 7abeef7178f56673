/*
 * Describes each premium feature with a numeric key, an English label, a title string resource and
 * a background drawable. get turns a stored key back into a constant, getTitle resolves the title
 * through the application context, and toString returns the label. The title and image fields can
 * be changed through setters. Enum constants are single shared instances, so such a change is seen
 * by every later caller in the process.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public enum PremiumFeatureEnum {
    VISITORS(0, "Visitors", R.string.premium_feature_one, R.drawable.premium_feature_background_one),
    LOCATION(1, "Location", R.string.premium_feature_two, R.drawable.premium_feature_background_two),
    SECRET_MODE(2, "Secret mode", R.string.premium_feature_three, R.drawable.premium_feature_background_three),
    FILTERS(3, "Filters", R.string.premium_feature_four, R.drawable.premium_feature_background_four),
    ADS(4, "Ads", R.string.premium_feature_five, R.drawable.premium_feature_background_five),
    FAVORITES(5, "Favorites", R.string.premium_feature_six, R.drawable.premium_feature_background_six),
    GRID_LIMIT(6, "Grid limit", R.string.premium_feature_seven, R.drawable.premium_feature_background_seven),
    STICKERS(7, "Stickers", R.string.premium_feature_eight, R.drawable.premium_feature_background_eight),
    NOTE(8, "Encounter note", R.string.premium_feature_nine, R.drawable.premium_feature_background_nine),
    SEEN(9, "Seen", R.string.premium_feature_ten, R.drawable.premium_feature_background_ten),
    ALBUM(10, "Album", R.string.premium_feature_eleven, R.drawable.premium_feature_background_eleven),
    NOTIFICATION_SETTINGS(11, "Notification settings", R.string.premium_feature_twelve, R.drawable.premium_feature_background_twelve),
    PHOTO_DECORATIONS(12, "Photo Decorations", R.string.premium_feature_eight, R.drawable.premium_feature_background_eight);

    private String label;
    private int key;
    /**
     * Unlike key and label, these fields are package-visible and mutable. They hold resource ids,
     * not text.
     */
    int title;
    int image;

    PremiumFeatureEnum(int key, String label, int title, int image) {
        this.key = key;
        this.label = label;
        this.title = title;
        this.image = image;
    }

    /**
     * Searches the constants in order for a matching key. An unknown key, such as 13 or -1,
     * returns LOCATION rather than null.
     */
    public static PremiumFeatureEnum get(int key) {
        for (PremiumFeatureEnum pfe : PremiumFeatureEnum.values()) {
            if (pfe.getKey() == key) {
                return pfe;
            }
        }
        return LOCATION;
    }

    public int getImage() {
        return image;
    }

    public int getKey() {
        return key;
    }

    /**
     * Needs GrizzlyApplication's context to be available, and returns text for the locale in
     * effect at call time.
     */
    public String getTitle() {
        return GrizzlyApplication.getContext().getString(title);
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return label;
    }
}
