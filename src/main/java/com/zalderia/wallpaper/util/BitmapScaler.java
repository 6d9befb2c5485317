/*
 * Loads an image file as a bitmap that fits inside a 480 by 480 dp box while keeping its aspect
 * ratio. decodeScaled first reads only the file's dimensions, works out the target size, and gets
 * a sampling factor from calculateInSampleSize so the real decode stays small. It then draws the
 * decoded image onto a canvas of the target size, applies the EXIF rotation, and passes the result
 * through a JPEG encode and decode. getInstance lazily creates one shared instance.
 */
package com.zalderia.wallpaper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapScaler {

    /**
     * Read once from the system resources when the class loads, so dpToPx follows the device's
     * display density. At density 2.0, for example, 480 dp becomes 960 px.
     */
    private static final float density = Resources.getSystem()
            .getDisplayMetrics().density;
    public static BitmapScaler instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static BitmapScaler getInstance() {
        if (instance == null) {
            instance = new BitmapScaler();
        }
        return instance;
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5, which rounds to 5.
     */
    public static int dpToPx(int dp) {
        return Math.round((float) dp * density);
    }

    public Bitmap decodeScaled(Activity activity, String source) {

            float ReqImg_Height = dpToPx(480);
            float ReqImg_Width = dpToPx(480);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true; // permit dimension extraction
            // Because inJustDecodeBounds is set, this call returns no pixels and only fills
            // o.outWidth and o.outHeight. The null it returns is replaced by the real decode
            // below.
            Bitmap unscaledBitmap = BitmapFactory.decodeFile(source, o);

            int photo_h = o.outHeight; // photo's height
            int photo_w = o.outWidth; // photo's width


            float photo_aspectRatio = (float) photo_w / (float) photo_h;
            float Req_Img_aspectRatio = ReqImg_Width / ReqImg_Height;

            int req_h = photo_h; // target height
            int req_w = photo_w; // target width

            // Only images larger than the box on some side are shrunk; smaller ones keep their own
            // size. At density 1, a 1200x800 photo has ratio 1.5, which is above the box's 1, so
            // the width branch gives 480 wide and 480/1200*800 = 320 high.
            if ((photo_h > ReqImg_Height) || (photo_w > ReqImg_Width)) {

                // A ratio below the box's fixes the height instead. For example, 800x1200 becomes
                // 480 high and 800*(480/1200) = 320 wide.
                if (photo_aspectRatio < Req_Img_aspectRatio) {

                    req_h = (int) ReqImg_Height;
                    req_w = (int) (photo_w * (ReqImg_Height / photo_h));

                } else if (photo_aspectRatio > Req_Img_aspectRatio) {

                    req_w = (int) ReqImg_Width;
                    req_h = (int) ((ReqImg_Width / photo_w) * photo_h);

                } else {

                    req_h = (int) ReqImg_Height;
                    req_w = (int) ReqImg_Width;

                }

            }

            // calculates proper inSampleSize
            o.inSampleSize = calculateInSampleSize(o, req_w, req_h);
            // Turned back off so the next decodeFile returns pixels. The sample size chosen above
            // still applies.
            o.inJustDecodeBounds = false;
            // scale & decode
            o.inDither = false;
            o.inPurgeable = true;
            o.inInputShareable = true;
            o.inTempStorage = new byte[16 * 1024];

            try {
                // A missing or undecodable source, or an OutOfMemoryError, leaves this null, and
                // null is returned.
                unscaledBitmap = BitmapFactory.decodeFile(source, o);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (unscaledBitmap == null) {
                return null;
            }

        Bitmap backgroundBmp = null;
        try {
            // The canvas is exactly req_w by req_h. If allocation fails, the method returns null.
            backgroundBmp = Bitmap.createBitmap(req_w, req_h,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        // calculate the scale
        float scaleWidth = ((float) req_w / o.outWidth);
        float scaleHeight = ((float) req_h / o.outHeight);

        float px = req_w / 2.0F;
        float py = req_h / 2.0F;

        Matrix m = new Matrix();
        m.setScale(scaleWidth, scaleHeight, px, py);
        Canvas canvas = new Canvas(backgroundBmp);
        canvas.setMatrix(m);
        // Centring the bitmap on (px, py) and scaling about that same point makes it fill the
        // canvas exactly. In the 600x400 example it is drawn at (-60, -40), which the 0.8 scale
        // about (240, 160) maps to (0, 0).
        canvas.drawBitmap(unscaledBitmap, px - unscaledBitmap.getWidth() / 2,
                py - unscaledBitmap.getHeight() / 2, new Paint(
                        Paint.FILTER_BITMAP_FLAG));

        try {
            // If the EXIF data cannot be read, IOException skips the rotation and the unrotated
            // bitmap is kept.
            ExifInterface exif = new ExifInterface(source);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            // Any other orientation leaves no rotation.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // A 90 or 270 degree turn swaps width and height, so 480x320 becomes 320x480.
            backgroundBmp = Bitmap.createBitmap(backgroundBmp, 0, 0,
                    backgroundBmp.getWidth(), backgroundBmp.getHeight(),
                    matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encoding as JPEG at quality 85 and decoding again gives back a lossy copy without alpha.
        // With default decode options, that copy is immutable.
        backgroundBmp.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        byte[] image = stream.toByteArray();
        backgroundBmp = BitmapFactory.decodeByteArray(image, 0, image.length);
        return backgroundBmp;
    }

    /**
     * Starts from the smaller of the two rounded size ratios between source and target. It then
     * raises the factor one step at a time until the sampled pixel count is at most twice the
     * target's.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example: 4000x3000 into 480x480 starts at 6; 12,000,000/36 is 333,333, within 460,800,
        // so 6 is kept.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
