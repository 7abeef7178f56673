// Stand-in for com.microsoft.windowsazure.notifications.NotificationsBroadcastReceiver (Azure Notification Hubs
// handler library): the manifest receiver of the push service's com.google.android.c2dm.intent.RECEIVE broadcast;
// it hands the push's extras to the handler the app set with NotificationsManager.handleNotifications.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsHandler handler = NotificationsManager.getHandler(context);
        if (handler != null && intent.getExtras() != null) {
            handler.onReceive(context, intent.getExtras());
        }
    }
}
