/*
 * Persists small app settings in Android SharedPreferences through static get and set pairs, each
 * pair opening one named preference file with MODE_PRIVATE and reading or writing a single fixed
 * key in it. Four key shapes recur: an "Open" string that defaults to "On", an "add" int that
 * defaults to 5 or 4, a "TAP" string that defaults to "Online", and a "Tag" string set that
 * defaults to empty and comes back as a list. Every setter finishes with commit(), and a getter
 * called before its setter returns the default. The public static name fields are the only shared
 * state, and since several of them hold identical strings, some pairs read and write the same
 * file.
 */
package com.zalderia.wallpaper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;

/**
 * Every member is static, so no instance is needed; each method takes a Context only to call
 * getSharedPreferences, and any Context of the app reaches the same named files.
 */
public class AppPrefs {

    /**
     * Names the file used by setMainValue and getMainValue. Like every name field here it is
     * public and not final, so assigning it elsewhere would send later calls to a different file
     * while values already written stay in the old one.
     */
    public static String mainPrefs = "MY_PREFS_NAME";

    /**
     * emoji_1 through emoji_11 name per-slot files whose "Tag" key holds a string set; for slots 4
     * to 11 the same file also carries the "Open" string through the matching Alt field.
     */
    public static String emojiSlot1 = "emoji_1";
    public static String emojiSlot2 = "emoji_2";
    public static String emojiSlot3 = "emoji_3";
    public static String emojiSlot4 = "emoji_4";

    /**
     * save_1 through save_11 name per-slot files; the only key the methods here use in them is
     * "TAP", read back as "Online" until set.
     */
    public static String saveSlot1 = "save_1";
    public static String saveSlot2 = "save_2";
    public static String saveSlot3 = "save_3";
    public static String saveSlot4 = "save_4";

    /**
     * File holding the "Tag" set written by setShowTags and read by getShowTags.
     */
    public static String showPrefs = "show";

    /**
     * Slots 5 to 11 follow the same naming as slots 1 to 4 above, one file per slot.
     */
    public static String emojiSlot5 = "emoji_5";
    public static String emojiSlot6 = "emoji_6";
    public static String emojiSlot7 = "emoji_7";
    public static String emojiSlot8 = "emoji_8";
    public static String emojiSlot9 = "emoji_9";
    public static String emojiSlot10 = "emoji_10";
    public static String emojiSlot11 = "emoji_11";

    /**
     * Slots 5 to 11 of the "TAP" files, one file per slot.
     */
    public static String saveSlot5 = "save_5";
    public static String saveSlot6 = "save_6";
    public static String saveSlot7 = "save_7";
    public static String saveSlot8 = "save_8";
    public static String saveSlot9 = "save_9";
    public static String saveSlot10 = "save_10";
    public static String saveSlot11 = "save_11";

    /**
     * File for the "TAP" string of setShowBackground9Tap and getShowBackground9Tap.
     */
    public static String showBackground9Prefs = "Show_background9";
    /**
     * File for the "TAP" string of setDownloadTap and getDownloadTap.
     */
    public static String downloadPrefs = "download";
    /**
     * File that setImageTags fills with its "Tag" set.
     */
    public static String imagePrefs = "image";

    /**
     * outerCount and outerCountAlt hold the same string, so both outer pairs open one file and one
     * "add" key: setOuterAltValue(7) followed by getOuterValue returns 7, and each setter
     * overwrites what the other stored.
     */
    public static String outerCount = "outer";
    public static String outerCountAlt = "outer";
    /**
     * Files for the texture and text "add" ints, both of which default to 4.
     */
    public static String texturePrefs = "texture";
    public static String textPrefs = "Text";


    /**
     * These Alt fields hold the same strings as emojiSlot4 through emojiSlot11, so a slot's "Open"
     * methods and its "Tag" methods share one file; they use different keys, so a commit from one
     * leaves the other's value as it was.
     */
    public static String emojiSlot4Alt = "emoji_4";
    public static String emojiSlot5Alt = "emoji_5";
    public static String emojiSlot6Alt = "emoji_6";
    public static String emojiSlot7Alt = "emoji_7";
    public static String emojiSlot8Alt = "emoji_8";
    public static String emojiSlot9Alt = "emoji_9";
    public static String emojiSlot10Alt = "emoji_10";
    public static String emojiSlot11Alt = "emoji_11";

    /**
     * File for the brush "add" int, which defaults to 4.
     */
    public static String brushPrefs = "Brush";
    /**
     * File for the count "add" int, which defaults to 5.
     */
    public static String countPrefs = "count";

