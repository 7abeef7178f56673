/*
 * Request body for connecting with a Facebook access token. The one-argument constructor sets only
 * the token and leaves device, device id and locale null; the two-argument one also fills the
 * device id, the fixed device string "Android" and the default locale.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class FacebookConnectSEntity {

    @Expose
    @SerializedName("facebook_access_token")
    private String mFbToken;

    @Expose
    @SerializedName("device_id")
    private String mDeviceId;

    @Expose
    @SerializedName("device")
    private String mDevice;

    @Expose
    @SerializedName("locale")
    private String mLocale;

    public FacebookConnectSEntity(String fbToken) {
        mFbToken = fbToken;
    }

    public FacebookConnectSEntity(String fbToken, String deviceId) {
        Locale current = Locale.getDefault();
        // Locale.toString joins language and country with an underscore, giving a value such as
        // "en_US".
        mLocale = (current != null) ? current.toString() : null;
        mDevice = "Android";
        mDeviceId = deviceId;
        mFbToken = fbToken;
    }

    public String getDevice() {
        return mDevice;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getFbToken() {
        return mFbToken;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setFbToken(String fbToken) {
        mFbToken = fbToken;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }
}
