/*
 * Four bare states with no fields or methods, so code holding one compares or switches on the
 * constant itself.
 */
package com.selvevan.grizzly.enums;

/**
 * Where the chat's voice input is: nothing recorded yet, recording, a recording ready to send, or that
 * recording playing back before it is sent.
 */
public enum VoiceInputStateEnum {

    INITIAL,
    RECORDING,
    RECORDED,
    PREVIEW
}
