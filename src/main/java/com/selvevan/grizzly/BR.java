// Binding variable ids of the app's layouts (the data-binding compiler's BR class, written by hand).
// The ids are the ones DataBinderMapperImpl.VariableKeys names and the binding classes use as literals.
package com.selvevan.grizzly;

/**
 * Each id is the slot a binding class uses when a layout variable is set, so every value must
 * match the literal in the binding classes and the name in DataBinderMapperImpl.VariableKeys. The
 * ids run from 0 to 30 with no gaps, in alphabetical order of the names. A new name keeps that
 * order only if every id after it moves up by one.
 */
public class BR {
    /**
     * Id 0 is the data-binding library's id for all properties at once: notifying it makes a
     * binding re-read every bound value instead of one.
     */
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int birthday = 2;
    public static final int bodyHairTitle = 3;
    public static final int description = 4;
    public static final int displayDate = 5;
    public static final int displayMessage = 6;
    public static final int email = 7;
    public static final int featureEntity = 8;
    public static final int fromText = 9;
    public static final int handler = 10;
    public static final int hasPublicPhoto = 11;
    public static final int itemViewModel = 12;
    public static final int listener = 13;
    public static final int message = 14;
    public static final int newPassword = 15;
    public static final int noteButtonTitle = 16;
    public static final int oldPassword = 17;
    public static final int password = 18;
    public static final int photo = 19;
    public static final int premium = 20;
    public static final int preview = 21;
    public static final int relationshipTitle = 22;
    public static final int scheduleTitle = 23;
    public static final int silentHours = 24;
    public static final int sound = 25;
    public static final int toText = 26;
    public static final int typeTitle = 27;
    public static final int verifyPassword = 28;
    public static final int view = 29;
    public static final int viewModel = 30;
}
