/*
 * Builds a list from the "message" field of each post in a JSON "posts" array. When the array is
 * non-empty, it saves the list and the "Offline" marker to AppPrefs slot 5 through
 * GirlfriendStartActivity.currentActivity. load() does the work, and each call replaces the static
 * messages array.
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

public class OfflinePostLoader4 {

    public static String[] messages;
    private JSONArray posts = null;
    private String json;
    /**
     * Never cleared, so on a second load() this list may be longer than messages, which counts
     * only the latest run.
     */
    private List<String> messageList = new ArrayList<>();

    public OfflinePostLoader4(String json) {
        this.json = json;
    }

    public void load() {
        // A missing "posts" or "message" raises JSONException and skips the save. An empty array
        // makes messages.length 0, so the save is skipped there too.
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
            if (messages.length > 0) {
                AppPrefs.setSaveSlot5Tap(GirlfriendStartActivity.currentActivity, "Offline");
                AppPrefs.setEmojiSlot5Tags(GirlfriendStartActivity.currentActivity, messageList);
                Log.d("Tag", "Length" + messages.length);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
