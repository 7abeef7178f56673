/*
 * Enum of lookup kinds, each holding the value sent as the type query parameter.
 */
package com.selvevan.grizzly.enums;

/**
 * How the search screen looks a user up (GET profiles/{user}?type=): a query of digits is a user id, anything
 * else a username.
 */
public enum UserProfileSearchType {
    ID("id"),
    USERNAME("username");

    private final String value;

    UserProfileSearchType(String value) {
        this.value = value;
    }

    public static UserProfileSearchType getSearchTypeByQuery(String query) {
        // Surrounding spaces are trimmed first, e.g. " 1234 " gives ID, while "12ab" and null give
        // USERNAME.
        return query != null && query.trim().matches("[0-9]+") ? ID : USERNAME;
    }

    /** The "type" query value of the request. */
    public static String getValueForType(UserProfileSearchType type) {
        return type.value;
    }
}
