package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

final class ServiceToggleListener implements MenuHelper {

  private final CoreService service;

  ServiceToggleListener(CoreService service) {
    this.service = service;
  }

  @Override
  public final void onResult(boolean success) {
    // Only a failed power key command acts: it shows the error toast.
    if (success == false) {
      FuncHelper.showFunctionError(service);
    }
  }

}
