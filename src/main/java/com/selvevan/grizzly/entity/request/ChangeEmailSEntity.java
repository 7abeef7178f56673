/*
 * Observable request body: each setter stores its value and raises the matching BR id so bound
 * views refresh, and Gson sends the same fields as email and password.
 */
package com.selvevan.grizzly.entity.request;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.BR;

/**
 * Request body of an e-mail change (PUT email), bound two-way to the change-e-mail form. The
 * password is null when the form asks for none.
 */
public class ChangeEmailSEntity extends BaseObservable {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
        // Without this notification the form would not show values set from code.
        notifyPropertyChanged(BR.email);
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
        notifyPropertyChanged(BR.password);
    }
}
