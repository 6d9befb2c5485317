/*
 * Exercises the screens built around saved pictures: both share screens, the gallery grid, the
 * swipe pager and the start screen's reload when the gallery returns. MediaScannerShadow replaces
 * the platform scanner, so scans finish at once. Before each test, storage is pointed at a shared
 * temporary folder emptied of pictures, and one 60x40 green JPEG, IMG_1.jpg, is written into
 * BaseActivity.photoFolder(). MyGallaryActivity keeps imagePaths and adapter as statics that
 * outlive a single activity and a single test, so tests that depend on a fresh load clear the list
 * first.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.pro.stylt.girlfriendmaker.Activity.BaseActivity;
import com.pro.stylt.girlfriendmaker.Activity.GalleryImageSwipeActivity;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;
import com.pro.stylt.girlfriendmaker.Activity.MainActivity;
import com.pro.stylt.girlfriendmaker.Activity.MyGallaryActivity;
import com.pro.stylt.girlfriendmaker.Activity.ShareActivity;
import com.pro.stylt.girlfriendmaker.Activity.ShareNewActivity;
import com.zalderia.wallpaper.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(AppTestRunner.class)
@Config(shadows = MediaScannerShadow.class)
public class SavedPicturesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rewritten for every test by savePicture; tests delete it or check its path.
     */
    private File saved;

    @Before
    public void savePicture() throws Exception {
        TestSupport.deviceStorage();
        saved = TestSupport.picture(new File(BaseActivity.photoFolder(), "IMG_1.jpg"), 60, 40, Color.GREEN);
    }

    /**
     * Registers a bare package with the shadow package manager, so the screens' installed-app
     * checks find it; only packageName is filled in.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * A share must be an ACTION_SEND aimed at one package, carrying a stream Uri from the app's
     * FileProvider whose path ends in the saved file's name.
     */
    private void assertSentTo(String packageName, Intent sent) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the app's FileProvider; a plain file Uri would fail here.
        assertEquals("com.pro.stylt.girlfriendmaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("IMG_1.jpg"));
    }

    @Test
    public void newShareScreenShowsThePictureAndSharesToInstalledApps() {
        install("com.whatsapp");
        // The share screen receives the picture as an absolute path in the "result" extra.
        Intent intent = new Intent(app, ShareNewActivity.class).putExtra("result", saved.getAbsolutePath());
        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class, intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.crop_photo)).getDrawable());
        // Only the installed app's button is visible; the button for an app that is not installed
        // is GONE.
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_whatup).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.share_facebook).getVisibility());

        share.findViewById(R.id.share_whatup).performClick();
        assertSentTo("com.whatsapp", shadowOf(share).getNextStartedActivity());
        // The share_other button starts a chooser instead of aiming at one package.
        share.findViewById(R.id.share_other).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        // Back does not finish this screen; it stays open after onBackPressed.
        share.onBackPressed();
        assertFalse(share.isFinishing());
    }

    @Test
    public void newShareScreenHomeClosesStartAndEditorAndOpensAFreshStart() throws Exception {
        GirlfriendStartActivity start = Robolectric.buildActivity(GirlfriendStartActivity.class).setup().get();
        Intent edit = new Intent(app, MainActivity.class).putExtra("image_uri", saved.getAbsolutePath());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class,
                new Intent(app, ShareNewActivity.class).putExtra("result", saved.getAbsolutePath())).setup().get();
        share.findViewById(R.id.img_home).performClick();
        assertTrue(start.isFinishing());
        assertTrue(editor.isFinishing());
        assertTrue(share.isFinishing());
        // The new start screen is launched from the share screen itself, so it is read from the
        // share screen's shadow.
        assertEquals(GirlfriendStartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareScreenPreviewsSharesSetsAsAndGoesHome() throws Exception {
        install("com.instagram.android");
        // ShareActivity takes the path as "image_uri" and is told by "from_main" that it was
        // opened from the editor.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("image_uri", saved.getAbsolutePath()).putExtra("from_main", true);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ImageView preview = share.findViewById(R.id.shareImageView);
        // The preview image loads asynchronously, so the test polls until it has a drawable.
        TestSupport.idleUntil(() -> preview.getDrawable() != null);
        ShadowActivity shadow = shadowOf(share);

        share.findViewById(R.id.lyshareinsta).performClick();
        assertSentTo("com.instagram.android", shadow.getNextStartedActivity());
        share.findViewById(R.id.lysharetwitter).performClick();
        // The button for an app that is not installed shows install_application_first as a toast
        // and starts nothing.
        assertEquals(app.getString(R.string.install_application_first), ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.lysharemore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        share.findViewById(R.id.lysetBackground).performClick();
        // Set-as is started for result with request code 108 through a chooser whose EXTRA_INTENT
        // holds the ACTION_ATTACH_DATA intent.
        ShadowActivity.IntentForResult setAs = shadow.getNextStartedActivityForResult();
        assertEquals(108, setAs.requestCode);
        Intent attach = setAs.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Unlike the share buttons, set-as passes a plain file Uri of the saved picture.
        assertEquals(Uri.fromFile(saved), attach.getData());

        share.findViewById(R.id.lysavephoto).performClick();
        // The save button opens a dialog that shows the picture full size, which also loads
        // asynchronously.
        ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image);
        TestSupport.idleUntil(() -> full.getDrawable() != null);

        share.findViewById(R.id.imagehome).performClick();
        assertTrue(share.isFinishing());
        // Home finishes the screen with RESULT_OK for the activity that started it.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // Built with no "image_uri" extra, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(ShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void galleryListsSavedPicturesOnTheFirstOpenAndOpensOne() throws Exception {
        // Emptied so the gallery has to read the folder on its first open.
        MyGallaryActivity.imagePaths.clear();
        MyGallaryActivity gallery = Robolectric.buildActivity(MyGallaryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview);
        // Only IMG_1.jpg is in the folder, so the grid has one item.
        assertEquals(1, grid.getAdapter().getCount());
        ImageView cell = grid.getChildAt(0).findViewById(R.id.imageview);
        TestSupport.idleUntil(() -> cell.getDrawable() != null);
        // A positive height shows that the cell was laid out with a size, not only given a bitmap.
        assertTrue(cell.getHeight() > 0);
        assertEquals(View.GONE, gallery.findViewById(R.id.no_img_found).getVisibility());
        // Simulates a tap on position 0; the swipe screen is expected to receive that index as
        // "Position".
        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryImageSwipeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("Position", -1));
    }

    @Test
    public void anEmptyGalleryShowsTheNoImageViews() {
        // The picture is deleted before the gallery opens, so the folder holds none and both
        // empty-state views must show.
        saved.delete();
        MyGallaryActivity gallery = Robolectric.buildActivity(MyGallaryActivity.class).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.no_img_found).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.img_no_found).getVisibility());
    }

    @Test
    public void swipeScreenPagesSharesAndDeletes() throws Exception {
        // A second red picture makes two pages, so the delete below can be checked against the
        // file that should remain.
        File second = TestSupport.picture(new File(BaseActivity.photoFolder(), "IMG_2.jpg"), 60, 40, Color.RED);
        install("com.facebook.katana");
        // Opening the gallery fills the static imagePaths, and the swipe screen pages through that
        // list.
        Robolectric.buildActivity(MyGallaryActivity.class).setup();
        GalleryImageSwipeActivity swipe = Robolectric.buildActivity(GalleryImageSwipeActivity.class,
                new Intent(app, GalleryImageSwipeActivity.class).putExtra("Position", 0)).setup().get();
        ViewPager pager = swipe.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The listing order is not assumed; the page holding IMG_1 is found by its path.
        pager.setCurrentItem(MyGallaryActivity.imagePaths.indexOf(saved.getAbsolutePath()));
        assertEquals(View.GONE, swipe.findViewById(R.id.share_twitter).getVisibility());
        swipe.findViewById(R.id.share_facebook).performClick();
        assertSentTo("com.facebook.katana", shadowOf(swipe).getNextStartedActivity());

        // Delete removes only the current page's file, shrinks both the static list and the
        // gallery adapter from 2 to 1, and finishes the swipe screen.
        swipe.findViewById(R.id.img_delete).performClick();
        assertFalse(saved.exists());
        assertTrue(second.exists());
        assertEquals(1, MyGallaryActivity.imagePaths.size());
        assertEquals(1, MyGallaryActivity.adapter.getCount());
        assertTrue(swipe.isFinishing());

        // Built with no "Position" extra; the back button still finishes it.
        GalleryImageSwipeActivity again = Robolectric.buildActivity(GalleryImageSwipeActivity.class).setup().get();
        again.findViewById(R.id.img_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theStartScreenReloadsThePhotosWhenTheGalleryReturns() {
        MyGallaryActivity.imagePaths.clear();
        // With write permission already granted, the gallery button opens the gallery for result
        // at once instead of asking first.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GirlfriendStartActivity start = Robolectric.buildActivity(GirlfriendStartActivity.class).setup().get();
        start.findViewById(R.id.img_shimmer).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(AppConstants.myGalleryRequest, gallery.requestCode);
        // Even a RESULT_CANCELED return makes the start screen reload the list from disk, so the
        // saved file is its first entry.
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals(saved.getAbsolutePath(), MyGallaryActivity.imagePaths.get(0));
    }
}
