/*
 * A single shared instance that completes each event with the event's own notification, so the
 * notification shows unchanged.
 */
package callbacks;

import com.onesignal.k3_2;

/**
 * The push SDK's handler for a notification that arrives while the app is open: it lets it show.
 */
public final class NotificationHandler implements k3_2.ForegroundHandler {

    public static final NotificationHandler INSTANCE = new NotificationHandler();

    @Override
    public final void notificationWillShow(final k3_2.ReceivedEvent event) {
        event.complete(event.notification);
    }
}
