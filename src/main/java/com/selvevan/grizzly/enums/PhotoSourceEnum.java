/*
 * Plain enum of photo origins with no extra data.
 */
package com.selvevan.grizzly.enums;

/**
 * Where a photo came from (sent with the upload analytics).
 */
public enum PhotoSourceEnum {
    CAMERA,
    GALLERY,
    FACEBOOK,
    INSTAGRAM
}
