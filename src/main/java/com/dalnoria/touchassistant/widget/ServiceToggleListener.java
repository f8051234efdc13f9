package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

final class ServiceToggleListener implements MenuHelper {

  private final CoreService service;

  ServiceToggleListener(CoreService ser) {
    service = ser;
  }

  @Override
  public final void onResult(boolean checked) {
    // Only a failed power key command acts: it shows the error toast.
    if (checked == false) {
      FuncHelper.showFunctionError(service);
    }
  }

}
