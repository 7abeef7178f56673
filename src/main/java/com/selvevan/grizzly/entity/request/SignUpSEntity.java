/*
 * Turns the sign-up form model plus a device id into the JSON body for creating an account. The
 * constructor does all the work. It copies the email, password and first name, formats the
 * birthday as ISO 8601, and records the default locale. It then signs the email, sets the device
 * to Android, and records whether the device is rooted. There are no getters or setters, so the
 * fields are read only by Gson.
 */
package com.selvevan.grizzly.entity.request;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.binding.SignUpBEntity;
import com.selvevan.grizzly.utility.DateHelper;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.RequestSigner;

import java.util.Locale;

public class SignUpSEntity {
    @Expose
    @SerializedName("device_id")
    private String mDeviceId;

    @Expose
    @SerializedName("email")
    private String mEmail;

    @Expose
    @SerializedName("password")
    private String mPassword;

    @Expose
    @SerializedName("birthday")
    private String mBirthday;

    @Expose
    @SerializedName("device")
    private String mDevice;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("locale")
    private String mLocale;

    @Expose
    @SerializedName("sig")
    private String mSig;

    @Expose
    @SerializedName("is_root")
    private boolean mRooted;

    public SignUpSEntity(SignUpBEntity signUpBEntity, String deviceId) {
        mEmail = signUpBEntity.getEmail();
        mPassword = signUpBEntity.getPassword();
        mBirthday = DateHelper.formatIso8601(signUpBEntity.getBirthdayDate());
        mName = signUpBEntity.getFirstName();

        Locale locale = Locale.getDefault();
        // Locale.toString() gives forms such as en_US; the null guard keeps locale null if no
        // default is returned.
        mLocale = null;

        if (locale != null) {
            mLocale = locale.toString();
        }

        mSig = null;

        // A null email skips signing and leaves sig null.
        if (mEmail != null) {
            try {
                // The signed text is the email's length, a hyphen, then the email, so "abc"
                // becomes "3-abc". A signing failure is logged and leaves sig null.
                mSig = RequestSigner.sign(mEmail.length() + "-" + mEmail);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }

        mDevice = "Android";
        mDeviceId = deviceId;

        // A failure in root detection is logged and leaves is_root false, so the constructor still
        // completes.
        try {
            mRooted = CommonUtils.isRooted(GrizzlyApplication.getContext().getApplicationContext());
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
