/*
 * Holds sign-up form values for data binding. Email, first name and password start empty, and the
 * birthday starts at midnight on 1 January 1990 in UTC. Only setBirthday notifies observers; the
 * other setters just store the value.
 */
package com.selvevan.grizzly.entity.binding;

import androidx.databinding.BaseObservable;

import com.selvevan.grizzly.utility.DateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SignUpBEntity extends BaseObservable {

    private String mEmail = "";
    private String mFirstName = "";
    private String mPassword = "";
    /**
     * Replaced in the constructor, so a new instance never keeps the current time.
     */
    private Date mBirthday = new Date();

    public SignUpBEntity() {
        Calendar calendar = Calendar.getInstance();
        // The zone is set before the fields, so 1990-01-01 00:00:00 is read as UTC; month 0 is
        // January.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The six-argument set leaves milliseconds untouched, so they are cleared here to give an
        // exact instant.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(1990, 0, 1, 0, 0, 0);
        mBirthday = new Date(calendar.getTimeInMillis());
    }

    public String getBirthday() {
        return DateHelper.formatUtcDate(mBirthday);
    }

    public Date getBirthdayDate() {
        return mBirthday;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
        // generated binding id of the birthday property
        notifyPropertyChanged(2);
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }
}
