package com.talmetec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import analytics.sdk.KeyValueRecord;
import analytics.sdk.MessageRecord;
import analytics.sdk.RecordQueue;
import analytics.sdk.SdkLog;
import analytics.sdk.SessionInfo;
import analytics.sdk.ValueRecorder;

/**
 * The SDK's shared state. Records are kept locally: they are appended to a report file in the
 * app's files dir (named "um..." as ReportFileFilter expects), the session in the preferences.
 */
final class AnalyticsState
{
	static final String REPORT_FILE = "um_records";

	boolean initialized;
	final PageTracker pageTracker = new PageTracker();
	final RecordQueue recordQueue = new RecordQueue();
	final ValueRecorder valueRecorder = new ValueRecorder();
	private final ConcurrentLinkedQueue<String> savedPages = new ConcurrentLinkedQueue<>();
	private SessionInfo session;

	synchronized void init(Context context)
	{
		PreferenceHelper.init(context);
		SharedPreferences preferences = PreferenceHelper.getPreferences();
		if (session == null && preferences.contains("session_start"))
		{
			session = new SessionInfo();
			session.start = preferences.getLong("session_start", 0L);
			session.timestamp = preferences.getLong("session_time", 0L);
		}
		initialized = true;
	}

	/**
	 * Starts a new session when the last pause is longer ago than the session timeout, otherwise
	 * continues the current one.
	 */
	synchronized void resume(Context context)
	{
		long now = System.currentTimeMillis();
		if (session == null || (SdkConfig.sessionTrackingEnabled && now - session.timestamp > SdkConfig.sessionTimeoutMs))
		{
			session = new SessionInfo();
			session.start = now;
		}
		session.timestamp = now;
		saveSession(context);
	}

	/**
	 * Appends the queued records and finished pages to the report file and saves the session.
	 */
	synchronized void persist(Context context)
	{
		pageTracker.save();
		StringBuilder lines = new StringBuilder();
		String pages;
		while ((pages = savedPages.poll()) != null)
			lines.append(pages);
		MessageRecord record;
		while ((record = recordQueue.poll()) != null)
			lines.append(record.kind).append('\t').append(record.id).append('\t').append(record.time).append('\n');
		KeyValueRecord value;
		while ((value = valueRecorder.queue.poll()) != null)
			lines.append("VALUE\t").append(value.id).append('\t').append(value.attributes).append('\t')
					.append(value.value).append('\t').append(value.count).append('\t').append(value.time).append('\n');
		write(context, lines.toString());
		if (session != null)
		{
			session.timestamp = System.currentTimeMillis();
			saveSession(context);
		}
	}

	private void saveSession(Context context)
	{
		PreferenceHelper.getPreferences(context).edit().putLong("session_start", session.start)
				.putLong("session_time", session.timestamp).commit();
	}

	private static void write(Context context, String lines)
	{
		if (lines.length() == 0)
			return;
		try
		{
			FileOutputStream out = context.openFileOutput(REPORT_FILE, Context.MODE_APPEND);
			out.write(lines.getBytes("UTF-8"));
			out.close();
		}
		catch (Exception e)
		{
			SdkLog.error("AnalyticsState", "cannot write " + REPORT_FILE, e);
		}
	}

	/**
	 * Times each page from its start to its end; save() hands the finished pages to the next
	 * persist, which writes them to the report file.
	 */
	final class PageTracker
	{
		private final Map<String, Long> starts = new HashMap<>();
		private final StringBuilder finished = new StringBuilder();

		synchronized void onPageStart(String className)
		{
			starts.put(className, System.currentTimeMillis());
		}

		synchronized void onPageEnd(String className)
		{
			Long start = starts.remove(className);
			if (start != null)
				finished.append("PAGE\t").append(className).append('\t')
						.append(System.currentTimeMillis() - start).append('\t').append(start).append('\n');
		}

		synchronized void save()
		{
			if (finished.length() > 0)
				savedPages.add(finished.toString());
			finished.setLength(0);
		}
	}
}
