/*
 * Mutable Gson body whose setters overwrite email and password in place; unlike ChangeEmailSEntity
 * it raises no change notifications.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of an e-mail sign-in (POST access_token); the sign-in form edits it in place.
 */
public class SignInSEntity {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
