package analytics.sdk;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the key/value records until the state persists them.
 */
public final class ValueRecorder
{
	public final ConcurrentLinkedQueue<KeyValueRecord> queue = new ConcurrentLinkedQueue<>();
}
