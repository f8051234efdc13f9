/*
 * Runs the state's resume with the application context, which starts a new session or continues
 * the current one.
 */
package com.talmetec.sdk;

import android.content.Context;

final class ResumeTask extends BaseTask
  {
    
    private AnalyticsState state;
    private Context context;
    
    ResumeTask(AnalyticsState state, Context context)
    {
      this.state = state;
      this.context = context;
    }

    @Override
    public final void run()
    {
      state.resume(context.getApplicationContext());
    }
  }
