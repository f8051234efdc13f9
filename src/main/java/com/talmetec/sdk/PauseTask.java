/*
 * Queued by onPause on TaskExecutor; persists the shared state with the application context, not
 * the passed context.
 */
package com.talmetec.sdk;

import android.content.Context;

final class PauseTask extends BaseTask
  {
    
    private AnalyticsState state;
    private Context context;
    
    PauseTask(AnalyticsState state, Context context)
    {
      this.state = state;
      this.context = context;
    }

    @Override
    public final void run()
    {
      state.persist(context.getApplicationContext());
    }
  }
