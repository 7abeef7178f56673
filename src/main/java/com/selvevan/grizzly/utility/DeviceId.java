/*
 * Gives every DeviceId instance one static UUID. On first construction it is read from
 * AppPreferences, or generated and saved there if none is stored, so later runs reuse it.
 * Double-checked locking on the class stops concurrent first constructions from creating two IDs.
 */
package com.selvevan.grizzly.utility;

import java.util.UUID;

public class DeviceId {
    private static UUID deviceUuid;

    public DeviceId() {
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    AppPreferences prefs = new AppPreferences();
                    // A stored value that is not a valid UUID string makes UUID.fromString throw
                    // IllegalArgumentException.
                    String id = prefs.getDeviceId();
                    if (id != null) {
                        // Use previously stored ID
                        deviceUuid = UUID.fromString(id);
                    } else {
                        deviceUuid = UUID.randomUUID();

                        // Persist the newly generated ID
                        prefs.setDeviceId(deviceUuid.toString());
                    }
                }
            }
        }
    }

    public String getDeviceId() {
        if (deviceUuid != null) {
            return deviceUuid.toString();
        } else {
            return null;
        }
    }
}
