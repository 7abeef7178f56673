// Stand-in for com.google.firebase.database.ServerValue (Firebase Realtime Database client).
// The placeholder is replaced by the write time when a value holding it is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
