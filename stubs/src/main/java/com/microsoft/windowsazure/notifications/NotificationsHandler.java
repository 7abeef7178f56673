// Stand-in for com.microsoft.windowsazure.notifications.NotificationsHandler (Azure Notification Hubs handler
// library): the app's push handler base class.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {
    public void onReceive(Context context, Bundle bundle) {
    }
}
