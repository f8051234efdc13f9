package com.dalnoria.touchassistant;

final class MarkMainActivityRunnable implements Runnable{
    private CoreServiceCallback cb;
    MarkMainActivityRunnable(CoreServiceCallback cb){
        this.cb = cb;
    }
    /**
     * Makes the service's panel view visible when run.
     */
    @Override
    public final void run() {
        this.cb.service.panelView.setVisible(true);
    }
}
