// Stand-in for com.microsoft.windowsazure.messaging.NotificationHub (Azure Notification Hubs SDK). No hub can be
// reached here: the registrations it is given are kept in the process, as the hub keeps them, and each is answered
// with its registration id; a push token registered again on the same hub keeps its registration.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationHub {
    /** What the hubs hold, by registration id. */
    private static final Map<String, Registration> REGISTRATIONS = new ConcurrentHashMap<>();

    private final String notificationHubPath;

    /**
     * The connection string is ignored; the real hub signs its requests with it.
     */
    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
    }

    /**
     * Tags are ignored here, unlike the real hub, which stores them with the registration.
     */
    public Registration register(String pnsHandle, String... tags) throws Exception {
        for (Registration registration : REGISTRATIONS.values()) {
            if (registration.hubPath.equals(notificationHubPath) && registration.getPNSHandle().equals(pnsHandle)) {
                return registration;
            }
        }
        Registration registration = new Registration(UUID.randomUUID().toString(), notificationHubPath, pnsHandle);
        REGISTRATIONS.put(registration.getRegistrationId(), registration);
        return registration;
    }

    /** The registration a hub holds under this id, or null (what the hub's portal lists). */
    public static Registration getRegistration(String registrationId) {
        return REGISTRATIONS.get(registrationId);
    }
}
