package com.dalnoria.touchassistant.util;

import android.os.Handler;
import android.os.Looper;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

/**
 * Runs shell commands as root on a worker thread and reports on the main thread whether root was
 * there and the shell ran them.
 */
public final class ImageSaver {

	public static void run(final MenuHelper callback, final String... commands) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean success = u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬()
						&& u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬(commands) != null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(success);
					}
				});
			}
		}).start();
	}

	/** Root screenshot into path (PNG). */
	public static void save(String path, MenuHelper callback) {
		run(callback, "screencap -p " + path);
	}

	public static void showMenu(MenuHelper callback) {
		run(callback, "input keyevent 82");
	}

	public static void togglePower(MenuHelper callback) {
		run(callback, "input keyevent 26");
	}

	public static void killPackage(String packageName, MenuHelper callback) {
		run(callback, "am force-stop " + packageName);
	}
}
