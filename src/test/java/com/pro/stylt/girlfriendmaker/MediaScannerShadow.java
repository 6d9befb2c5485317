package com.pro.stylt.girlfriendmaker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media scanner: it records each path and calls the listener back with the file's
 * Uri, as a device's scanner does once the file is indexed.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
    /**
     * Static, so it holds paths from every test in the run; nothing here clears it.
     */
    public static final List<String> scanned = new ArrayList<>();

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener listener) {
        for (String path : paths) {
            scanned.add(path);
            if (listener != null) {
                // The callback runs before scanFile returns, so code waiting on it needs no looper
                // idling.
                listener.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
