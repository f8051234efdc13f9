/*
 * Keeps one static single-thread executor for immediate work and one single-thread scheduled
 * executor for immediate or delayed work, all guarded by the class lock. Each submit method
 * replaces its executor if an earlier shutdown stopped it, so the class stays usable after
 * shutdown. shutdown cancels pending delayed tasks, then stops both executors and waits a bounded
 * time.
 */
package com.talmetec.sdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Manages SDK background execution
 */
public final class TaskExecutor
{
    /**
     * Weak references let finished futures be collected; entries whose future is gone are skipped
     * at shutdown.
     */
    private static List<WeakReference<ScheduledFuture<?>>> scheduledFutures = new ArrayList<WeakReference<ScheduledFuture<?>>>();
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each executor waits up to this many seconds, so shutdown can block for up to ten seconds.
     */
    private static long terminationTimeoutSeconds = 5L;
    private static ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized void shutdown()
    {
        try
        {
            Iterator<WeakReference<ScheduledFuture<?>>> iterator = scheduledFutures.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    scheduledFutures.clear();
                    if(!executor.isShutdown())
                        executor.shutdown();
                    if(!scheduledExecutor.isShutdown())
                        scheduledExecutor.shutdown();
                    // Both executors are shut down before either wait, so they drain in parallel
                    // within their separate limits.
                    executor.awaitTermination(terminationTimeoutSeconds, TimeUnit.SECONDS);
                    scheduledExecutor.awaitTermination(terminationTimeoutSeconds, TimeUnit.SECONDS);
                    break;
                }
                ScheduledFuture<?> future = iterator.next().get();
                // cancel(false) stops delayed tasks not yet started but lets one already running
                // finish.
                if(future != null)
                    future.cancel(false);
            }
            while(true);
        }
        catch(Exception exception)
        {
            // Any exception ends shutdown silently; an interruption while waiting keeps the
            // thread's interrupt flag for its caller.
            if(exception instanceof InterruptedException)
                Thread.currentThread().interrupt();
            return;
        }
    }

    public static synchronized void execute(Runnable runnable)
    {
      // A shut-down executor rejects tasks, so a fresh one replaces it.
      if(executor.isShutdown())
          executor = Executors.newSingleThreadExecutor();
      executor.execute(runnable);
    }

    /* 
      schedules the runnable after delayMs milliseconds; a weak reference
      to its future is kept so that shutdown() can cancel it
    */
    public static synchronized void scheduleDelayed(Runnable runnable, long delayMs)
    {
        if(scheduledExecutor.isShutdown())
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledFutures.add(new WeakReference<ScheduledFuture<?>>(scheduledExecutor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS)));
    }

    public static synchronized void executeScheduled(Runnable runnable)
    {
        if(scheduledExecutor.isShutdown())
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.execute(runnable);
    }
}
