// Stand-in for com.microsoft.windowsazure.notifications.NotificationsManager (Azure Notification Hubs handler
// library). No push service exists here: it keeps the handler class it is given (in the app's preferences, as the
// library does, so a push reaching a process that has not shown a screen yet still finds it) and registers nothing.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationsManager {
    private static final String PREFERENCES = "com.microsoft.windowsazure.notifications";
    private static final String HANDLER_CLASS = "handler_class";

    public static void handleNotifications(Context context, String gcmAppId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        preferences(context).edit().putString(HANDLER_CLASS, notificationsHandlerClass.getName()).apply();
    }

    /** A new instance of the app's handler, or null while none is set. */
    static NotificationsHandler getHandler(Context context) {
        String name = preferences(context).getString(HANDLER_CLASS, null);
        if (name == null) {
            return null;
        }
        try {
            return (NotificationsHandler) Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
