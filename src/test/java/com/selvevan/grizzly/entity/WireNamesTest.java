/*
 * Checks Gson's mapping between fields and JSON keys for two REST entities, in both directions:
 * writing a weight request and reading a snap response.
 */
package com.selvevan.grizzly.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.entity.request.WeightSEntity;
import com.selvevan.grizzly.entity.snap.SnapEntity;

import org.junit.Test;

/** The JSON keys that Gson maps for the REST entities. */
public class WireNamesTest {

    private final Gson gson = new Gson();

    @Test
    public void requestBodyUsesTheWireKeys() {
        // The size check allows only the two expected keys, so any new serialised field in
        // WeightSEntity fails it.
        JsonObject json = gson.toJsonTree(new WeightSEntity(81.5f, "sig")).getAsJsonObject();
        assertEquals(81.5f, json.get("weight").getAsFloat(), 0f);
        assertEquals("sig", json.get("reward_sig").getAsString());
        assertEquals(2, json.size());
    }

    @Test
    public void responseIsReadFromTheWireKeys() {
        // Keys are read exactly as written, so renaming a field without a serialised name breaks
        // this parse.
        SnapEntity snap = gson.fromJson("{\"id\":7,\"token\":\"t\",\"url\":\"http://h/s.jpg\"}", SnapEntity.class);
        assertEquals(7, snap.getId());
        assertEquals("t", snap.getToken());
        assertEquals("http://h/s.jpg", snap.getUrl());
    }
}
