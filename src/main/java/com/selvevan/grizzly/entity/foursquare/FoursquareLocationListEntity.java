/*
 * Gson model for the outer venue-search reply. The JSON "response" object holds a "venues" array,
 * and each element is parsed into a FoursquareLocationEntity.
 */
package com.selvevan.grizzly.entity.foursquare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoursquareLocationListEntity {

    @Expose
    @SerializedName("response")
    private Response mResponse;

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response response) {
        mResponse = response;
    }

    public class Response {

        /**
         * Null when the payload has no "venues" key. An empty array gives an empty list.
         */
        @Expose
        @SerializedName("venues")
        private List<FoursquareLocationEntity> mVenues;

        public List<FoursquareLocationEntity> getVenues() {
            return mVenues;
        }

        public void setVenues(List<FoursquareLocationEntity> venues) {
            mVenues = venues;
        }

    }

}
