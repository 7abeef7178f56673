// Stand-in for com.microsoft.windowsazure.notifications.NotificationsManager (Azure Notification Hubs handler
// library). No push service exists here: it keeps the handler class it is given and registers nothing.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    private static Class<? extends NotificationsHandler> handlerClass;
    private static String senderId;

    public static void handleNotifications(Context context, String gcmAppId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        senderId = gcmAppId;
        handlerClass = notificationsHandlerClass;
    }

    public static void stopHandlingNotifications(Context context) {
        handlerClass = null;
    }
}
