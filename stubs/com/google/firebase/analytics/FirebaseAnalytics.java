package com.google.firebase.analytics;

import android.content.Context;

import x3.m2_2;

/** Stand-in for the analytics SDK (not served here): a is its measurement service. */
public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    private static FirebaseAnalytics instance;

    public final m2_2 a;

    private FirebaseAnalytics(m2_2 measurement) {
        this.a = measurement;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            // This stub ignores the context, while the real SDK builds its instance from it.
            instance = new FirebaseAnalytics(new m2_2());
        }
        return instance;
    }
}
