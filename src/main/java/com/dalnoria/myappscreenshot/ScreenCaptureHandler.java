/*
 * Turns the first frame that arrives in an ImageReader sized to the default display into a PNG
 * file and reports the outcome through ScreenshotCallback. The reader's listener runs on the
 * handler passed to the constructor. When a frame arrives, the handler stops the media projection,
 * checks external storage, and copies the RGBA plane into a Bitmap. It then crops away any row
 * padding and writes the file to the path from ScreenshotActivity.createPath(). Failure codes
 * passed to the callback are 1 for storage not mounted, 2 for any Exception and 3 for
 * OutOfMemoryError, with 0 on success.
 */
package com.dalnoria.myappscreenshot;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class ScreenCaptureHandler implements ImageReader.OnImageAvailableListener {

    MediaProjectionManager projectionManager;
    MediaProjection mediaProjection;
    VirtualDisplay virtualDisplay;
    DisplayMetrics displayMetrics;

    final int screenWidth, screenHeight;
    ImageReader imageReader;
    final ScreenshotCallback callback;

    public ScreenCaptureHandler(Context context, Handler ownerPostHandler, ScreenshotCallback callback) {
        super();
        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        this.callback = callback;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The reader matches the display's pixel size and RGBA_8888 layout, and holds at most 2
        // images; acquireLatestImage below drops older ones.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, ownerPostHandler);
    }


    /**
     * Once a frame has passed the storage check this is set, so later onImageAvailable calls
     * return at once.
     */
    boolean saving;

    @Override
    public final void onImageAvailable(ImageReader reader) {
        if (saving) {
            return;
        }
        Image image = null;
        Bitmap bitmap = null;
        FileOutputStream out = null;
        try {
            // Can be null if no new frame is ready, in which case nothing is reported and the
            // finally block has nothing to release.
            image = imageReader.acquireLatestImage();
            if (image != null) {
                // Projection is stopped as soon as one frame is in hand, before storage is
                // checked.
                stopProjection();

                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    callback.onCaptureResult(false, null, 1);
                } else {
                    saving = true;
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be wider than the visible width. For example, with width 1080,
                    // pixelStride 4 and rowStride 4352, the padding is 4352 - 4320 = 32 bytes,
                    // giving bitmapWidth 1080 + 32/4 = 1088.
                    int rowPadding = rowStride - pixelStride * screenWidth;
                    int bitmapWidth = screenWidth + rowPadding / pixelStride;
                    bitmap = Bitmap.createBitmap(
                            bitmapWidth,
                            screenHeight,
                            Bitmap.Config.ARGB_8888);
                    // The buffer is copied as-is, so the bitmap must be as wide as a padded row or
                    // the rows would shear.
                    bitmap.copyPixelsFromBuffer(buffer);
                    // If your image's rowStride is not equal to width * pixelStride,
                    // you should crop it using Bitmap.createBitmap(android.graphics.Bitmap, int, int, int, int).
                    if (bitmapWidth != screenWidth) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight);
                    }

                    final String savePath = ScreenshotActivity.createPath();
                    out = new FileOutputStream(savePath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    callback.onCaptureResult(true, savePath, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCaptureResult(false, null, 2);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            callback.onCaptureResult(false, null, 3);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bitmap != null)
                bitmap.recycle();

            if (image != null)
                image.close();
        }
    }

    /**
     * Exceptions from stopping are only printed, so a failing stop does not prevent the capture
     * from continuing.
     */
    void stopProjection() {
        try {
            if(mediaProjection != null){
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
