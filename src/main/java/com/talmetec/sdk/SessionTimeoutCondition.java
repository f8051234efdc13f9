/*
 * check(boolean) passes once at least intervalMs has elapsed since the session timestamp; its flag
 * is ignored.
 */
package com.talmetec.sdk;

import analytics.sdk.SessionInfo;

public final class SessionTimeoutCondition extends Condition
{
    private long minIntervalMs = 90000L;
    private SessionInfo session;
    private long intervalMs;

    public SessionTimeoutCondition(SessionInfo session, long interval)
    {
        this.session = session;
        // The interval is clamped to at least 90 seconds: 30000 gives 90000, while 120000 stays.
        intervalMs = interval < minIntervalMs ? minIntervalMs : interval;
    }

    @Override
    public final boolean check(boolean flag)
    {
        return System.currentTimeMillis() - session.timestamp >= intervalMs;
    }
}
