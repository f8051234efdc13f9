package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

final class ServiceToggleListener implements MenuHelper {

  private final CoreService service;

  ServiceToggleListener(CoreService ser) {
    service = ser;
  }

  @Override
  public final void onToggle(boolean checked) {
    // Only unchecking acts; checking leaves the service as it is.
    if (checked == false) {
      FuncHelper.stopService(service);
    }
  }

}
