package analytics.sdk;

public enum RecordKind
{
	/** An app-defined custom event. */
	ALIEN
}
