package com.onesignal;

/** Stand-in for the push SDK's result of an opened notification (not served here): c is the notification. */
public final class g2_2 {

    public final x1_2 c;

    public g2_2(x1_2 notification) {
        this.c = notification;
    }
}
