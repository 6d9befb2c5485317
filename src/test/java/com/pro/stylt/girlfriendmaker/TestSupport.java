package com.pro.stylt.girlfriendmaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** What the tests share: waiting for the main looper, and pictures to work on. */
public class TestSupport {

    /** Runs the main looper until the condition holds, or fails after about ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 20 ms sleep: 500 × 20 ms = 10 s, plus idle time.
        for (int i = 0; i < 500; i++) {
            // The looper is idled before each check, so a condition met by queued work returns
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Static, so every test in the run shares one folder, matching the provider's one set of
     * roots.
     */
    private static File storage;

    /**
     * The host's part: a device keeps its public Pictures folder inside external storage, which
     * the FileProvider's external-path serves, at one place for the app's whole life (the provider
     * keeps the roots it first saw). Robolectric keeps the two apart and anew for each test until
     * told; this gives them one folder for the run, emptied of pictures.
     */
    public static void deviceStorage() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("device-storage").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (File folder : new File[]{new File(pictures, "Girlfriend Photo Editor"), pictures}) {
            // listFiles gives null when the folder does not exist yet.
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // The app folder is emptied first, so deleting Pictures' entries can remove it
                // too; a deeper non-empty folder stays.
                files[i].delete();
            }
        }
    }

    /** A JPEG of one colour and the given size. */
    public static File picture(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JPEG is written at quality 95.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
