/*
 * Request body holding a single video URL, which Gson writes under the JSON key video_url; @Expose
 * keeps the field when exposure filtering is on.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoSnapProcessSEntity {

    @Expose
    @SerializedName("video_url")
    private String mVideoUrl;

    public VideoSnapProcessSEntity(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
