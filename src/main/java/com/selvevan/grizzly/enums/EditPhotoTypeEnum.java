/*
 * Two photo-editing modes, filters and stickers, carrying no extra data.
 */
package com.selvevan.grizzly.enums;

public enum EditPhotoTypeEnum {
    FILTERS,
    STICKERS;
}
