/*
 * Keeps one lazily created holder for the device's advertising ID, which is fetched off the main
 * thread through Google Play services' AdvertisingIdClient. The constructor starts a background
 * load, and onPostExecute stores the result on the main thread only if no ID is stored yet. Until
 * then, getAdvertisingId throws AdvertisingIdNotLoadedException and starts another load, so
 * callers must catch it and ask again later. If the lookup fails for any reason, a random UUID is
 * stored instead and kept for the life of the holder.
 */
package com.selvevan.grizzly.utility;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.selvevan.grizzly.GrizzlyApplication;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdHolder {

    private static AdvertisingIdHolder instance;
    /**
     * Stays null until the first load completes; once it is set, it is never replaced.
     */
    private String advertisingId = null;

    private AdvertisingIdHolder() {
        loadAdvertisingId();
    }

    private void loadAdvertisingId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AdvertisingIdClient.Info advertisingInfo = null;
                try {
                    advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(GrizzlyApplication.getContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    Logger.error("error: " + e.toString());
                } catch (GooglePlayServicesRepairableException e) {
                    Logger.error("error: " + e.toString());
                } catch (IOException e) {
                    Logger.error("error: " + e.toString());
                } catch (Exception e) {
                    Logger.error("error: " + e.toString());
                }

                // If the lookup failed, advertisingInfo is still null and getId throws. The catch
                // logs that, and the finally block still supplies a random UUID, so this method
                // never returns null.
                String result = null;
                try {
                    result = advertisingInfo.getId();
                } catch (NullPointerException e) {
                    Logger.error("error: " + e.toString());
                } catch (Exception e) {
                    Logger.error("error: " + e.toString());
                } finally {
                    // Fall back to a random ID when the advertising ID is unavailable
                    if (result == null) {
                        result = UUID.randomUUID().toString();
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // Repeated getAdvertisingId calls can leave several loads running at once; the
                // first one to finish sets the value and the rest are ignored.
                if (advertisingId == null) {
                    advertisingId = s;
                }
            }
        }.execute();
    }

    public static AdvertisingIdHolder getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdHolder();
        }
        return instance;
    }

    public String getAdvertisingId() throws AdvertisingIdNotLoadedException {
        if (advertisingId == null) {
            loadAdvertisingId();
            throw new AdvertisingIdNotLoadedException("AdvertisementIdNotLoaded");
        }
        return advertisingId;
    }


    public class AdvertisingIdNotLoadedException extends Exception {
        public AdvertisingIdNotLoadedException(String message) {
            super(message);
        }
    }
}
