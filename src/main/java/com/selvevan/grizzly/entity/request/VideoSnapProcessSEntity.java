package com.selvevan.grizzly.entity.request;

import d.f.b.x.a;
import d.f.b.x.c_2;

/**
 * Request body that carries one video URL; the constructor sets it, and the setter can replace it
 * later.
 */
public class VideoSnapProcessSEntity {

    @a
    @c_2("video_url")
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
