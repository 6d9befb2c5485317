/*
 * Reads each post's "message" from the JSON "posts" array and, when at least one is found, stores
 * the list and the marker "Offline" in AppPrefs slot 11, using
 * GirlfriendStartActivity.currentActivity as the context. Nothing is parsed until load() runs, and
 * every run overwrites the static messages array shared by all instances.
 */
package com.zalderia.wallpaper.offline;

import android.util.Log;

import com.zalderia.wallpaper.prefs.AppPrefs;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePostLoader2 {

    public static String[] messages;
    private JSONArray posts = null;
    private String json;
    /**
     * Kept for the life of the instance, so repeated load() calls on one object keep appending to
     * this list.
     */
    private ArrayList<String> messageList = new ArrayList<>();

    public OfflinePostLoader2(String json) {
        this.json = json;
    }

    public void load() {
        // If "posts" or any "message" is missing, JSONException skips both saves. An empty "posts"
        // array yields a zero-length messages array and saves nothing.
        try {
            JSONObject jsonObject = new JSONObject(json);
            posts = jsonObject.getJSONArray("posts");

            messages = new String[posts.length()];

            for (int i = 0; i < posts.length(); i++) {
                JSONObject c = posts.getJSONObject(i);
                messages[i] = c.getString("message");
                Log.e("Tag", "emoji:" + messages[i]);
                messageList.add(messages[i]);
            }
            if (messageList.size() > 0) {
                AppPrefs.setSaveSlot11Tap(GirlfriendStartActivity.currentActivity, "Offline");
                AppPrefs.setEmojiSlot11Tags(GirlfriendStartActivity.currentActivity, messageList);
                Log.d("Tag", "Length" + messages.length);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
