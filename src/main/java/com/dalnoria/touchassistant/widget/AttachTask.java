package com.dalnoria.touchassistant.widget;

final class AttachTask implements Runnable {
  
  private DragMenuButton owner;

  AttachTask(DragMenuButton owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    FuncHelper.noOp();
    // Snaps to the edge first, then fades.
    DragMenuButton.snapToEdge(owner, true);
    DragMenuButton.fadeTo(owner, true, "onAttachedToWindow");
  }
}
