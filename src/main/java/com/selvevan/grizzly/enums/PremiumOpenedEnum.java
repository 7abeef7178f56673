/*
 * Records where in the app a premium screen was opened from, pairing each entry point's label with
 * the PremiumFeatureEnum to show. Several entry points share one feature: SHOW_ACTIVE and every
 * FILTER_* constant map to FILTERS, PROFILE and VISITORS both map to VISITORS, and
 * EDIT_PROFILE_HIDE and EDIT_PROFILE_INVISIBLE both map to SECRET_MODE. getKey and toString both
 * return the key, so string concatenation yields the label.
 */
package com.selvevan.grizzly.enums;

public enum PremiumOpenedEnum {
    PROFILE("Profile", PremiumFeatureEnum.VISITORS),
    VISITORS("Visitors", PremiumFeatureEnum.VISITORS),
    FAVORITES("Favorites", PremiumFeatureEnum.FAVORITES),
    LOCATION("Location", PremiumFeatureEnum.LOCATION),
    SHOW_ACTIVE("Show active", PremiumFeatureEnum.FILTERS),
    EDIT_PROFILE_HIDE("Profile Edit hide", PremiumFeatureEnum.SECRET_MODE),
    EDIT_PROFILE_SEEN("Profile Edit seen", PremiumFeatureEnum.SEEN),
    EDIT_PROFILE_INVISIBLE("Profile Edit secret", PremiumFeatureEnum.SECRET_MODE),
    FILTER_LOOKING_FOR("Filter looking for", PremiumFeatureEnum.FILTERS),
    FILTER_HEIGHT("Filter height", PremiumFeatureEnum.FILTERS),
    FILTER_WEIGHT("Filter weight", PremiumFeatureEnum.FILTERS),
    FILTER_BODY_HAIR("Filter body_hair", PremiumFeatureEnum.FILTERS),
    FILTER_TYPE("Filter type", PremiumFeatureEnum.FILTERS),
    FILTER_RELATIONSHIP("Filter relationship", PremiumFeatureEnum.FILTERS),
    FILTER_HANDKERCHIEF_CODE("Filter handkerchief code", PremiumFeatureEnum.FILTERS),
    FILTER_NEW("Filter only new", PremiumFeatureEnum.FILTERS),
    FILTER_TOP("Filter only top", PremiumFeatureEnum.FILTERS),
    FILTER_VERIFIED("Filter only verified", PremiumFeatureEnum.FILTERS),
    GRID_AD("Grid ad", PremiumFeatureEnum.ADS),
    CHAT("Chat", PremiumFeatureEnum.STICKERS),
    GRID_ENCOUNTER("Grid encounter", PremiumFeatureEnum.GRID_LIMIT),
    ENCOUNTER_DETAIL("Encounter detail", PremiumFeatureEnum.GRID_LIMIT),
    EDIT_PHOTOS("Edit photos", PremiumFeatureEnum.ALBUM),
    NOTIFICATION_SETTINGS("Notification settings", PremiumFeatureEnum.NOTIFICATION_SETTINGS),
    ENCOUNTER_DETAIL_NOTE("Encounter detail", PremiumFeatureEnum.NOTE),
    PHOTO_EDITOR("Photo Editor", PremiumFeatureEnum.PHOTO_DECORATIONS);

    private String key;
    /**
     * Set once at construction. The feature's own title and image can still change through
     * PremiumFeatureEnum's setters.
     */
    private PremiumFeatureEnum feature;

    PremiumOpenedEnum(String key, PremiumFeatureEnum feature) {
        this.key = key;
        this.feature = feature;
    }

    public PremiumFeatureEnum getFeature() {
        return feature;
    }

    public String getKey() {
        return key;
    }

    /**
     * Because this returns the key instead of the constant name, use name() wherever the Java
     * identifier is needed.
     */
    @Override
    public String toString() {
        return key;
    }
}
