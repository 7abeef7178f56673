package com.selvevan.grizzly.enums;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The keys that the enums send to and read from the backend. */
public class EnumKeysTest {

    @Test
    public void gsonWritesAndReadsTheWireKey() {
        Gson gson = new Gson();
        assertEquals("\"Body_Hair_Some_Hair\"", gson.toJson(BodyHairEnum.SOME_HAIR));
        assertEquals(BodyHairEnum.VERY_HAIRY, gson.fromJson("\"Body_Hair_Very_Hairy\"", BodyHairEnum.class));
    }

    @Test
    public void lookupIgnoresCaseAndFallsBackToUnspecified() {
        assertEquals(BodyHairEnum.HAIRY, BodyHairEnum.get("body_hair_hairy"));
        assertEquals(BodyHairEnum.UNSPECIFIED, BodyHairEnum.get("Body_Hair_Bald"));
        assertEquals(BodyHairEnum.UNSPECIFIED, BodyHairEnum.get(null));
    }

    @Test
    public void everyDeleteReasonHasItsOwnKey() {
        Set<String> keys = new HashSet<>();
        for (DeleteReasonsEnum reason : DeleteReasonsEnum.values()) keys.add(reason.getKey());
        assertEquals(DeleteReasonsEnum.values().length, keys.size());
    }
}
