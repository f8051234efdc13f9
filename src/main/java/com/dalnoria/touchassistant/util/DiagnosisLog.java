package com.dalnoria.touchassistant.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A timing log: each entry is a time and a message. Entry 0 is the start, recorded when the log
 * is made.
 */
public class DiagnosisLog {
	public final String tag;
	public final List<Long> times = new ArrayList<Long>();
	public final List<String> messages = new ArrayList<String>();
	private final boolean enabled;

	/**
	 * Records only when verbose logging is on for tag.
	 */
	public DiagnosisLog(String tag) {
		this(tag, Log.isLoggable(tag, Log.VERBOSE));
	}

	public DiagnosisLog(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
		times.add(System.currentTimeMillis());
		messages.add("begin");
	}

	public void log(String message) {
		if (enabled) {
			times.add(System.currentTimeMillis());
			messages.add(message);
		}
	}

	/**
	 * Writes each step's time since the one before it, then the total, to logcat.
	 */
	public void dumpToLog() {
		if (!enabled) {
			return;
		}
		Log.d(tag, "begin");
		for (int i = 1; i < times.size(); i++) {
			Log.d(tag, "      " + (times.get(i) - times.get(i - 1)) + " ms, " + messages.get(i));
		}
		Log.d(tag, "end, " + (times.get(times.size() - 1) - times.get(0)) + " ms");
	}
}
