/*
 * Builds themed dialogs and bundles unrelated static helpers for bits, deflate compression, hex
 * and AES strings, MD5, bitmaps, launcher shortcuts, package checks and per-app traffic counts.
 * Each dialog builder inflates its own layout and fills the title, message and buttons through
 * setDialogTitleAndMessage, findPositiveButton and findNegativeButton. It then hands the dialog to
 * fitDialogWidth, which fixes the width at 300 dp. An instance instead wraps one inflated layout
 * as a view holder, tagging the root with itself and caching child lookups in findView. hexToBytes
 * and bytesToHex carry the ciphertext for aesEncrypt and aesDecrypt, while deflate writes the
 * static deflatedLength and getTrafficSnapshot keeps running totals in the preferences file from
 * getGeneralPrefs.
 */
package com.dalnoria.overlay.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.support.widget.HintSeekBar;
import com.dalnoria.support.widget.DialogItemClickListener;
import com.dalnoria.support.widget.ColorSubmitClickListener;
import com.dalnoria.support.widget.DialogConfirmClickListener;
import com.dalnoria.support.widget.DialogDismissClickListener;
import com.dalnoria.support.widget.ValueSelectionListener;
import com.dalnoria.support.widget.DialogCancelClickListener;
import com.dalnoria.support.widget.ColorPickerSeekListener;
import com.dalnoria.support.widget.IndexSelectionListener;
import com.dalnoria.support.widget.DialogActionCallback;
import com.dalnoria.support.widget.DialogCloseClickListener;
import com.dalnoria.support.widget.DialogSubmitClickListener;
import com.dalnoria.touchassistant.pro.R;
import com.talmetec.sdk.AnalyticsAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.Deflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import stats.traffic.TrafficSnapshot;

public class ColorPickerDialog {

	/**
	 * Root of the layout inflated by the constructor; findView searches beneath it.
	 */
	View rootView;
	/**
	 * Maps view ids to views already found under rootView, so repeated findView calls skip the
	 * tree search.
	 */
	private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * Inflates the layout without attaching it to parent, so the caller decides where it goes
     * while parent still supplies the layout params. The root's tag is set to this holder so code
     * that has only the view can get the holder back through getTag.
     */
    ColorPickerDialog(Context context, ViewGroup parent, int layout, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(layout, parent, false);
        rootView.setTag(this);
    }

    /**
     * Tests bit n of block, counting from 0 at the least significant bit; for example block 0b0100
     * with n = 2 gives true and with n = 1 gives false.
     */
    public static boolean isBitSet(byte block, int n) {
        return (block & (0x01 << n)) != 0;
    }

