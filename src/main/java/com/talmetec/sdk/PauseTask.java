package com.talmetec.sdk;

import android.content.Context;

final class PauseTask extends BaseTask
  {
    
    private AnalyticsState owner;
    private Context context;
    
    PauseTask(AnalyticsState state, Context context)
    {
      owner = state;
      this.context = context;
    }

    @Override
    public final void run()
    {
      // Persists through the application context rather than the context handed to the task.
      owner.persist(context.getApplicationContext());
    }
  }
