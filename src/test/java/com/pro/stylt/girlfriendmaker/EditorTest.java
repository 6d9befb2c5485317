/*
 * Robolectric tests for the editor screen and the screens it starts. Each test opens MainActivity
 * on a generated picture, taps a control, checks which intent the editor started, builds that
 * screen from the intent, drives it, and passes its result intent back through receiveResult. The
 * helpers fetch the next started screen, tap a row of the shared tool list, search a dialog's
 * views for its text field, and read the bitmap the editor shows. MediaScannerShadow stands in for
 * the media scanner and records the paths it is given, so the save test can check for its file.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pro.stylt.girlfriendmaker.Activity.CropActivity;
import com.pro.stylt.girlfriendmaker.Activity.EditTextDialogActivity;
import com.pro.stylt.girlfriendmaker.Activity.EffectsActivity;
import com.pro.stylt.girlfriendmaker.Activity.MainActivity;
import com.pro.stylt.girlfriendmaker.Activity.ShareActivity;
import com.pro.stylt.girlfriendmaker.Activity.ShareNewActivity;
import com.pro.stylt.girlfriendmaker.hlistview.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@Config(shadows = MediaScannerShadow.class)
public class EditorTest {
    private File photo;
    private MainActivity editor;

    @Before
    public void openTheEditor() throws Exception {
        // A 400×300 picture, so the crop sizes below can be checked against a known width and
        // height.
        photo = TestSupport.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 400, 300, Color.BLUE);
        // The path travels in the image_uri extra as plain file text, and the editor passes the
        // same value on to the crop screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("image_uri", photo.getAbsolutePath());
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views accept clicks right away.
        editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // start after the one before.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a tool and taps the row at that position of its list. */
    private void pick(int tool, int position) {
        editor.findViewById(tool).performClick();
        // Every tool fills the same list view; its first child holds the rows, so position indexes
        // inside that container.
        HListView list = editor.findViewById(R.id.list_items);
        ((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The search is depth first and returns the first EditText in child order; a view that is
        // not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Bitmap photoShown() {
        // Expects the photo view to hold a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_photo)).getDrawable()).getBitmap();
    }

    @Test
    public void cropReturnsTheChosenFrameAndTheEditorShowsIt() throws Exception {
        // The static activeActivity must point at this editor once setup is done.
        assertSame(editor, MainActivity.activeActivity);
        editor.findViewById(R.id.btn_crop).performClick();
        Intent intent = next(CropActivity.class);
        assertEquals(photo.getAbsolutePath(), intent.getStringExtra("image_uri"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // lycrop4 gives a square: on the 400×300 picture the result is 300×300, the largest square
        // that fits the shorter side.
        crop.findViewById(R.id.lycrop4).performClick();
        crop.findViewById(R.id.imgdone).performClick();
        // Runs queued work until the crop screen is finishing, and only then reads its result.
        TestSupport.idleUntil(crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropped file's path comes back under cropp_path.
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("cropp_path"));
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        // The original request intent is passed back with the result, and the editor must then
        // show a square picture as well.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(photoShown().getWidth(), photoShown().getHeight());
    }

    @Test
    public void cropModesAndRatiosShapeTheFrame() throws Exception {
        Intent intent = new Intent().putExtra("image_uri", photo.getAbsolutePath());
        // Each row is {option, expected width, expected height} for the 400×300 photo: options 1
        // and 2 keep the whole picture, 7 gives 400×225 (16:9 at full width), 8 gives 225×300 (3:4
        // at full height), 6 gives 400×266 because 400/1.5 = 266.67 is cut to an int, and 11 gives
        // 240×300 (4:5).
        int[][] cases = {{R.id.lycrop1, 400, 300}, {R.id.lycrop2, 400, 300}, {R.id.lycrop7, 400, 225},
                {R.id.lycrop8, 225, 300}, {R.id.lycrop6, 400, 266}, {R.id.lycrop11, 240, 300}};
        for (int[] c : cases) {
            // Each case needs a new crop screen, because the previous one has already finished.
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
            crop.findViewById(c[0]).performClick();
            crop.findViewById(R.id.imgdone).performClick();
            TestSupport.idleUntil(crop::isFinishing);
            Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropp_path"));
            assertEquals(c[1], cropped.getWidth());
            assertEquals(c[2], cropped.getHeight());
        }
        // With no image_uri extra, the crop screen finishes during setup.
        CropActivity none = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertTrue(none.isFinishing());
        // A path with no file behind it must produce the load-failure toast, and the progress
        // dialog shown while loading must be dismissed again.
        Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("image_uri", "/missing.jpg")).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Fail_to_load_image), ShadowToast.getTextOfLatestToast());
        assertFalse("the progress indicator is hidden again", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void effectScreenListsTheFiltersAndReturnsTheTappedIndex() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The device configuration is given the GLES version held in gles2 before the effects
        // screen is built.
        shadowOf(activityManager).setDeviceConfigurationInfo(gles2);
        // Keeps the bitmap shown before any effect, so the test can check that effect 0 brings
        // back that same object.
        Bitmap original = photoShown();
        editor.findViewById(R.id.btn_effect).performClick();
        Intent intent = next(EffectsActivity.class);
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        HListView list = effects.findViewById(R.id.lsteffect);
        // Runs queued work until the row container holds all 21 effect rows, then taps the first
        // one.
        TestSupport.idleUntil(() -> ((ViewGroup) list.getChildAt(0)).getChildCount() == 21);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // An always-true condition lets idleUntil return after a single pass of queued work.
        TestSupport.idleUntil(() -> true);
        effects.findViewById(R.id.imgdone).performClick();
        Intent result = shadowOf(effects).getResultIntent();
        assertEquals(0, result.getIntExtra("effect_position", -1));

        ((ImageView) editor.findViewById(R.id.img_photo)).setImageBitmap(null);
        // The photo view was cleared just before this result, so assertSame shows that effect 0
        // sets the very bitmap shown earlier again, not a copy.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        assertSame(original, photoShown());
    }

    @Test
    public void textIsTypedInTheDialogAndShownOnThePicture() {
        editor.findViewById(R.id.btn_text).performClick();
        Intent intent = next(EditTextDialogActivity.class);
        EditTextDialogActivity dialogScreen = Robolectric.buildActivity(EditTextDialogActivity.class, intent).setup().get();
        // The text field is found by searching the latest AlertDialog's decor view rather than by
        // id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("I love you");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work queued by the button, including the finish, happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogScreen.isFinishing());
        Intent result = shadowOf(dialogScreen).getResultIntent();
        // The typed text comes back under edttext_path.
        assertEquals("I love you", result.getStringExtra("edttext_path"));

        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("I love you", ((TextView) editor.findViewById(R.id.txt_text)).getText().toString());

        // A second dialog screen opened with the same intent tests cancelling: its negative button
        // must finish the screen with RESULT_CANCELED.
        EditTextDialogActivity cancelled = Robolectric.buildActivity(EditTextDialogActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void fontAndTextColourChangeTheText() {
        TextView text = editor.findViewById(R.id.txt_text);
        Typeface before = text.getTypeface();
        // Row 1 of the font list must set a different, non-null typeface, and row 2 of the colour
        // list must set the text colour to #D32F2F.
        pick(R.id.btn_font, 1);
        assertNotSame(before, text.getTypeface());
        assertNotNull(text.getTypeface());
        pick(R.id.btn_text_color, 2);
        assertEquals(Color.parseColor("#D32F2F"), text.getCurrentTextColor());
    }

    @Test
    public void aTappedStickerTogglesOnThePicture() throws Exception {
        LinearLayout stickers = editor.findViewById(R.id.layout_stickers);
        // Tapping the same sticker row twice adds its view and then removes it, so the layout goes
        // from one child back to none; the sticker drawable arrives later, hence the wait in
        // between.
        pick(R.id.btn_sticker, 1);
        assertEquals(1, stickers.getChildCount());
        TestSupport.idleUntil(() -> ((ImageView) stickers.getChildAt(0)).getDrawable() != null);
        pick(R.id.btn_sticker, 1);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void girlfriendPictureAndTheAddEntryShowInTheFrame() throws Exception {
        RecyclerView girls = editor.findViewById(R.id.recycler_girls);
        ImageView girl = editor.findViewById(R.id.img_girl);
        // Row 0 is the add entry, which starts an ACTION_PICK picker, and row 1 is a picture.
        assertEquals(3, girls.getAdapter().getItemCount());
        girls.getChildAt(1).performClick();
        TestSupport.idleUntil(() -> girl.getDrawable() != null);

        // Clearing the drawable means the later wait proves the picked picture was loaded, not the
        // one shown before.
        girl.setImageDrawable(null);
        girls.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        // The shadow content resolver serves the photo's bytes for this content Uri, so the editor
        // can read the picked picture; the result intent carries the Uri as its data.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Files.readAllBytes(photo.toPath())));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.idleUntil(() -> girl.getDrawable() != null);
    }

    @Test
    public void backgroundImageColourAndPatternFillTheBackground() throws Exception {
        ImageView background = editor.findViewById(R.id.img_background);
        pick(R.id.btn_background, 0);
        // Background row 0 is an image, and the test waits until it is set.
        TestSupport.idleUntil(() -> background.getDrawable() != null);

        pick(R.id.btn_background_color, 3);
        HListView list = editor.findViewById(R.id.list_items);
        View swatch = ((ViewGroup) list.getChildAt(0)).getChildAt(3).findViewById(R.id.iv_color);
        // Colour row 3 must clear the image and set a ColorDrawable background of #1565C0; the
        // wait on the swatch height lets the colour list lay out first.
        TestSupport.idleUntil(() -> swatch.getHeight() > 0);
        assertNull(background.getDrawable());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) background.getBackground()).getColor());

        pick(R.id.btn_pattern, 1);
        Bitmap pattern = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Pattern row 1 sets a bitmap 64 pixels wide as the background drawable.
        assertEquals(64, pattern.getWidth());
        // The pattern list has three rows; row 0 removes the pattern, and picking row 2 must not
        // grow the list.
        assertEquals(3, ((ViewGroup) list.getChildAt(0)).getChildCount());
        pick(R.id.btn_pattern, 0);
        assertNull(background.getDrawable());
        pick(R.id.btn_pattern, 2);
        assertEquals("the stored patterns are not stored twice", 3, ((ViewGroup) list.getChildAt(0)).getChildCount());
    }

    @Test
    public void aFrameShowsOverThePicture() throws Exception {
        ImageView outline = editor.findViewById(R.id.img_outline);
        // Frame row 1 must put an image into the outline view over the photo.
        pick(R.id.btn_frame, 1);
        TestSupport.idleUntil(() -> outline.getDrawable() != null);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() {
        editor.findViewById(R.id.btn_save).performClick();
        // Saving starts ShareNewActivity with the saved file's path in the result extra.
        File saved = new File(next(ShareNewActivity.class).getStringExtra("result"));
        assertTrue(saved.isFile());
        // The file goes into its own folder under the public Pictures directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Girlfriend Photo Editor"),
                saved.getParentFile());
        // The shadow's record shows the file was passed to the media scanner, and decoding it
        // shows the content is a readable image.
        assertTrue(MediaScannerShadow.scanned.contains(saved.getAbsolutePath()));
        assertNotNull(BitmapFactory.decodeFile(saved.getAbsolutePath()));
    }

    @Test
    public void shareSavesOpensShareScreenAndItsHomeEndsTheEditor() {
        editor.findViewById(R.id.btn_share).performClick();
        // Sharing saves the picture first and starts ShareActivity for a result, with the saved
        // path and from_main set.
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertTrue(new File(share.intent.getStringExtra("image_uri")).isFile());
        assertTrue(share.intent.getBooleanExtra("from_main", false));
        // An OK result from the share screen, even with no data intent, must finish the editor and
        // pass RESULT_OK up.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void backLeavesWithoutAResult() {
        // Back must finish the editor with RESULT_CANCELED.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