    public static boolean isRtl(View v) {
        return ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns block with bit n set when b is true or cleared when false; for example
     * setBit(0b0001, 2, true) gives 0b0101 (5), and setBit(0b0101, 0, false) gives 0b0100 (4).
     */
    public static byte setBit(byte block, int n, boolean b) {
        int mask = 0x01 << n;
        return (b) ? (byte) (block | mask)  : (byte) (block & ~mask);
    }

    /**
     * Compresses data with a default Deflater into the zlib format, draining output in 8 KB chunks
     * until the deflater reports finished. Null or empty input returns null.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        if (data == null || data.length <= 0) {
            return null;
        }
        byte[] result = null;
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = 0;
        // Reset only after the empty-input check, so a null or empty call leaves the previous
        // count in place; after a non-empty call it equals the length of the returned array.
        deflatedLength = 0;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // finish() above marks the input complete, so this loop ends once all compressed
            // output, trailer included, has been drained; each deflate call returns how many bytes
            // it placed in buffer.
            while (!deflater.finished()) {
                length = deflater.deflate(buffer);
                deflatedLength += length;
                baos.write(buffer, 0, length);
            }
            // Frees the deflater's native memory once all output has been taken.
            deflater.end();
            result = baos.toByteArray();
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
        return result;
    }

    /**
     * Sets the window to 300 density-independent pixels wide and wrap-content tall, returning the
     * same dialog so builders can end with it; at density 2.0 the width is 600 px, at 3.0 it is
     * 900 px.
     */
    public static Dialog fitDialogWidth(Dialog dialog) {
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        final Resources res = dialog.getContext().getResources();
        wlp.width = (int) (300f * res.getDisplayMetrics().density);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Wraps customView in the themed dialog frame, hiding the title row when title is null or
     * empty and letting the view fill the content width. The positive button gets a
     * DialogCancelClickListener and the negative button a DialogSubmitClickListener, both with the
     * same callback. customView must not already have a parent, since addView rejects a child
     * attached elsewhere.
     */
    public static Dialog createDialog(Context context, View customView, CharSequence title,
            CharSequence positiveText, CharSequence negativeText, DialogActionCallback dialogActionCallback) {
        final Dialog dialog = new Dialog(context, R.style.MxxMaterialDialogTheme);
        final LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View root  = layoutInflater.inflate(R.layout.mxx_material_dialog_customview_layout, null);
        if (TextUtils.isEmpty(title)) {
            root .findViewById(R.id.mxx_material_dialog_title_id).setVisibility(View.GONE);
        } else {
            ((TextView)root .findViewById(R.id.mxx_material_dialog_title_id)).setText(title);
        }
        FrameLayout contentParent = (FrameLayout)root .findViewById(R.id.mxx_material_dialog_content_id);
        contentParent.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView positive = findPositiveButton(root );
        positive.setText(positiveText);
        positive.setOnClickListener(new DialogCancelClickListener(dialog, dialogActionCallback));
        TextView negative = findNegativeButton(root );
        // With no negative text the button is hidden rather than shown blank, leaving only the
        // positive action.
        if (!TextUtils.isEmpty(negativeText)) {
            negative.setText(negativeText);
            negative.setOnClickListener(new DialogSubmitClickListener(dialog, dialogActionCallback));
        } else {
            negative.setVisibility(View.GONE);
        }
        dialog.setContentView(root );
        return fitDialogWidth(dialog);
    }

    /**
     * Builds an ARGB picker with one 0–255 seek bar per channel, preset from initialColor. Only
     * the positive button is wired, and its ColorSubmitClickListener receives the four bars and
     * valueSelectionListener.
     */
    public static Dialog createDialog(Context context, CharSequence title, int initialColor,
            ValueSelectionListener valueSelectionListener) {
        final Dialog dialog = new Dialog(context, R.style.MxxMaterialDialogTheme);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View root = layoutInflater.inflate(R.layout.mxx_material_dialog_colorpicker_layout, null);
        TextView titleView = (TextView) root.findViewById(R.id.mxx_material_dialog_title_id);
        titleView.setText(title);
        View sampleView = root.findViewById(R.id.mxx_material_dialog_colorpicker_sample_id);
        TextView valueView = (TextView) root.findViewById(R.id.mxx_material_dialog_colorpicker_value_id);
        // The sample and hex label are filled by hand because the seek listener is attached after
        // the bars are preset, so it does not run for the initial color.
        sampleView.setBackgroundDrawable(new ColorDrawable(initialColor));
        valueView.setText(formatColor(initialColor));
        HintSeekBar alphaSeekBar = (HintSeekBar) root.findViewById(R.id.mxx_material_dialog_seekbar_alpha_id);
        HintSeekBar redSeekBar = (HintSeekBar) root.findViewById(R.id.mxx_material_dialog_seekbar_red_id);
        HintSeekBar greenSeekBar = (HintSeekBar) root.findViewById(R.id.mxx_material_dialog_seekbar_green_id);
        HintSeekBar blueSeekBar = (HintSeekBar) root.findViewById(R.id.mxx_material_dialog_seekbar_blue_id);
        ColorPickerSeekListener colorPickerSeekListener = new ColorPickerSeekListener(alphaSeekBar, redSeekBar,
                greenSeekBar, blueSeekBar, sampleView, valueView);
        // Max is raised to 0xff before progress is set, so each channel value, for example an
        // alpha of 0x80, lands inside the bar's range.
        alphaSeekBar.setMax(0xff);
        redSeekBar.setMax(0xff);
        greenSeekBar.setMax(0xff);
        blueSeekBar.setMax(0xff);
        alphaSeekBar.setProgress(Color.alpha(initialColor));
        redSeekBar.setProgress(Color.red(initialColor));
        greenSeekBar.setProgress(Color.green(initialColor));
        blueSeekBar.setProgress(Color.blue(initialColor));
        // Registered only after setProgress, so the presets above do not trigger it; one listener
        // instance serves all four bars.
        alphaSeekBar.setOnSeekBarChangeListener(colorPickerSeekListener);
        redSeekBar.setOnSeekBarChangeListener(colorPickerSeekListener);
        greenSeekBar.setOnSeekBarChangeListener(colorPickerSeekListener);
        blueSeekBar.setOnSeekBarChangeListener(colorPickerSeekListener);
        root.findViewById(R.id.mxx_material_dialog_button_positive_id).setOnClickListener(
                new ColorSubmitClickListener(dialog, valueSelectionListener, alphaSeekBar, redSeekBar, greenSeekBar,
                        blueSeekBar));
        dialog.setContentView(root);
        return fitDialogWidth(dialog);
    }

    /**
     * Confirmation dialog with an optional title and message. The positive button gets
     * DialogCancelClickListener, and the negative button, when negativeText is non-empty, gets
     * DialogConfirmClickListener; both share dialogActionCallback.
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positiveText, CharSequence negativeText, DialogActionCallback dialogActionCallback) {
        final Dialog dialog = new Dialog(context, R.style.MxxMaterialDialogTheme);
        final LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View root  = layoutInflater.inflate(R.layout.mxx_material_dialog_confirm_layout, null);
        setDialogTitleAndMessage(root , title, message);
        TextView positive = findPositiveButton(root );
        positive.setText(positiveText);
        positive.setOnClickListener(new DialogCancelClickListener(dialog, dialogActionCallback));
        TextView negative = findNegativeButton(root );
        if (!TextUtils.isEmpty(negativeText)) {
            negative.setText(negativeText);
            negative.setOnClickListener(new DialogConfirmClickListener(dialog, dialogActionCallback));
        } else {
            negative.setVisibility(View.GONE);
        }
        dialog.setContentView(root );
        return fitDialogWidth(dialog);
    }

    /**
     * Shows items in a ListView. Tapping a row goes to DialogItemClickListener along with the
     * items array, and the positive button goes to DialogDismissClickListener; both report to
     * indexSelectionListener.
     */
    public static Dialog createListDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positiveText, CharSequence negativeText, String[] items,IndexSelectionListener indexSelectionListener) {
        final Dialog dialog = new Dialog(context, R.style.MxxMaterialDialogTheme);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View root  = layoutInflater.inflate(R.layout.mxx_material_dialog_actions_layout, null);
        setDialogTitleAndMessage(root , title, message);
        ListView listView = (ListView) root.findViewById(R.id.mxx_material_dialog_listview_id);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.mxx_material_dialog_actions_layout_item, items));
        listView.setOnItemClickListener(new DialogItemClickListener(dialog, indexSelectionListener,items));
        TextView positive = findPositiveButton(root );
        positive.setText(positiveText);
        positive.setOnClickListener(new DialogDismissClickListener(dialog, indexSelectionListener));
        TextView negative = findNegativeButton(root );
        // negativeText is not used here; the negative button of this dialog is always hidden
        if (!TextUtils.isEmpty(null)) {
            negative.setText(null);
            negative.setOnClickListener(new DialogCloseClickListener(dialog, indexSelectionListener));
        } else {
            negative.setVisibility(View.GONE);
        }
        dialog.setContentView(root );
        return fitDialogWidth(dialog);
    }

    /**
     * Hides the title and message views with GONE, so they take no space, when their text is null
     * or empty, and otherwise sets the text.
     */
    public static void setDialogTitleAndMessage(View root, CharSequence title, CharSequence message) {
        if (TextUtils.isEmpty(title)) {
            root.findViewById(R.id.mxx_material_dialog_title_id).setVisibility(View.GONE);
        } else {
            ((TextView) root.findViewById(R.id.mxx_material_dialog_title_id)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            root.findViewById(R.id.mxx_material_dialog_message_id).setVisibility(View.GONE);
        } else {
            ((TextView) root.findViewById(R.id.mxx_material_dialog_message_id)).setText(message);
        }
    }

    /**
     * Both button finders return null when root's layout lacks the id, and the builders use the
     * result directly, so every layout used here must define both button ids.
     */
    public static TextView findPositiveButton(View root) {
        return (TextView) root.findViewById(R.id.mxx_material_dialog_button_positive_id);
    }

    public static TextView findNegativeButton(View root) {
        return (TextView) root.findViewById(R.id.mxx_material_dialog_button_negative_id);
    }

    /**
     * Formats as eight lower-case hex digits in alpha, red, green, blue order; for example
     * 0x80FF0000 becomes "#80ff0000" and Color.BLUE becomes "#ff0000ff".
     */
    public static String formatColor(int color) {
        return String.format("#%02x%02x%02x%02x", Color.alpha(color), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Does nothing when context or text is null; an empty string still shows an empty toast.
     */
    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses two hex characters per byte, in either letter case; "0aFF" gives {0x0A, (byte) 0xFF},
     * that is {10, -1}. Null or odd-length input returns null, while a non-hex pair makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() % 2 == 1) {
            return null;
        } else {
            byte[] b = new byte[str.length() / 2];
            for (int i = 0; i != str.length() / 2; i++) {
                // parseInt yields 0–255 here, and the byte cast maps 128–255 onto -128 to -1.
                b[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return b;
        }
    }

    /**
     * Writes each byte as two upper-case hex digits, masking with 0xFF so negatives become
     * 128–255; {10, -1} gives "0AFF". A null array throws NullPointerException at bytes.length.
     */
    public static String bytesToHex(byte[] bytes) {
        String string = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // toHexString drops leading zeros, so values below 16 such as 0x0A come back as "a"
            // and need the padding zero.
            if (hex.length() == 1) {
                string = string + '0' + hex;
            } else {
                string = string + hex;
            }
        }
        return string.toUpperCase();
    }

    /**
     * Encrypts the default-charset bytes of content with AES under a key of exactly 16 characters
     * and returns lower-case hex. It returns null when the key is null or has the wrong length, or
     * when any listed cipher exception occurs. A null content throws NullPointerException, which
     * none of the catches handle.
     */
    public static String aesEncrypt(String content, String key) {
        if (key == null) {
            System.out.print("Key为空null");
            return null;
        } else if (key.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        } else {
            String result = null;

            try {
                // Each character encodes to one byte in ASCII, so the 16-character key becomes a
                // 16-byte, 128-bit AES key.
                byte[] raw = key.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                byte[] encrypted = cipher.doFinal(content.getBytes());
                // Lower-casing does not affect aesDecrypt, whose hexToBytes parses either case.
                result = bytesToHex(encrypted).toLowerCase();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Reverses aesEncrypt by decoding the hex text, decrypting with the same 16-character key and
     * building a string from the plain bytes in the default charset. It returns null for a null or
     * wrong-length key and whenever a step throws, since both catches only print the exception.
     */
    public static String aesDecrypt(String encryptedCipher, String key) {
        String clearText = null;
        if (key != null) {
            if (key.length() == 16) {
                try {
                    byte[] raw = key.getBytes("ASCII");
                    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                    Cipher cipher = Cipher.getInstance("AES");
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec);

                    // Null or odd-length hex yields null here, and the doFinal call below then
                    // fails into the inner catch; a non-hex pair throws from hexToBytes into the
                    // outer catch, and either way clearText stays null.
                    byte[] cipheredBytes = hexToBytes(encryptedCipher);

                    try {
                        byte[] clearBytes = cipher.doFinal(cipheredBytes);
                        clearText = new String(clearBytes);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return clearText;
    }
    
    /**
     * Checks only the language code of the default locale, so any Chinese locale returns true
     * whatever its country.
     */
    public static final boolean isChinaRegion() {
        final Locale locale = Locale.getDefault();
        return TextUtils.equals("zh", locale.getLanguage());
    }

    /**
     * Returns the build's DEBUG flag, so it is true only in debug builds.
     */
    public static boolean isVersionVisible() {
        return com.dalnoria.touchassistant.pro.BuildConfig.DEBUG;
    }

    /**
     * Looks up a child of rootView once and serves later calls from viewCache. The cast to T is
     * unchecked, so a wrong type fails with ClassCastException where the caller uses it. A missing
     * id stores null, which the cache treats as absent, so that id is searched again on each call.
     */
    public <T extends View> T findView(int id) {
        View v = viewCache.get(id);
        if (v == null) {
            v = rootView.findViewById(id);
            viewCache.put(id, v);
        }
        return (T) v;
    }

    /**
     * Both setters return this so calls can be chained on one holder; a viewId of another view
     * type throws ClassCastException, and a missing id throws NullPointerException.
     */
    public final ColorPickerDialog setImageResource(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    public final ColorPickerDialog setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * Forwards the event name to the analytics agent, skipping a null context and a null or empty
     * name.
     */
    public static void trackEvent(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        AnalyticsAgent.onEvent(context, name);
    }

    /**
     * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to add a shortcut that fires
     * intent. Setting "duplicate" to true means repeated calls may add more than one icon. The
     * method then shows name in a toast.
     */
    public static void addShortcut(Context context, String name, Intent intent, int iconRes) {
        final Intent addShortcutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        addShortcutIntent.putExtra("duplicate", true);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconRes));
        context.sendBroadcast(addShortcutIntent);
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an ACTION_MAIN intent aimed at cls inside this app's own package and passes it to the
     * overload above.
     */
    public static void addShortcut(Context context, String name, Class<? extends Activity> cls, int iconRes) {
        String className = cls.getName();
        ComponentName cn = new ComponentName(context.getPackageName(), className);
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(cn);
        addShortcut(context, name, intent, iconRes);
    }

    /**
     * Writes bitmap as PNG to filePath, first deleting any existing file, and returns true only
     * when compress reports success and the flush and close succeed. A null bitmap or empty path
     * returns false at once, and exceptions or OutOfMemoryError are printed and also give false.
     * PNG is lossless, so the quality value 100 does not change the output.
     */
    public static boolean saveBitmapToPng(Bitmap bitmap, String filePath, boolean errorMsg) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean success = false;
        File file = new File(filePath);
        try {
            // Deletion failures are ignored; the FileOutputStream below truncates an existing file
            // anyway.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    stream.flush();
                    stream.close();
                    success = true;
                }
            } finally {
                // A failed or thrown compress leaves the stream open; closing twice is harmless.
                stream.close();
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Returns null when the file cannot be decoded, including when decoding throws an exception or
     * runs out of memory.
     */
    public static Bitmap decodeBitmapFile(String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
        }
        return bitmap;
    }

    /**
     * Returns the bitmap a BitmapDrawable already holds, and renders any other drawable at its
     * intrinsic size onto a new bitmap. A drawable with no intrinsic size, such as a ColorDrawable
     * reporting -1, gives null, as does any failure while allocating or drawing.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            try {
                // Opaque drawables use RGB_565 at 2 bytes per pixel, and others use ARGB_8888 at 4
                // bytes to keep transparency; a 48 by 48 image therefore needs 4,608 or 9,216
                // bytes.
                Bitmap drawn = Bitmap.createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(drawn);
                // This also changes the bounds of the caller's drawable, since that same object is
                // drawn.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                bitmap = drawn;
            } catch (Exception e) {
            } catch (OutOfMemoryError ex) {
            }
        }
        return bitmap;
    }

    /**
     * Decodes an image from the app's assets and closes the stream in finally; a missing file,
     * undecodable data or OutOfMemoryError all return null.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetsFile) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(assetsFile);
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
        }
        return bitmap;
    }

    /**
     * Any lookup failure, such as a package that is not installed, returns false instead of
     * throwing.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getPackageInfo(
                    packageName, 0).applicationInfo;
            return isSystemFlag(info);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True for apps in the system image and for updated system apps; FLAG_SYSTEM has the value 1,
     * so the == 1 test matches it. Null info returns false.
     */
    public static boolean isSystemFlag(ApplicationInfo info) {
        if (info == null) {
            return false;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            return true;
        } else if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return false;
    }

    /**
     * getPackageInfo throws for an unknown package, so that case reaches the catch, prints the
     * trace and returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the trimmed text as a plain-text clip with no label and returns true. Null or empty
     * text copies nothing and returns false, while whitespace-only text passes the check and
     * copies an empty string.
     */
    public static boolean copyToClipboard(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
        	ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, text.trim()));
            return true;
        }
        return false;
    }

    /**
     * Sets the icon_40dp drawable as the notification's large icon; any Throwable, including
     * OutOfMemoryError while decoding, is swallowed and the builder is left without it.
     */
    public static void setNotificationIcon(NotificationCompat.Builder builder, Context context) {
        try {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_40dp);
            builder.setLargeIcon(icon);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns five newline-separated lines for model, manufacturer, SDK level, release and app
     * version, or an empty string if building them throws.
     */
    public static String getDeviceInfo(Context context) {
        String deviceInfo = "";
        try {
            deviceInfo = "MODEL: " + android.os.Build.MODEL + "\n"
                    + "MANUFACTURER:" + android.os.Build.MANUFACTURER + "\n"
                    + "SDK_INT: " + android.os.Build.VERSION.SDK_INT + "\n"
                    + "RELEASE: " + android.os.Build.VERSION.RELEASE + "\n"
                    + "VERSIONNAME:" + getVersionName(context);
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    /**
     * Returns this app's versionName, or "<unknown>" when it is null or empty, or an empty string
     * when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            verName = pi.versionName;
            if (TextUtils.isEmpty(verName)) {
                verName = "<unknown>";
            }
        } catch (Exception e) {
        }
        return verName;
    }

    /**
     * Hashes the default-charset bytes of plainText with MD5 and returns 32 lower-case hex digits;
     * a null plainText throws NullPointerException.
     */
    public static String md5(String plainText) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(plainText.getBytes());
        byte b[] = messageDigest.digest();
        StringBuilder builder = new StringBuilder(40);
        for (int i = 0; i < b.length; i++) {
            // A zero high nibble means the byte is below 16, so toHexString gives one digit and a
            // "0" is prefixed; 0x0A becomes "0a", while 0xAB stays "ab".
            if ((b[i] & 0xFF) >> 4 == 0) {
                builder.append("0").append(Integer.toHexString(b[i] & 0xFF));
            } else {
                builder.append(Integer.toHexString(b[i] & 0xFF));
            }
        }
        return builder.toString();
    }

	/**
	 * Returns the bytes received and sent by this app since the previous call,
	 * or null when they cannot be determined.
	 */
	public static TrafficSnapshot getTrafficSnapshot(Context context) {
		// TrafficStats is reached by name through reflection, and getUidRxBytes and getUidTxBytes
		// report totals for this app's uid, kept as t[0] received and t[1] sent. Any exception
		// from the reflection or the arithmetic lands in the catch below and yields null.
		try {
			TrafficSnapshot snapshot = new TrafficSnapshot();
			
			long[] t;
			final Class<?> trafficStatsClass = Class.forName("android.net.TrafficStats");
			final Method getRxMethod = trafficStatsClass.getMethod("getUidRxBytes", int.class);
			final Method getTxMethod = trafficStatsClass.getMethod("getUidTxBytes", int.class);
			
			final int uid = context.getApplicationInfo().uid;
			if (uid == -1) {
				t = null;
			} else {
				t = new long[]{
					(Long) getRxMethod.invoke(null, uid),
					(Long) getTxMethod.invoke(null, uid),
				};
			}
			
			// A total of zero or below, such as the -1 the platform reports for unsupported
			// counters, means there is no usable reading.
			if (t[0] <= 0 || t[1] <= 0) {
				return null;
			}
			
			final SharedPreferences preferences = getGeneralPrefs(context);
			// "uptr" holds the previous sent total and "dntr" the previous received total, with -1
			// when absent.
			final long lastTx = preferences.getLong("uptr", -1);
			final long lastRx = preferences.getLong("dntr", -1);
			// The current totals are saved before the check below, so the first call only seeds
			// the file and returns null, and each later call measures from the values saved here.
			preferences.edit().putLong("uptr", t[1]).putLong("dntr", t[0]).commit();
			
			if (lastTx <= 0 || lastRx <= 0) {
				return null;
			}
			
			// Example: a stored received total of 1,000 and a current total of 4,500 give rxBytes
			// 3,500. Counters that fell below the stored value or did not change give a delta of
			// zero or below, and that returns null even if the other direction moved.
			t[0] -= lastRx;
			t[1] -= lastTx;
			
			if (t[0] <= 0 || t[1] <= 0) {
				return null;
			}
			
			// Deltas are narrowed to int, so they stay exact only up to 2,147,483,647 bytes
			// between calls.
			snapshot.rxBytes = (int) t[0];
			snapshot.setRxValid(true);
			snapshot.txBytes = (int) t[1];
			snapshot.setTxValid(true);
			return snapshot;
			
		} catch (Exception e) {
			
		}
		
		return null;
	
	}

	/**
	 * Opens the named preferences file in private mode, which limits access to this app's uid.
	 */
	public static SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Fixed preferences file that getTrafficSnapshot uses for its stored totals.
	 */
	public static SharedPreferences getGeneralPrefs(Context context) {
		return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
	}

	/**
	 * Static and shared by every caller; each non-empty deflate call overwrites it with its
	 * compressed size, so it reflects only the latest such call.
	 */
	public static int deflatedLength;
}
