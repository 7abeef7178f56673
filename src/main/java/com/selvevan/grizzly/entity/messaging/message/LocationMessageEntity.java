/*
 * Chat message of type LOCATION holding a latitude and longitude, from which getMapUrl builds a
 * static map address.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;
import java.util.Locale;

/**
 * A message of type LOCATION: a shared position, shown in the chat as a static map image.
 */
public class LocationMessageEntity extends MessageEntity {
    private double mLatitude;
    private double mLongitude;

    public LocationMessageEntity(String key, Date sentDate, long senderId, double latitude, double longitude) {
        super(key, MessageType.LOCATION, sentDate, senderId);
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The static map image of the position, with a marker on it.
     */
    public String getMapUrl() {
        // Locale.US keeps a dot as the decimal separator whatever the device locale. %f prints six
        // decimals, and the indexed arguments reuse the same pair for center and marker, e.g.
        // 48.8566 becomes 48.856600 in both places.
        return String.format(Locale.US, "https://maps.googleapis.com/maps/api/staticmap?center=%1$f,%2$f&zoom=15&size=600x300&markers=%1$f,%2$f",
                mLatitude, mLongitude);
    }
}
