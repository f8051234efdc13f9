/*
 * Receives one capture outcome: a success flag, the saved path or null, and a failure code.
 */
package com.dalnoria.myappscreenshot;

public interface ScreenshotCallback {
    void onCaptureResult(boolean isSuccess, String savePath, int failCode);
}
