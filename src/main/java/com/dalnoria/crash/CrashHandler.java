package com.dalnoria.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes each uncaught exception to crash.log in the app's files dir, then hands it on to the
 * handler that was installed before. init may be called from the activity and the service; only
 * the first call installs it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler previous;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			out.println(new Date() + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "could not record the crash", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
