/*
 * Lists the three onboarding pages, PHOTO, VERIFICATION and LOCATION, in declaration order.
 */
package com.selvevan.grizzly.enums;

public enum OnboardingPageEnum {
    PHOTO,
    VERIFICATION,
    LOCATION
}
