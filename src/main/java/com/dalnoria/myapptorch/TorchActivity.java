/*
 * Screen for a torch that can light the camera flash, the screen or both, chosen by two
 * checkboxes. Button clicks reach setTorch through TorchToggleListener. setTorch drives the camera
 * flash, the window brightness and background, keep-screen-on, and a ViewFlipper that slides
 * between the off and on views. The camera is opened in onResume and released in onPause. onPause
 * also turns the torch off and saves both checkbox states and the brightness progress to default
 * preferences, which onCreate reads back.
 */
package com.dalnoria.myapptorch;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalnoria.common.util.UA;
import com.dalnoria.touchassistant.pro.R;

public class TorchActivity extends UA {

    /**
     * Boxed Boolean, auto-unboxed wherever it is tested or negated.
     */
    Boolean torchOn = false;

    private TorchToggleButton toggleButton;
    CompoundButton flashCheck;
    CompoundButton screenCheck;
    private SeekBar brightnessBar;
    private ViewFlipper viewFlipper;
    private Camera camera;
    private boolean hasFlash = false;

    private TranslateAnimation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    private TranslateAnimation outToBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f);
    private TranslateAnimation inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    private TranslateAnimation outToTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);

    /**
     * Maps progress onto a window brightness fraction with a floor. With the max of 220 set in
     * onCreate, the result runs from 35/255 (about 0.14) at progress 0 to 1.0 at 220; the default
     * 200 gives 235/255 (about 0.92).
     */
    static float brightnessOf(SeekBar bar) {
        return ((255 - bar.getMax()) + bar.getProgress()) / 255.0f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat, the status and navigation bars become translucent; older versions go
        // fullscreen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_torch);

        toggleButton = (TorchToggleButton) findViewById(R.id.torch_togglebutton);
        toggleButton.setOnClickListener(new TorchToggleListener(this));

        flashCheck = (CompoundButton) findViewById(R.id.torch_use_flash);
        flashCheck.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_USE_FLASH", true));
        screenCheck = (CompoundButton) findViewById(R.id.torch_use_screen);
        screenCheck.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_USE_SCREEN", true));

        brightnessBar =(SeekBar) findViewById(R.id.torch_seekbar);
        // A max of 220 combined with brightnessOf keeps the minimum brightness at 35 out of 255.
        brightnessBar.setMax(255 - 35);
        brightnessBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("KEY_SCREEN_BRIGHTNESS_FIXED", 200));
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        viewFlipper = (ViewFlipper) findViewById(R.id.torch_viewflipper);

        inFromBottom.setDuration(200);
        inFromTop.setDuration(200);
        outToTop.setDuration(200);
        outToBottom.setDuration(200);
        // Without a flash, a warning dialog is shown whose button disables the flash option
        // through FlashWarningListener.
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("您的设备不支持闪光灯，仅可使用屏幕光。")
                    .setPositiveButton("好", new FlashWarningListener(this)).create().show();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Switching off first resets brightness, keep-screen-on and the flipper before the camera
        // goes away.
        if (torchOn) {
            setTorch(false);
        }
        // Releasing lets other apps open the camera while this screen is paused; onResume opens it
        // again.
        if (camera != null) {
            try {
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_USE_FLASH", flashCheck.isChecked()).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_USE_SCREEN", screenCheck.isChecked()).commit();
        int brightness = brightnessBar.getProgress();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_SCREEN_BRIGHTNESS_FIXED", brightness).commit();
    }

    @Override
    public void onResume() {
        try {
            // Any failure to open leaves camera null, and setTorch then skips the flash and
            // continues with screen light only.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        super.onResume();
    }


    void setTorch(boolean newState) {
        if(newState){
            // Refusing to switch on with no source selected. The toggle button is reset to torchOn
            // because the click has already flipped its checked state.
            if (!flashCheck.isChecked() && !screenCheck.isChecked()) {
                Toast.makeText(this, "闪光灯和屏幕光至少选择一项！", Toast.LENGTH_SHORT).show();
                toggleButton.setChecked(torchOn);
                return;
            }
        }
        toggleButton.setChecked(newState);
        if(flashCheck.isChecked()){
            if (newState) {
                // Torch mode lights the flash continuously. Preview is started alongside setting
                // it, and stopped when switching off.
                if (hasFlash && camera != null) {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.startPreview();
                }
            } else {
                if (hasFlash && camera != null) {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(params);
                    camera.stopPreview();
                }
            }
        }
        if(screenCheck.isChecked()){
            ColorDrawable newBG, oldBG;
            // A fresh transition is built on each call, running from the window colour to white
            // when switching on and in reverse when switching off, over 200 ms.
            oldBG = new ColorDrawable(getResources().getColor(R.color.torch_window));
            newBG = new ColorDrawable(Color.WHITE);
            TransitionDrawable bg = null;
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            if(newState){
                attrs.screenBrightness = brightnessOf(brightnessBar);
                bg = new TransitionDrawable(new Drawable[]{oldBG, newBG});
            }else{
                // Clearing the override returns the window to the system brightness.
                attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                bg = new TransitionDrawable(new Drawable[]{newBG, oldBG});
            }
            window.setAttributes(attrs);
            window.setBackgroundDrawable(bg);
            bg.startTransition(200);
        }
        toggleButton.setChecked(newState);
        getWindow().getDecorView().setKeepScreenOn(newState);

        torchOn = newState;
        // The brightness bar is usable only when screen light is selected, since otherwise the
        // listener ignores it.
        brightnessBar.setEnabled(screenCheck.isChecked());

        // Switching on shows the next child and switching off the previous one. This keeps the
        // flipper in step only because each call passes the opposite of torchOn.
        if (newState) {
            viewFlipper.setInAnimation(inFromBottom);
            viewFlipper.setOutAnimation(outToTop);

            viewFlipper.showNext();
        } else {
            viewFlipper.setInAnimation(inFromTop);
            viewFlipper.setOutAnimation(outToBottom);
            viewFlipper.showPrevious();
        }
    }

}
