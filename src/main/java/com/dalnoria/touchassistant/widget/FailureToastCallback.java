/*
 * Turns a MenuHelper result into user feedback for a CoreService: a false result shows the shared
 * function-error toast, and a true result does nothing.
 */
package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

final class FailureToastCallback implements MenuHelper {
    private final CoreService service;

    FailureToastCallback(CoreService service) {
        this.service = service;
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            FuncHelper.showFunctionError(service);
        }
    }
}
