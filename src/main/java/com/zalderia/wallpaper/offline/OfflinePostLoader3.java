/*
 * Pulls the "message" string from every entry of the JSON "posts" array. If any are read, it
 * writes the list and then the "Offline" marker to AppPrefs slot 4, with
 * GirlfriendStartActivity.currentActivity as the context. Parsing happens only in load(), which
 * replaces the static messages array each time.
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

public class OfflinePostLoader3 {

    public static String[] messages;
    private JSONArray posts = null;
    private String json;
    /**
     * Not reset between calls, so a second load() on this instance saves the old entries and the
     * new ones together.
     */
    private List<String> messageList = new ArrayList<>();

    public OfflinePostLoader3(String json) {
        this.json = json;
    }

    public void load() {
        // A JSONException from a missing key leaves the preferences untouched. Zero posts give an
        // empty messages array and no save.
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
                AppPrefs.setEmojiSlot4Tags(GirlfriendStartActivity.currentActivity, messageList);
                Log.d("Tag", "Length" + messages.length);
                AppPrefs.setSaveSlot4Tap(GirlfriendStartActivity.currentActivity, "Offline");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
