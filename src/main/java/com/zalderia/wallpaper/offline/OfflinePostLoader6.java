/*
 * Turns the "message" values of a JSON "posts" array into a list. When that list is non-empty, it
 * saves the list and the marker "Offline" in AppPrefs slot 7 via
 * GirlfriendStartActivity.currentActivity. Only load() parses, and each call resets the static
 * messages array that all instances share.
 */
package com.zalderia.wallpaper.offline;

import android.util.Log;

import com.zalderia.wallpaper.prefs.AppPrefs;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePostLoader6 {

    public static String[] messages;
    private JSONArray posts = null;
    private String json;
    /**
     * Not cleared between calls, so loading twice with one object saves the messages from both
     * runs.
     */
    private List<String> messageList = new ArrayList<>();

    public OfflinePostLoader6(String json) {
        this.json = json;
    }

    public void load() {
        // A missing "posts" or "message" throws JSONException, which is caught, so nothing is
        // saved. An empty array produces no save either.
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
                AppPrefs.setSaveSlot7Tap(GirlfriendStartActivity.currentActivity, "Offline");
                AppPrefs.setEmojiSlot7Tags(GirlfriendStartActivity.currentActivity, messageList);
                Log.d("Tag", "Length" + messages.length);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
