package analytics.sdk;

/**
 * One event record: its id, kind and creation time.
 */
public final class MessageRecord
{
	public final String id;
	public final long time = System.currentTimeMillis();
	public RecordKind kind;

	public MessageRecord(String id)
	{
		this.id = id;
	}
}
