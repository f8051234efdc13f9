package analytics.sdk;

import java.util.Map;

/**
 * One key/value event record; a value of -1 means no value.
 */
public final class KeyValueRecord
{
	public final String id;
	public final Map<String, Object> attributes;
	public final long value;
	public final int count;
	public final long time = System.currentTimeMillis();

	public KeyValueRecord(String id, Map<String, Object> attributes, long value, int count)
	{
		this.id = id;
		this.attributes = attributes;
		this.value = value;
		this.count = count;
	}
}
