/*
 * Gson-mapped pair describing a linked Instagram account. Through @SerializedName, "instagram_id"
 * maps to the id field and "instagram" to the name field. The class has only getters and setters
 * and holds no other logic.
 */
package com.selvevan.grizzly.entity.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramConnectEntity {
    @Expose
    @SerializedName("instagram_id")
    private String mInstagramId;
    @Expose
    @SerializedName("instagram")
    private String mInstagramName;

    public InstagramConnectEntity() {
    }

    public String getInstagramId() {
        return mInstagramId;
    }

    public void setInstagramId(String mInstagramId) {
        this.mInstagramId = mInstagramId;
    }

    public String getInstagramName() {
        return mInstagramName;
    }

    public void setInstagramName(String mInstagramName) {
        this.mInstagramName = mInstagramName;
    }
}
