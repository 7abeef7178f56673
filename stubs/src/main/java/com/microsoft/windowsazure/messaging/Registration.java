// Stand-in for com.microsoft.windowsazure.messaging.Registration (Azure Notification Hubs SDK): one device's
// registration on a hub (see NotificationHub).
package com.microsoft.windowsazure.messaging;

public class Registration {
    final String hubPath;
    private final String registrationId;
    private final String pnsHandle;

    Registration(String registrationId, String hubPath, String pnsHandle) {
        this.registrationId = registrationId;
        this.hubPath = hubPath;
        this.pnsHandle = pnsHandle;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getPNSHandle() {
        return pnsHandle;
    }
}
