package analytics.sdk;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread-safe FIFO of event records, filled on the UI thread and drained when the state persists.
 */
public final class RecordQueue
{
	private final ConcurrentLinkedQueue<MessageRecord> records = new ConcurrentLinkedQueue<>();

	public void add(MessageRecord record)
	{
		records.add(record);
	}

	public MessageRecord poll()
	{
		return records.poll();
	}
}
