/*
 * Runs later to reveal the detail panel for the menu's pressedItem. It marks the item detailShown
 * and shows its iconFunc icon and label. If pressedItem has been cleared in the meantime, for
 * example by resetState, it does nothing.
 */
package com.dalnoria.touchassistant.widget;

import android.view.View;

final class ShowDetailRunnable implements Runnable {
    private RadialMenuView panel;

    ShowDetailRunnable(RadialMenuView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (panel.pressedItem != null) {
            panel.pressedItem.detailShown = true;
            panel.iconView.setImageDrawable(FuncHelper.getFuncIcon(panel.pressedItem.getContext(), panel.pressedItem.iconFunc));
            panel.secondaryTitle.setText(panel.pressedItem.getFuncLabel());
            panel.secondaryTitle.setVisibility(View.VISIBLE);
            panel.secondaryPanel.setVisibility(View.VISIBLE);
        }
    }
}
