package com.selvevan.grizzly.rest;

import java.io.File;

import okhttp3.MediaType;

/**
 * A JPEG photo streamed as an upload body (SnapApi.uploadSnapPhoto), with progress.
 */
public class PhotoRequestBody extends MediaRequestBody {

    public PhotoRequestBody(File photo, ProgressListener listener) {
        super(MediaType.get("image/jpeg"), photo, listener);
    }
}
