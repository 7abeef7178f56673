/*
 * Empty marker interface with no members, implemented by EncounterListItem.
 */
package com.selvevan.grizzly.encounterlist;

public interface EncounterListTag {
}
