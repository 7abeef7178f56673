/*
 * Chat input kinds, a plain enum with no fields or methods.
 */
package com.selvevan.grizzly.enums;

public enum ChatInputTypeEnum {

    TEXT,
    GIPHY,
    PHRASES,
    STICKERS,
    VOICE
}
