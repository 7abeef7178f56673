/*
 * Carries two lists of photo ids that Gson writes as the public and private arrays of a request
 * body. The lists are kept by reference, so changes the caller makes after construction appear in
 * the serialized JSON.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoOrderSEntity {
    @Expose
    @SerializedName("public")
    private List<Long> mPublicList;

    @Expose
    @SerializedName("private")
    private List<Long> mPrivateList;

    public PhotoOrderSEntity(List<Long> publicList, List<Long> privateList) {
        this.mPublicList = publicList;
        this.mPrivateList = privateList;
    }

    public List<Long> getPrivateList() {
        return mPrivateList;
    }

    public List<Long> getPublicList() {
        return mPublicList;
    }

    public void setPrivateList(List<Long> privateList) {
        this.mPrivateList = privateList;
    }

    public void setPublicList(List<Long> publicList) {
        this.mPublicList = publicList;
    }
}
