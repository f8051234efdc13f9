package com.dalnoria.touchassistant;

final class MarkMainActivityRunnable implements Runnable{
    private CoreServiceCallback cb;
    MarkMainActivityRunnable(CoreServiceCallback cb){
        this.cb = cb;
    }
    /**
     * Expands the service's panel view when run.
     */
    @Override
    public final void run() {
        this.cb.service.panelView.toggleExpand(true);
    }
}
