package com.zalderia.wallpaper.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's Uri into a file path.
 */
public class UriResolver {

    /**
     * A file Uri gives its path, a media Uri its data column; any other content is copied into
     * the cache folder. Null when the picture cannot be read.
     */
    public static String resolvePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // The data column can be null for content that is not a local file; that case falls
            // through to the copy below.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query is logged, not returned, and the copy is tried next.
            CrashReporter.logException(e);
        }
        // Copies are never deleted here, so each pick leaves one in the cache.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            ImageUtils.copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            CrashReporter.logException(e);
            // A stream that cannot be opened or copied gives null. A partly written copy may stay
            // behind.
            return null;
        }
    }
}
