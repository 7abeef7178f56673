/*
 * Wraps one birthday string sent under the "birthday" key; the string is stored exactly as passed,
 * with no parsing or format check.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BirthdaySEntity {

    @Expose
    @SerializedName("birthday")
    private String mBirthday;

    public BirthdaySEntity(String birthday) {
        mBirthday = birthday;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }
}
