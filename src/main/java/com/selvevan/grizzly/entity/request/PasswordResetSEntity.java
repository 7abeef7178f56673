/*
 * Holds a single email address, sent under the email key.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PasswordResetSEntity {

    /**
     * Starts as a non-null string and changes only through setEmail.
     */
    @SerializedName("email")
    @Expose
    private String mEmail = "";

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(final String mEmail) {
        this.mEmail = mEmail;
    }
}