    /**
     * The array tag methods below open their file by the literal "Array", not through this field.
     */
    public static String arrayPrefs = "array";

    /**
     * Stores str under "Open" in emoji_4. SharedPreferences.Editor treats a null value as removing
     * the key, after which getEmojiSlot4Open returns "On" again.
     */
    public static void setEmojiSlot4Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot4Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        // commit() writes the file synchronously and blocks the calling thread until it is done,
        // unlike apply(); every setter in this class uses it.
        editor.commit();
    }

    public static String getEmojiSlot4Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot4Alt, MODE_PRIVATE);

        // Falls back to "On" when emoji_4 has no "Open" key, including before the first
        // setEmojiSlot4Open.
        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Uses a literal file name, "Bike", not one of the name fields; stores str under "Open" the
     * same way as the emoji slots.
     */
    public static void setBikeOpen(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences("Bike", MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getBikeOpen(Context context) {

        SharedPreferences get = context.getSharedPreferences("Bike", MODE_PRIVATE);

        // Returns "On" until setBikeOpen has stored a value.
        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Slot 5 "Open" setter, same as slot 4 but in the emoji_5 file.
     */
    public static void setEmojiSlot5Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot5Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot5Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot5Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }


    /**
     * Slot 6 "Open" pair in emoji_6; the getter defaults to "On".
     */
    public static void setEmojiSlot6Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot6Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot6Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot6Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Slot 7 "Open" pair in emoji_7, default "On".
     */
    public static void setEmojiSlot7Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot7Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot7Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot7Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }


    /**
     * Slot 8 "Open" pair in emoji_8, default "On".
     */
    public static void setEmojiSlot8Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot8Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot8Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot8Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Slot 9 "Open" pair in emoji_9, default "On".
     */
    public static void setEmojiSlot9Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot9Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot9Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot9Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Slot 10 "Open" pair in emoji_10, default "On".
     */
    public static void setEmojiSlot10Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot10Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot10Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot10Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }

    /**
     * Last of the "Open" pairs, writing to emoji_11, the same file setEmojiSlot11Tags uses for its
     * "Tag" set.
     */
    public static void setEmojiSlot11Open(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot11Alt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Open", str);
        editor.commit();
    }

    public static String getEmojiSlot11Open(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot11Alt, MODE_PRIVATE);

        String number = get.getString("Open", "On");

        return number;
    }


    /**
     * Stores addNumber under "add" in the count file exactly as given; the value is not bounded or
     * adjusted before it is written.
     */
    public static void setCountValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(countPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    public static int getCountValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(countPrefs, MODE_PRIVATE);

        // Default 5, so getCountValue returns 5 until setCountValue has run; the brush, texture
        // and text getters default to 4 instead.
        int number = get.getInt("add", 5);

        return number;
    }

    public static void setBrushValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(brushPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    public static int getBrushValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(brushPrefs, MODE_PRIVATE);

        // Default 4 when the brush file has no "add" key.
        int number = get.getInt("add", 4);

        return number;
    }

    public static void setMainValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(mainPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    /**
     * Reads "add" from the MY_PREFS_NAME file, defaulting to 5.
     */
    public static int getMainValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(mainPrefs, MODE_PRIVATE);

        int number = get.getInt("add", 5);

        return number;
    }

    public static void setTextureValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(texturePrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    public static int getTextureValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(texturePrefs, MODE_PRIVATE);

        // Default 4, as for brush and text.
        int number = get.getInt("add", 4);

        return number;
    }

    public static void setTextValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(textPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    public static int getTextValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(textPrefs, MODE_PRIVATE);

        // Default 4 when the Text file holds no "add" key.
        int number = get.getInt("add", 4);

        return number;
    }


    /**
     * Writes the "outer" file's "add" key, the same entry setOuterAltValue writes.
     */
    public static void setOuterValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(outerCount, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }

    /**
     * Despite the Alt name it reads the very entry getOuterValue reads, so both return the last
     * value written by either outer setter, or 5 before any write.
     */
    public static int getOuterAltValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(outerCountAlt, MODE_PRIVATE);

        int number = get.getInt("add", 5);

        return number;
    }

    /**
     * Writes the same "add" entry in "outer" as setOuterValue.
     */
    public static void setOuterAltValue(Context context, int addNumber) {
        SharedPreferences prefs = context.getSharedPreferences(outerCountAlt, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("add", addNumber);
        editor.commit();
    }


    /**
     * Defaults to 5, the same default as getOuterAltValue, so with the same file and key the two
     * outer getters always agree.
     */
    public static int getOuterValue(Context context) {
        SharedPreferences get = context.getSharedPreferences(outerCount, MODE_PRIVATE);

        int number = get.getInt("add", 5);

        return number;
    }


    /**
     * Before any tags have been saved this returns an empty list. The order of the returned list
     * follows the stored set's iteration order, not the order in which tags were saved.
     */
    public static List<String> getEmojiSlot1Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot1, MODE_PRIVATE);


        Set<String> set = null;

        // The new HashSet is only the fallback for a missing key; when the key exists,
        // getStringSet returns the set held by SharedPreferences, a set that is not to be
        // modified.
        set = get.getStringSet("Tag", new HashSet<String>());

        // Copying into an ArrayList gives the caller its own list, so adding to or removing from
        // it leaves the stored set unchanged.
        List<String> tags = new ArrayList<String>(set);
        return tags;
    }


    /**
     * Replaces the whole "Tag" set in the "Array" file rather than adding to it. Duplicates
     * collapse: setArrayTags(context, ["x", "y", "x"]) stores {"x", "y"}, and getArrayTags then
     * returns two items in set order. A null list makes addAll throw a NullPointerException before
     * anything is written.
     */
    public static void setArrayTags(Context context, List<String> arraytags) {
        SharedPreferences prefs = context.getSharedPreferences("Array", MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        // A fresh set per call is what gives the replace behaviour: it starts empty, holds only
        // this call's tags, and drops their list order.
        Set<String> set = new HashSet<String>();
        set.addAll(arraytags);

        // An empty list stores an empty set, which getArrayTags returns as an empty list, the same
        // result as when nothing was ever saved.
        editor.putStringSet("Tag", set);
        editor.commit();

    }

    /**
     * Returns an empty list if setArrayTags has never committed.
     */
    public static List<String> getArrayTags(Context context) {

        SharedPreferences get = context.getSharedPreferences("Array", MODE_PRIVATE);


        Set<String> set = null;

        // Same fallback and copying as getEmojiSlot1Tags, against the "Array" file.
        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Overwrites the "Tag" set in the show file with the distinct strings from showTags; an empty
     * list leaves an empty set stored.
     */
    public static void setShowTags(Context context, List<String> showTags) {
        SharedPreferences prefs = context.getSharedPreferences(showPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(showTags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    /**
     * Returns an empty list until setShowTags has stored a set.
     */
    public static List<String> getShowTags(Context context) {

        SharedPreferences get = context.getSharedPreferences(showPrefs, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Stores the distinct strings of imageTags as the "Tag" set in the image file, replacing any
     * set already there.
     */
    public static void setImageTags(Context context, List<String> imageTags) {
        SharedPreferences prefs = context.getSharedPreferences(imagePrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(imageTags);

        editor.putStringSet("Tag", set);
        editor.commit();
    }

    /**
     * Reads "TAP" from save_1; returns "Online" when the key is absent.
     */
    public static String getSaveSlot1Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot1, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * Like the other tag getters, this returns an empty list if no "Tag" set exists in emoji_2.
     */
    public static List<String> getEmojiSlot2Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot2, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Same read as getSaveSlot1Tap, against save_2.
     */
    public static String getSaveSlot2Tap(Context context) {


        SharedPreferences read = context.getSharedPreferences(saveSlot2, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * Stores str as the download file's "TAP" value; getDownloadTap returns it, or "Online" before
     * the first call.
     */
    public static void setDownloadTap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(downloadPrefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();
    }

    public static String getDownloadTap(Context context) {

        SharedPreferences read = context.getSharedPreferences(downloadPrefs, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }


    /**
     * Reads save_3's "TAP", defaulting to "Online".
     */
    public static String getSaveSlot3Tap(Context context) {
        SharedPreferences read = context.getSharedPreferences(saveSlot3, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * Uses the literal file name "KEY"; str goes under "TAP" there and getKeyTap reads it back.
     */
    public static void setKeyTap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences("KEY", MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();
    }

    public static String getKeyTap(Context context) {
        SharedPreferences read = context.getSharedPreferences("KEY", MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * Writes "TAP" in the literal file "Download_OuterLine", which no name field refers to.
     */
    public static void setDownloadOuterLineTap(Context context, String str) {
        SharedPreferences prefs=context.getSharedPreferences("Download_OuterLine",MODE_PRIVATE);


        SharedPreferences.Editor editor=prefs.edit();

        editor.putString("TAP",str);
        editor.commit();
    }


    public static String getDownloadOuterLineTap(Context context) {
        SharedPreferences read=context.getSharedPreferences("Download_OuterLine",MODE_PRIVATE);

        String readvalue=read.getString("TAP","Online");

        return readvalue;
    }


    /**
     * Returns an empty list until a "Tag" set exists in emoji_3.
     */
    public static List<String> getEmojiSlot3Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot3, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Replaces slot 4's "Tag" set in emoji_4; the "Open" entry written by setEmojiSlot4Open lives
     * in the same file and stays as it was because only "Tag" is edited.
     */
    public static void setEmojiSlot4Tags(Context context, List<String> emoji4Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot4, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji4Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    /**
     * Returns an empty list until setEmojiSlot5Tags has run at least once.
     */
    public static List<String> getEmojiSlot5Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot5, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Slot 5 tag setter; the slot 5 getter above reads back what this commits.
     */
    public static void setEmojiSlot5Tags(Context context, List<String> emoji5Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot5, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji5Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    /**
     * Returns an empty list until setEmojiSlot4Tags has run at least once.
     */
    public static List<String> getEmojiSlot4Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot4, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    /**
     * Stores str under "TAP" in save_4; getSaveSlot4Tap returns it, or "Online" before any write.
     */
    public static void setSaveSlot4Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot4, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot4Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot4, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * The emoji tag setters and getters for slots 6 to 11 follow the slot 5 pattern. The setter
     * replaces the set. The getter returns an empty list until the setter has stored a set.
     */
    public static void setEmojiSlot6Tags(Context context, List<String> emoji6Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot6, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        // Duplicates in emoji6Tags collapse here, so ["a", "a"] is stored as {"a"}.
        set.addAll(emoji6Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot6Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot6, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        // Copied into a new list so the caller may change it without touching the stored set.
        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    public static void setEmojiSlot7Tags(Context context, List<String> emoji7Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot7, MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji7Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot7Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot7, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    public static void setEmojiSlot8Tags(Context context, List<String> emoji8Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot8, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji8Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot8Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot8, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }


    public static void setEmojiSlot9Tags(Context context, List<String> emoji9Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot9, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji9Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot9Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot9, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }

    public static void setEmojiSlot10Tags(Context context, List<String> emoji10Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot10, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(emoji10Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot10Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot10, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }


    public static void setEmojiSlot11Tags(Context context, List<String> emoji11Tags) {
        SharedPreferences prefs = context.getSharedPreferences(emojiSlot11, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        // As in every tag setter, a null emoji11Tags fails in addAll with a NullPointerException
        // and nothing is committed.
        Set<String> set = new HashSet<String>();
        set.addAll(emoji11Tags);

        editor.putStringSet("Tag", set);
        editor.commit();

    }

    public static List<String> getEmojiSlot11Tags(Context context) {

        SharedPreferences get = context.getSharedPreferences(emojiSlot11, MODE_PRIVATE);


        Set<String> set = null;

        set = get.getStringSet("Tag", new HashSet<String>());

        List<String> tags = new ArrayList<String>(set);
        return tags;
    }



    /**
     * save_5 to save_11 each get a set and get pair on "TAP"; the values are free-form strings and
     * only the default "Online" is fixed by this class.
     */
    public static void setSaveSlot5Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot5, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot5Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot5, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }


    /**
     * save_6 "TAP" setter, read back by getSaveSlot6Tap.
     */
    public static void setSaveSlot6Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot6, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot6Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot6, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * save_7 "TAP" setter, read back by getSaveSlot7Tap.
     */
    public static void setSaveSlot7Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot7, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot7Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot7, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * save_8 "TAP" setter, read back by getSaveSlot8Tap.
     */
    public static void setSaveSlot8Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot8, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot8Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot8, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * Writes "TAP" to the Show_background9 file, separate from the save_9 file used by
     * setSaveSlot9Tap.
     */
    public static void setShowBackground9Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(showBackground9Prefs, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getShowBackground9Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(showBackground9Prefs, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

    /**
     * save_9 "TAP" setter, distinct from the Show_background9 file above.
     */
    public static void setSaveSlot9Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot9, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot9Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot9, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }


    /**
     * save_10 "TAP" setter, read back by getSaveSlot10Tap.
     */
    public static void setSaveSlot10Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot10, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    public static String getSaveSlot10Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot10, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }


    public static void setSaveSlot11Tap(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences(saveSlot11, MODE_PRIVATE);


        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("TAP", str);
        editor.commit();

    }

    /**
     * Last save-slot getter: reads save_11's "TAP", or "Online" if it was never stored.
     */
    public static String getSaveSlot11Tap(Context context) {

        SharedPreferences read = context.getSharedPreferences(saveSlot11, MODE_PRIVATE);

        String readvalue = read.getString("TAP", "Online");

        return readvalue;
    }

}
