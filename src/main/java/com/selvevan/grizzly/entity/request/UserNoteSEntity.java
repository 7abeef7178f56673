/*
 * Wraps one note string that Gson writes under the key note; the constructor and setter store it
 * unchanged.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNoteSEntity {
    @Expose
    @SerializedName("note")
    private String mNote;

    public UserNoteSEntity(String note) {
        this.mNote = note;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }
}
