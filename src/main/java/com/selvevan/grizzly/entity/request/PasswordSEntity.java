/*
 * Holds the old, new and confirmation passwords as an observable data-binding model that Gson also
 * serializes as a request body. Each setter raises a change notification so bound views refresh.
 * Only old_password and new_password are written to JSON; the confirmation value is transient and
 * stays on the client.
 */
package com.selvevan.grizzly.entity.request;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.BR;

public class PasswordSEntity extends BaseObservable {
    @Expose
    @SerializedName("old_password")
    private String mOldPassword;

    public String getNewPassword() {
        return mNewPassword;
    }

    public String getOldPassword() {
        return mOldPassword;
    }


    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
        notifyPropertyChanged(BR.newPassword);
    }

    public void setOldPassword(String oldPassword) {
        this.mOldPassword = oldPassword;
        notifyPropertyChanged(BR.oldPassword);
    }

    @Expose
    @SerializedName("new_password")
    private String mNewPassword;

    /**
     * Transient, so Gson leaves it out of the JSON, even though its setter still notifies bound
     * views like the other two.
     */
    private transient String mVerifyPassword;

    public PasswordSEntity() {
    }

    /**
     * Assigns the fields directly, so no change notifications fire here, unlike in the setters.
     */
    public PasswordSEntity(String oldPassword, String newPassword, String verifyPassword) {
        this.mOldPassword = oldPassword;
        this.mNewPassword = newPassword;
        this.mVerifyPassword = verifyPassword;
    }

    public String getVerifyPassword() {
        return mVerifyPassword;
    }

    public void setVerifyPassword(String verifyPassword) {
        this.mVerifyPassword = verifyPassword;
        notifyPropertyChanged(BR.verifyPassword);
    }
}
