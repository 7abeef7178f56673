/*
 * Account-deletion reasons, each pairing a key with a display string resource. getReason picks a
 * reason by list position, and toArray builds display labels in the same order, so entry i of that
 * array is the label of getReason(i).
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public enum DeleteReasonsEnum {

    BOYFRIEND("DeleteReason_1", R.string.delete_reason_1),
    DIFFERENT_APP("DeleteReason_2", R.string.delete_reason_2),
    NO_PROFILES("DeleteReason_3", R.string.delete_reason_3),
    UNHAPPY("DeleteReason_4", R.string.delete_reason_4),
    OTHER("DeleteReason_5", R.string.delete_reason_5);

    private final int mTextResId;
    private final String mKey;

    DeleteReasonsEnum(String key, int stringResId) {
        mKey = key;
        mTextResId = stringResId;
    }

    /**
     * Has no bounds check, so a position outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    public static DeleteReasonsEnum getReason(int position) {
        return DeleteReasonsEnum.values()[position];
    }

    public static String[] toArray() {
        String[] names = new String[DeleteReasonsEnum.values().length];

        for (int i = 0; i < DeleteReasonsEnum.values().length; i++) {
            names[i] = DeleteReasonsEnum.values()[i].toString();
        }
        return names;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns the resource text rather than the constant name, which is what toArray collects as
     * labels.
     */
    @Override
    public String toString() {
        return GrizzlyApplication.getContext().getString(mTextResId);
    }

}
