package com.onesignal;

import org.json.JSONObject;

/** Stand-in for the push SDK's notification (not served here): g title, h body, i extra data, n launch URL. */
public final class x1_2 {

    public final String g;
    public final String h;
    public final JSONObject i;
    public final String n;

    public x1_2(String title, String body, JSONObject data, String launchUrl) {
        this.g = title;
        this.h = body;
        this.i = data;
        this.n = launchUrl;
    }
}
