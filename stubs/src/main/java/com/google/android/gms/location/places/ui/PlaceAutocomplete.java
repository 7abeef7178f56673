/*
 * Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (play-services-places),
 * whose search screen lives in the Play services app. IntentBuilder.build gives an intent with the
 * action ACTION_PICK_PLACE (no activity answers it here); the result intent carries the picked
 * place as extras EXTRA_NAME (String), EXTRA_LATITUDE and EXTRA_LONGITUDE (double), or EXTRA_STATUS
 * (String) for a failed search.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    public static final String EXTRA_STATUS = "place_status";

    public static Place getPlace(Context context, Intent intent) {
        // Missing extras give a null name and a position of 0, 0; the library's getPlace unparcels
        // a Place from the result intent.
        return new Place(intent.getStringExtra(EXTRA_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static Status getStatus(Context context, Intent intent) {
        String message = intent != null ? intent.getStringExtra(EXTRA_STATUS) : null;
        // This always gives CommonStatusCodes.ERROR, whatever the intent holds, while the library
        // returns the Status carried in the result intent.
        return new Status(CommonStatusCodes.ERROR, message != null ? message : "place search failed");
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE).putExtra("mode", mode);
        }
    }
}
