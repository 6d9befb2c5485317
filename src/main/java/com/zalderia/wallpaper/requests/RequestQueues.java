/*
 * Keeps one Volley RequestQueue per process, made on the first getInstance call; every caller
 * shares it, and add only forwards requests to that queue.
 */
package com.zalderia.wallpaper.requests;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class RequestQueues {
    private static RequestQueues instance;
    private final RequestQueue queue;

    private RequestQueues(Context context) {
        // Building from the application context keeps the static instance from holding on to the
        // calling activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads that arrive first at the same moment cannot build two queues.
     */
    public static synchronized RequestQueues getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueues(context);
        }
        return instance;
    }

    public <T> void add(com.android.volley.Request<T> request) {
        queue.add(request);
    }
}
