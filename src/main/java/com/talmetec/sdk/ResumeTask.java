package com.talmetec.sdk;

import android.content.Context;

final class ResumeTask extends BaseTask
  {
    
    private AnalyticsState owner;
    private Context context;
    
    ResumeTask(AnalyticsState state, Context context)
    {
      owner = state;
      this.context = context;
    }

    @Override
    public final void run()
    {
      owner.resume(context.getApplicationContext());
    }
  }
