/*
 * Four cache kinds as a plain enum without fields or methods.
 */
package com.selvevan.grizzly.enums;

public enum EncountersCacheType {
    GRID, FAVORITE, MY_FAVORITE, VISITORS
}
