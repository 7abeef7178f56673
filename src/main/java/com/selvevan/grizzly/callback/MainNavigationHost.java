/*
 * Host contract that reports the current main navigation section and supplies its ViewAttacher.
 */
package com.selvevan.grizzly.callback;

import com.selvevan.grizzly.enums.MainNavigationEnum;

public interface MainNavigationHost {
    MainNavigationEnum getCurrentNavigation();
    ViewAttacher getAttacher();
}
