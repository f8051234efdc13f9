package com.talmetec.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.sdk.KeyValueRecord;
import analytics.sdk.MessageRecord;
import analytics.sdk.RecordKind;
import analytics.sdk.SdkLog;

/**
 * The API class for the statistics SDK. The API can be used to track events.
 *
 */
public final class AnalyticsAgent {
	
	/**
	 * One shared state for every caller, created when the class loads.
	 */
	private final static AnalyticsState state;
	
	
	static{
		state = new AnalyticsState();
	}
	

	
	/**
	 * Saves page data and state, then shuts down the background executors.
	 * 
	 * @param context
	 */
	public static void flush(Context context)
	{
		try
		{
			state.pageTracker.save();
			state.persist(context);
			// Commits the preference editor synchronously before the background executors stop.
			PreferenceHelper.getPreferences(context).edit().commit();
			// Executors stay stopped only until the next execute or scheduling call recreates
			// them.
			TaskExecutor.shutdown();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Disables session tracking; the argument is ignored.
	 * 
	 * @param val
	 */
	public static void setSessionTracking(boolean val){
		SdkConfig.sessionTrackingEnabled = false;
	}
	
	
	public static void onResume(Context context)
	{
		if (context != null)
		{
			// The page start is recorded even if initialization below throws.
			if (SdkConfig.activityTrackingEnabled)
				state.pageTracker.onPageStart(context.getClass().getName());
			try
			{
				// Initialization happens lazily on whichever entry point is called first.
				if (!state.initialized)
					state.init(context);
				// Resume and pause tasks share one background thread, so they run in
				// submission order.
				TaskExecutor.execute(new ResumeTask(state, context));
			}
			catch (Exception e)
			{
				SdkLog.error("MobclickAgent", "Exception occurred in Mobclick.onResume(). ", e);
			}
		}
	}
	
	/**
	 * Ends page tracking for the context and persists the state in the background.
	 * @param context
	 */
	public static void onPause(Context context){
		if (context != null)
		{
			if (SdkConfig.activityTrackingEnabled)
				state.pageTracker.onPageEnd(context.getClass().getName());
			try
			{
				if (!state.initialized)
					state.init(context);
				TaskExecutor.execute(new PauseTask(state, context));
			}
			catch (Exception e)
			{
				SdkLog.error("MobclickAgent", "Exception occurred in Mobclick.onRause(). ", e);
			}
		}
	}
	
	
	/**
	 * Customer event, log events
	 * 
	 * @param context
	 * @param id
	 *            id
	 */
	public static void onEvent(Context context, String id){
		// Empty ids and null contexts are dropped silently.
		if (!TextUtils.isEmpty(id) && context != null)
		{
			try
			{
				if (!state.initialized)
					state.init(context);
				MessageRecord record = new MessageRecord(id);
				record.kind = RecordKind.ALIEN;
				state.recordQueue.add(record);
			}
			catch (Exception e)
			{
				SdkLog.error("MobclickAgent", "", e);
			}
		}
	}

	/**
	 * Customer event, log events
	 * 
	 * @param context
	 * @param id
	 *            id, 1 to 128 bytes after trimming
	 */
	public static void onEventValue(Context context, String id){
		try
		{
			if (!state.initialized)
				state.init(context);
			// no label is passed, so only the id is really checked
			String label = null;
			int length;
			// The limit counts bytes of the trimmed id in the default charset. With UTF-8, 43
			// three-byte characters make 129 bytes and are rejected.
			boolean validId = id != null && (length = id.trim().getBytes().length) > 0 && length <= 128;
			boolean validLabel = !(label != null && label.trim().getBytes().length > 256);
			if (validId && validLabel)
			{
				Map<String, Object> map = new HashMap<>();
				// With no label, the id maps to an empty string.
				map.put(id, label == null ? "" : label);
				state.valueRecorder.queue.add(new KeyValueRecord(id, map, -1L, 1));
			}
		}
		catch (Exception e)
		{
			SdkLog.error("MobclickAgent", "", e);
		}
	}
}
