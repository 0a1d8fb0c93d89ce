/*
 * Delivers transition events to a registered TransitionListener, either at once through dispatch
 * or later through post. post wraps the type and payload in a NoticeEvent and hands it to
 * WorkerThread with request code 0 and a delay. WorkerThread calls back onResult, which unwraps
 * the event and dispatches it, while the other callbacks do nothing or return false. setListener
 * keeps the list to a single listener.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.HemsUtils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

public class NoticeDispatcher implements WorkerCallback {

    protected ArrayList listeners = new ArrayList();
    
    public NoticeJob createJob() {
        return new NoticeJob();
    }
    
    public void removeListener(TransitionListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
    
    /**
     * A failure in any listener, including a failed cast, is caught and printed, so later
     * listeners in the list are still called.
     */
    public void dispatch(TransitionListener.TransitionType type, Object payload) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            try {
                TransitionListener listener = (TransitionListener)it.next();
                listener.onTransition(type, payload);
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }
    }
    
    //Called by WorkerThread for callbacks
    @Override
    public void onResult(Object arg, int requestCode) {
        // Only request code 0 is handled, the code post passes, so arg is expected to be a
        // NoticeEvent.
        if (requestCode == 0) {
            NoticeEvent event = (NoticeEvent) arg;
            this.dispatch(event.type, event.payload);
        }
    }

    @Override
    public void onException(WorkerThread th, int requestCode) {
        return;
    }
    
    @Override
    public boolean shouldContinue(WorkerThread th, int requestCode) {
        return false;
    }

    @Override
    public boolean onWorkerStart(WorkerThread th, int requestCode) {
        return false;
    }

    @Override
    public void onFinish(WorkerThread th, int requestCode) {
        return;
    }
    
    public void post(TransitionListener.TransitionType type, Object payload, long delay) {
        NoticeEvent event = new NoticeEvent();
        event.type = type;
        event.payload = payload;
        WorkerThread.runOnMainThread(this, event, 0, delay, false);
    }
    
    /**
     * Adding a listener that is already in the list does nothing; a different one replaces
     * whatever was registered, so at most one remains after this call.
     */
    public void setListener(TransitionListener listener) {
        if (!listeners.contains(listener)) {
            if (listeners.size() > 0) {
                listeners.clear();//Keep only one listener
            }
            listeners.add(listener);//Set only one listener
        }
    }
    
    /*Inner classes */
    protected class NoticeEvent {
        public TransitionListener.TransitionType type;
        public Object payload;
    }

    public class NoticeJob {
        public boolean cancelled;
        public boolean pending;
        public boolean done;
        public boolean failed;
        public HemsUtils.ScreenState state;
        public Object payload;
        /**
         * pending is not set here and keeps Java's default of false; state starts as FINISHED.
         */
        public NoticeJob() {
            cancelled = false;
            done = false;
            failed = false;
            state = HemsUtils.ScreenState.FINISHED;
        }
    }
}
