package com.talmetec.sdk;

/**
 * The on-disk store of report files; AnalyticsState writes them, nothing reads them back here.
 */
final class ReportStore
{
}
