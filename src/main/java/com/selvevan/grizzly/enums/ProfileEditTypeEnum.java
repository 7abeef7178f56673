/*
 * Names each editable profile field with a display key. toString and getKey both return that key,
 * so RELATIONSHIP_STATUS prints as "Relationship status".
 */
package com.selvevan.grizzly.enums;

public enum ProfileEditTypeEnum {
    NAME("Name"),
    BIRTHDAY("Birthday"),
    ABOUT("About"),
    WEIGHT("Weight"),
    HEIGHT("Height"),
    RELATIONSHIP_STATUS("Relationship status"),
    LOOKING_FOR("Looking for"),
    INTERESTS("Interests"),
    TYPE("Type"),
    ROLE("Role"),
    TRANSGENDER("Transgender"),
    BODY_HAIR("Body hair"),
    HANDKERCHIEF_CODE("Handkerchief code");
    /**
     * The field is not final, but no member here reassigns it.
     */
    private String key;

    ProfileEditTypeEnum(String k){
        key = k;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
