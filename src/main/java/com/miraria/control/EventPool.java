/*
 * Holds the event types as inner, non-static classes, so each one is created through an EventPool
 * instance. EventDispatcher keeps a single listener and wraps each dispatched object in an
 * OperateEvent. The listener's handler names then pass that event down a chain that ends in an
 * empty onDownloaded.
 */
package com.miraria.control;

// Event plumbing of the UI kit: a dispatcher hands one data object to one listener.
public class EventPool {

    public class OperateEvent {
        private final Object data;

        public OperateEvent(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        /**
         * Every accessor below returns the same wrapped object as getData.
         */
        public Object getValue() { return data; }
        public Object getKey() { return data; }
        public Object getName() { return data; }
        public Object getType() { return data; }
        public Object getAction() { return data; }
        public Object getOperate() { return data; }
        public Object getResult() { return data; }
        public Object getTag() { return data; }
        public Object getCommand() { return data; }
        public Object getParams() { return data; }
        public Object getSource() { return data; }
    }

    // Subclasses override one of the handler names; each passes on to the next.
    public class EventListener {
        /**
         * Overriding a handler early in the chain stops the later ones from running unless the
         * override calls super.
         */
        public void onEvent(OperateEvent event) {
            onOperate(event);
        }

        public void onOperate(OperateEvent event) {
            onOperateEvent(event);
        }

        public void onOperateEvent(OperateEvent event) {
            onDownloaded(event);
        }

        public void onDownloaded(OperateEvent event) {
        }
    }

    public class PageFinishedListener extends EventListener {
    }

    public class EventDispatcher {
        /**
         * One listener at a time: each setter and register replaces the previous one.
         */
        private EventListener listener;

        public void setListener(EventListener listener) {
            this.listener = listener;
        }

        public void setEventListener(EventListener listener) { setListener(listener); }
        public void setCallback(EventListener listener) { setListener(listener); }
        public void register(EventListener listener) { setListener(listener); }

        public void dispatch(Object data) {
            // With no listener set, dispatched data is dropped without error.
            if (listener != null) {
                listener.onEvent(new OperateEvent(data));
            }
        }

        /**
         * All these names, setArg included, dispatch at once.
         */
        public void fire(Object data) { dispatch(data); }
        public void post(Object data) { dispatch(data); }
        public void send(Object data) { dispatch(data); }
        public void setArg(Object data) { dispatch(data); }
    }

    public class Event extends EventDispatcher {
        private Object data;

        public void setData(Object data) {
            this.data = data;
        }
    }
}
