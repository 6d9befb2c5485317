/*
 * Collects the "message" text of each object in a JSON "posts" array and, if any were read, saves
 * that list and the marker "Offline" through the AppPrefs slot 10 setters, with
 * GirlfriendStartActivity.currentActivity as the context. The constructor only stores the text;
 * load() does the parsing, and each call replaces the shared static messages array.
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

public class OfflinePostLoader {

    public static String[] messages;
    private JSONArray posts = null;
    private String json;
    /**
     * Belongs to the instance and is never cleared, so a second load() on the same object appends
     * to the entries from the first run.
     */
    private List<String> messageList = new ArrayList<>();

    public OfflinePostLoader(String json) {
        this.json = json;
    }

    public void load() {
        // A missing "posts" array or a post without "message" throws JSONException, which is
        // caught below, so nothing is saved; an empty array also skips the save.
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
                AppPrefs.setSaveSlot10Tap(GirlfriendStartActivity.currentActivity, "Offline");
                AppPrefs.setEmojiSlot10Tags(GirlfriendStartActivity.currentActivity, messageList);
                Log.d("Tag", "Length" + messages.length);
            }





        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
