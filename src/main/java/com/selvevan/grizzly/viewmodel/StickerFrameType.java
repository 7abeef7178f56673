/*
 * Two values, STICKER and FRAME, with no fields or methods.
 */
package com.selvevan.grizzly.viewmodel;

public enum StickerFrameType {
    STICKER,
    FRAME
}
