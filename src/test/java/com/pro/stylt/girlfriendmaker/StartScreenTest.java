/*
 * Covers the launcher screen: the fetched app list, restoring cached slots offline, picking a
 * picture from the gallery or camera behind the storage permission, the menu buttons, the rate
 * dialog driven by open-count preferences, the daily refresh dates, and back opening the exit
 * screen. Each test builds a fresh GirlfriendStartActivity through start(). Several results appear
 * only after posted or delayed main-looper work, so the tests drive the main looper themselves
 * with idle, idleFor or TestSupport.idleUntil before asserting.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pro.stylt.girlfriendmaker.Activity.ExitActivity;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;
import com.pro.stylt.girlfriendmaker.Activity.MainActivity;
import com.pro.stylt.girlfriendmaker.Activity.MyGallaryActivity;
import com.zalderia.wallpaper.offline.PostHolder;
import com.zalderia.wallpaper.offline.PostHolder2;
import com.zalderia.wallpaper.offline.PostHolder3;
import com.zalderia.wallpaper.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(AppTestRunner.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private GirlfriendStartActivity start() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(GirlfriendStartActivity.class).setup().get();
    }

    private void grantStorage() {
        // Grants both storage permissions; the screen's checks pass only once they are granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void appListShowsTheServedAppsAndARowOpensItsLink() throws Exception {
        GirlfriendStartActivity activity = start();
        // Waits for exactly three laid-out rows, the number of apps the served list holds.
        TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getChildCount() == 3);
        RecyclerView list = activity.recyclerView;
        assertEquals("Selfie Camera", ((TextView) list.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());
        // Tapping the second row opens that app's store link with ACTION_VIEW.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage", opened.getDataString());
    }

    @Test
    public void offlineTheCachedSlotsAreRestored() {
        // A null active network makes the device look offline, so the screen restores slots from
        // preferences instead of fetching.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int slot = 1; slot <= 3; slot++) {
            // Each slot n gets a "save_n" file marked "Offline" and an "emoji_n" file whose "Tag"
            // set holds "sn", e.g. slot 2 holds {"s2"}.
            app.getSharedPreferences("save_" + slot, 0).edit().putString("TAP", "Offline").commit();
            app.getSharedPreferences("emoji_" + slot, 0).edit().putStringSet("Tag", new HashSet<>(Arrays.asList("s" + slot))).commit();
        }
        GirlfriendStartActivity activity = start();
        // Slots 1, 2 and 3 land in PostHolder, PostHolder2 and PostHolder3 in that order.
        assertArrayEquals(new String[]{"s1"}, PostHolder.values);
        assertArrayEquals(new String[]{"s2"}, PostHolder2.values);
        assertArrayEquals(new String[]{"s3"}, PostHolder3.values);
        // Offline nothing is fetched, so the app list never gets an adapter.
        assertNull(activity.recyclerView.getAdapter());

        // Slot 1 stays marked Offline but loses its tags, so the next start must overwrite the
        // earlier {"s1"} with an empty array.
        app.getSharedPreferences("emoji_1", 0).edit().clear().commit();
        start();
        assertArrayEquals("slot 1 saved with no tags restores none", new String[0], PostHolder.values);
    }

    @Test
    public void galleryPickAsksForStorageThenOpensTheEditor() throws Exception {
        GirlfriendStartActivity activity = start();
        // The start button opens a dialog offering gallery or camera.
        activity.findViewById(R.id.img_lets_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imggallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Without storage granted, the gallery choice asks for WRITE_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Clears the permission request activity so the next read returns the pick intent.
        shadow.clearNextStartedActivities();

        grantStorage();
        // The arrays are empty, so the screen has to go by the permissions now granted to continue
        // to the pick.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, new String[0], new int[0]);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(292, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // -1 is RESULT_OK; the picked Uri reads as the three registered bytes.
        shadow.receiveResult(pick.intent, -1, new Intent().setData(picked));
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(9824, editor.requestCode);
        // The editor receives a file path, and that file must hold exactly the picked bytes, so
        // the content is copied rather than linked.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(editor.intent.getStringExtra("image_uri")).toPath()));
    }

    @Test
    public void cameraPhotoOpensTheEditorAndAMissingOneShowsTheMessage() throws Exception {
        // Puts external storage and the public Pictures folder in one shared place, so the
        // FileProvider can serve the camera's output file.
        TestSupport.deviceStorage();
        grantStorage();
        GirlfriendStartActivity activity = start();
        activity.openCamera();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(191, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must write through the app's FileProvider, not to a plain file Uri.
        assertEquals("com.pro.stylt.girlfriendmaker.provider", output.getAuthority());

        // Nothing was written at the output, so the result shows Picture_not_exist_in_memory_card
        // instead of opening the editor.
        shadowOf(activity).receiveResult(capture.intent, -1, null);
        assertEquals(app.getString(R.string.Picture_not_exist_in_memory_card), ShadowToast.getTextOfLatestToast());

        activity.openCamera();
        capture = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the first capture's Uri only to check that the Pictures folder now exists.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(photo.getParentFile().exists());
        // Each capture may name a new file, so the name is taken from the second intent's
        // EXTRA_OUTPUT before writing a 20x20 red picture there.
        File written = TestSupport.picture(new File(photo.getParentFile(), capture.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment()), 20, 20, Color.RED);
        shadowOf(activity).receiveResult(capture.intent, -1, null);
        // This time the editor is started with startActivity, carrying the written file's path as
        // "image_uri".
        assertEquals(written.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("image_uri"));
    }

    @Test
    public void myGalleryOpensBehindTheStoragePermission() {
        GirlfriendStartActivity activity = start();
        activity.findViewById(R.id.img_shimmer).performClick();
        // Without permission, the gallery button starts the system's permission request activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        grantStorage();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals(MyGallaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonsOpenTheirStorePagesOrShowTheMessage() {
        GirlfriendStartActivity activity = start();
        String other = "com.pro.stylt.stylishphotoeditorforboysfree";
        activity.findViewById(R.id.img_save_photo).performClick();
        // While the other package is not installed, the button opens its store details page.
        assertEquals("https://play.google.com/store/apps/details?id=" + other, shadowOf(activity).getNextStartedActivity().getDataString());
        PackageInfo installed = new PackageInfo();
        installed.packageName = other;
        ComponentName launcher = new ComponentName(other, other + ".Start");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Installing the package and giving it a MAIN/LAUNCHER activity lets a launch intent for
        // it resolve, so the same button now starts that component.
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        activity.findViewById(R.id.img_save_photo).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.img_more_app).performClick();
        // The more-apps button opens a developer page in the store.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("store/apps/developer"));
        activity.findViewById(R.id.img_rate_us).performClick();
        // Rate opens market details for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when no activity can handle the intent;
        // the screen then shows the toast, whose leading space is part of the expected text.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.img_rate_us).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogShowsOnceTheOpenCountIsReached() {
        // With rate_us_count at 1, the first open already reaches the count; idleFor runs delayed
        // tasks due within four seconds, which shows the dialog.
        ImageUtils.putPref(app, "rate_us_count", 1);
        GirlfriendStartActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sets app_open_count to -1 and opens the market page.
        assertEquals(-1, ImageUtils.getPrefInt(app, "app_open_count", 0));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogLaterResetsTheCountAndAMenuTapCancelsTheCheck() {
        ImageUtils.putPref(app, "rate_us_count", 1);
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Set to 3 so the reset to 0 is visible; the default of -5 tells a missing key apart from
        // 0.
        ImageUtils.putPref(app, "app_open_count", 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ImageUtils.getPrefInt(app, "app_open_count", -5));

        // Reset so getLatestDialog returns null unless a new dialog is shown.
        ShadowDialog.reset();
        GirlfriendStartActivity again = start();
        // A menu tap before the delay runs cancels the pending rate check, so no dialog appears.
        again.findViewById(R.id.img_save_photo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyAndWeeklyRefreshRecordToday() {
        // An old date forces the daily refresh on this start.
        ImageUtils.putPref(app, "last_user_update", "01-01-2020");
        start();
        String today = ImageUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy");
        assertEquals(today, ImageUtils.getPrefString(app, "last_user_update", ""));
        // LAST_META_DATE is written only by delayed work, so it is still empty right after start
        // and holds today after three seconds.
        assertEquals("", ImageUtils.getPrefString(app, "LAST_META_DATE", ""));
        // interstitial_position gets its first-run value of 7.
        assertEquals(7, ImageUtils.getPrefInt(app, "interstitial_position", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(today, ImageUtils.getPrefString(app, "LAST_META_DATE", ""));

        // Set to 0 and started again: the value stays 0, so first-run defaults are not applied
        // twice.
        ImageUtils.putPref(app, "interstitial_position", 0);
        start();
        assertEquals("first-run defaults are set once", 0, ImageUtils.getPrefInt(app, "interstitial_position", 0));
    }

    @Test
    public void backOpensTheExitScreenWithTheFetchedApps() throws Exception {
        GirlfriendStartActivity activity = start();
        // Waits until the fetch has filled posts with the three served apps.
        TestSupport.idleUntil(() -> activity.posts.size() == 3);
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The exit screen reads its list from the static ExitActivity.appList, which back fills
        // before finishing the start screen.
        assertEquals(3, ExitActivity.appList.size());
        assertTrue(activity.isFinishing());
    }
}
