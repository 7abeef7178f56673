// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Cloud Messaging's instance id): the push
// service's token for this device. No push service can be reached here, so the device's token is made here, once
// per process, and stays the same for every caller.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
