/*
 * Empty marker interface shared by EncounterProfileItem and MyProfileItem, so both row kinds have
 * one common type.
 */
package com.selvevan.grizzly.encounterprofile;

public interface EncounterProfileTag {
}
