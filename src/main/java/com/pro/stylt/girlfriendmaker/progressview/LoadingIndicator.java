/*
 * Dialog whose whole content is one ProgressBar on a transparent window, so only the spinner
 * shows. It cannot be dismissed by the user; run and stop show and dismiss it. setColor tints the
 * indeterminate drawable, and setAnimated switches indeterminate mode.
 */
package com.pro.stylt.girlfriendmaker.progressview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A small progress dialog in the app's colour.
 */
public class LoadingIndicator extends Dialog {
    private final ProgressBar progressBar;

    public LoadingIndicator(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setColor(int color) {
        // SRC_IN keeps the drawable's shape and replaces its colour with the given one.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setAnimated(boolean animated) {
        progressBar.setIndeterminate(animated);
    }

    public void run() {
        show();
    }

    public void stop() {
        dismiss();
    }
}
