package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push SDK's entry class (not served here; nor is its server). opened and received
 * deliver what the server would: a tapped notification goes to the opened handler o_2, or waits with p
 * set until h() hands it on; one that arrives while the app is open goes through the handler in n.
 */
public final class k3_2 {

    public interface s_2 {
        void a(g2_2 result);
    }

    public interface ForegroundHandler {
        void notificationWillShow(ReceivedEvent event);
    }

    /** A notification that arrived while the app is open; complete shows it, or nothing when given null. */
    public static final class ReceivedEvent {
        public final x1_2 notification;

        ReceivedEvent(x1_2 notification) {
            this.notification = notification;
        }

        public void complete(x1_2 shown) {
            if (shown != null) {
                show(shown);
            }
        }
    }

    public static Context context;
    public static String appId;
    public static ForegroundHandler n;
    public static s_2 o_2;
    public static boolean p;
    private static final List<g2_2> waiting = new ArrayList<>();
    private static int shownCount;

    private k3_2() {
    }

    public static void B(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void T(String id) {
        appId = id;
    }

    /** The user tapped a notification. */
    public static void opened(x1_2 notification) {
        synchronized (waiting) {
            waiting.add(new g2_2(notification));
            p = true;
        }
        if (o_2 != null) {
            h();
        }
    }

    /** Hands the waiting opened notifications on to the opened handler. */
    public static void h() {
        List<g2_2> results;
        synchronized (waiting) {
            results = new ArrayList<>(waiting);
            waiting.clear();
            p = false;
        }
        for (g2_2 result : results) {
            o_2.a(result);
        }
    }

    /** A notification arrived while the app is open. */
    public static void received(x1_2 notification) {
        ReceivedEvent event = new ReceivedEvent(notification);
        if (n != null) {
            n.notificationWillShow(event);
        } else {
            event.complete(notification);
        }
    }

    static void show(x1_2 notification) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(++shownCount, new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.g)
                .setContentText(notification.h)
                .build());
    }
}
