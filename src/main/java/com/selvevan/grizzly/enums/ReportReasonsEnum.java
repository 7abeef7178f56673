/*
 * Lists the report reasons a user can choose, each with a server key and a localized text
 * resource. toArray builds the localized labels in declaration order, so a position picked from
 * that array maps back through getReason to the same constant.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public enum ReportReasonsEnum {
    ANNOYING("ReportReason_1", R.string.report_reason_1),
    FAKE("ReportReason_2", R.string.report_reason_2),
    HARRASING("ReportReason_3", R.string.report_reason_3),
    INAPPROPRIATE("ReportReason_4", R.string.report_reason_4),
    UNDERAGE("ReportReason_5", R.string.report_reason_5),
    OTHER("ReportReason_6", R.string.report_reason_6);

    private final String mKey;
    private final int mTextResId;

    ReportReasonsEnum(String key, int textId) {
        mKey = key;
        mTextResId = textId;
    }

    /**
     * The index must be 0 to 5: 2 gives HARRASING, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ReportReasonsEnum getReason(int index) {
        return ReportReasonsEnum.values()[index];
    }

    public static String[] toArray() {
        String[] strings = new String[ReportReasonsEnum.values().length];
        for (int index = 0; index < ReportReasonsEnum.values().length; index++) {
            strings[index] = ReportReasonsEnum.values()[index].toString();
        }
        return strings;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return GrizzlyApplication.getContext().getString(mTextResId);
    }
}
