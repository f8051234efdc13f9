package analytics.sdk;

/**
 * A usage session: when it started and its last activity, in epoch ms.
 */
public final class SessionInfo
{
	public long start;
	public long timestamp;
}
