// Stand-in for the crop view library, which no registry serves. It loads the picture from a Uri,
// keeps a crop frame that follows the chosen mode or ratio, and crops exactly that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalderia.wallpaper.crop.CropLoadListener;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4),
        RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW }

    private Bitmap bitmap;
    /** The frame's ratio; 0 means the whole picture. */
    private int ratioWidth, ratioHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.width, mode.height);
    }

    public void setCustomRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    public void setHandleShowMode(ShowMode mode) {
    }

    public void setGuideShowMode(ShowMode mode) {
    }

    /**
     * Decodes on the calling thread and reports before returning, whereas the library loads in the
     * background.
     */
    public void startLoad(Uri uri, CropLoadListener listener) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
        if (bitmap != null) {
            listener.onLoadSuccess();
        } else {
            listener.onLoadFailed();
        }
    }

    /** The largest centred part of the picture with the frame's ratio. */
    public Bitmap getCroppedBitmap() {
        // The frame here is always centred and never moved by touch.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioWidth > 0 && ratioHeight > 0) {
            if ((long) w * ratioHeight > (long) h * ratioWidth) {
                w = h * ratioWidth / ratioHeight;
            } else {
                h = w * ratioHeight / ratioWidth;
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }
}
