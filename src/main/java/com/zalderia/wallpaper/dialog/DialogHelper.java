package com.zalderia.wallpaper.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message, and takes the last one away again.
 */
public class DialogHelper {
    private Toast toast;

    public void showMessage(Context context, String message) {
        // The previous message is cancelled so that messages do not queue one behind another.
        dismiss();
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
