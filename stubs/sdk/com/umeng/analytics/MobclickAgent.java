/*
 * Stand-in for Umeng's analytics (com.umeng.analytics), an outside analytics service: the served
 * packages fail the JVM's verifier and reach for outside servers (see README). Events are kept in
 * memory and logged, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** The events reported so far, as "id" or "id {map}". */
    public static final List<String> sEvents = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> map) {
        sEvents.add(eventId + " " + map);
        Log.i("MobclickAgent", "event " + eventId + " " + map);
    }
}
