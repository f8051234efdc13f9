package com.talmetec.sdk;

/**
 * A unit of SDK work run on the TaskExecutor thread.
 */
abstract class BaseTask implements Runnable
{
}
