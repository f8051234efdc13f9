/*
 * Runs two owner calls in order on the button: edge snapping first, then a fade tagged with the
 * attach event.
 */
package com.dalnoria.touchassistant.widget;

final class AttachTask implements Runnable {
  
  private DragMenuButton owner;

  AttachTask(DragMenuButton owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.snapToEdge(true);
    owner.fadeTo(true, true, "onAttachedToWindow");
  }
}
