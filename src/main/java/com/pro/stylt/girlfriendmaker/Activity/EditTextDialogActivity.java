/*
 * Shows a transparent full-screen window holding a single-line text dialog, prefilled from the
 * "edit_text" extra, and returns the typed text to the caller. The dialog cannot be dismissed by
 * back or an outside touch. OK puts the text under "edttext_path" with RESULT_OK, while Cancel
 * only dismisses. Every dismissal finishes the activity through the dismiss listener, so the
 * activity lives only as long as the dialog.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.pro.stylt.girlfriendmaker.R;

public class EditTextDialogActivity extends BaseActivity {
    private AlertDialog dialog;
    /**
     * Stays empty when the extra is absent, so the field starts blank.
     */
    String initialText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // immersive sticky fullscreen flags
        getWindow().getDecorView().setSystemUiVisibility(  5894 );
        setContentView(R.layout.activity_edit_text_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent window covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("edit_text")) {
            initialText = getIntent().getExtras().getString("edit_text");
        }
        // The dialog is shown before ads are requested.
        showEditDialog();

        if (ImageUtils.shouldShowAds(getContext())) {
            showAds();
        }


    }

    /**
     * Clears any earlier dialog so that showEditDialog never stacks two. It calls dismiss() only
     * when the dialog is showing, then cancel(), and drops the reference; errors are logged.
     */
    private void dismissDialog() {
        try {
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog.cancel();
                this.dialog = null;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void showEditDialog() {
        try {
            dismissDialog();
            // The builder uses the themed context returned by ImageUtils.
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageUtils.getThemeContext(getContext()));
            builder.setTitle(R.string.enter_text);
            builder.setCancelable(false);
            EditText editText = new EditText(getContext());
            editText.setHint(R.string.enter_your_text);
            editText.setText(initialText);
            // TYPE_CLASS_TEXT without a multi-line flag keeps the input on one line.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String fullText;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The text is read from the EditText after dismiss(); an empty field
                        // yields an empty string.
                        fullText = editText.getText().toString();


                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("edttext_path", fullText);
                        setResult(Activity.RESULT_OK, returnIntent);
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }

                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    }
                }
            });
            // Both buttons dismiss the dialog, so this listener is the single place where the
            // activity finishes.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    EditTextDialogActivity.this.finish();
                }
            });
            this.dialog = builder.create();
            // Buttons only exist after show(), so their colours are set afterwards.
            this.dialog.show();
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }


}
