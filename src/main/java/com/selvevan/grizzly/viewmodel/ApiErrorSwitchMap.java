package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.enums.ApiErrorEnum;

// Maps ApiErrorEnum constants to the case indexes of a switch statement.
public final class ApiErrorSwitchMap {
    /**
     * Indexed by ordinal; constants not listed here stay zero and so match no case.
     */
    public static final int[] $SwitchMap$com$selvevan$grizzly$enums$ApiErrorEnum = new int[ApiErrorEnum.values().length];

    static {
        $SwitchMap$com$selvevan$grizzly$enums$ApiErrorEnum[ApiErrorEnum.USER_NOT_FOUND.ordinal()] = 1;
        $SwitchMap$com$selvevan$grizzly$enums$ApiErrorEnum[ApiErrorEnum.INVALID_PHONE_VERIFICATION.ordinal()] = 2;
    }
}
