/*
 * Routes named events to registered listeners and keeps recent events for each name, so a listener
 * can replay them when it registers. fireEvent stores the event in that name's EventQueue and then
 * posts it to that name's current listeners. registerListener with isReceiveBeforeEvent sends the
 * queue's still-valid events to the new listener only. Delivery runs through a Task: first every
 * listener's doInBg for each event, then every listener's doInUI for each event.
 */
package com.ixtezo.commonlib.eventbus;

import com.ixtezo.commonlib.thread.Task;
import com.ixtezo.commonlib.util.CommonMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventBus {
    /**
     * Holds one EventQueue per event name, created on the first fire; unregisterEventName leaves
     * it in place, so past events can still be replayed.
     */
    Map<String, EventQueue> eventQueueMap = new HashMap<String, EventQueue>();
    /**
     * Listeners per event name; LinkedHashSet keeps registration order and ignores a listener
     * added twice.
     */
    Map<String, Set<OnEventListener>> eventListenerMap = new HashMap<String, Set<OnEventListener>>();
    private static volatile EventBus defaultInstance;

    /**
     * Double-checked locking on a volatile field, so all callers share one instance.
     */
    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }

        return defaultInstance;
    }

    public void clearAll() {
        eventQueueMap.clear();
        eventListenerMap.clear();
    }

    /**
     * Empties the stored events but keeps the queue object in the map.
     */
    public void clearEvents(String eventName) {
        EventQueue eventQueue = eventQueueMap.get(eventName);
        if (eventQueue != null) {
            eventQueue.clearEvents();
        }
    }

    public void clearEventListeners(String eventName) {
        Set<OnEventListener> listeners = eventListenerMap.get(eventName);
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void fireEvent(String eventName, Object... params) {
        Event event = new Event();
        event.setName(eventName);
        event.setParams(params);
        fireEvent(event);
    }

    /**
     * The event is queued before posting, so a later registration with replay can still receive
     * it; a null event is ignored.
     */
    public void fireEvent(Event event) {
        if (event != null) {
            addEventToQueue(event);
            // get returns null when no listener has registered for this name, and postEvent then
            // does nothing.
            postEvent(Arrays.asList(event), eventListenerMap.get(event.getName()));
        }
    }

    /**
     * The listener is added before the replay, and the replay only happens if events of this name
     * were fired earlier and the flag is set.
     */
    public void registerListener(String eventName, final OnEventListener eventListener, boolean isReceiveBeforeEvent) {
        addEventListener(eventName, eventListener);
        EventQueue queue = eventQueueMap.get(eventName);
        if (queue != null && isReceiveBeforeEvent) {
            postEvent(queue.getEventList(), Arrays.asList(eventListener));
        }
    }

    public void registerListener(String eventName, final OnEventListener eventListener) {
        registerListener(eventName, eventListener, false);
    }

    /**
     * Removes only the listener set; stored events for the name remain.
     */
    public void unregisterEventName(String eventName) {
        eventListenerMap.remove(eventName);
    }

    public void unregisterListener(String eventName, OnEventListener eventListener) {
        Set<OnEventListener> eventListeners = eventListenerMap.get(eventName);

        if (eventListeners != null) {
            eventListeners.remove(eventListener);
        }
    }

    private void addEventToQueue(final Event event) {

        final String eventName = event.getName();
        EventQueue queue = eventQueueMap.get(eventName);

        if (queue == null) {
            queue = new EventQueue();
            eventQueueMap.put(eventName, queue);
        }

        queue.addEvent(event);
    }

    /**
     * Any exception thrown while starting the task is printed here rather than passed back to
     * fireEvent or registerListener callers.
     */
    private void postEvent(final Collection<Event> events, final Collection<OnEventListener> listeners) {

        if (events == null || events.isEmpty() || listeners == null || listeners.isEmpty()) {
            return;
        }


        CommonMethod.log("event_bus_flag", "post event call !!!!!");

        try{
        	new MyTask(events,listeners).execute();
        }catch (Exception e) {
			e.printStackTrace();
		}
        
        CommonMethod.log("event_bus_flag", "post event call after !!!!!");
    }

    private void addEventListener(String eventName, final OnEventListener eventListener) {
        Set<OnEventListener> listener = eventListenerMap.get(eventName);

        if (listener == null) {
            listener = new LinkedHashSet<OnEventListener>();
            eventListenerMap.put(eventName, listener);
        }

        listener.add(eventListener);
    }
    
    
    /**
     * Listeners form the outer loop and events the inner one, so with listeners A, B and events
     * e1, e2 the calls run A(e1), A(e2), B(e1), B(e2). Neither step reads the listeners' boolean
     * results.
     */
    class MyTask extends Task{

    	private Collection<Event> events;
		private Collection<OnEventListener> listeners;
    	public MyTask(final Collection<Event> events, final Collection<OnEventListener> listeners) {
			// A copy of the listeners, so registering or unregistering while the task runs changes
			// neither its background nor its UI delivery.
			this.events = events;
			this.listeners = new ArrayList<OnEventListener>(listeners);
		}
    	
		@Override
		public Object doInBackground() {
            CommonMethod.log("event_bus_flag", "doInBackground !!!!!");
			for (OnEventListener oneListener : listeners) {
                for (Event oneEvent : events) {
                    oneListener.doInBg(oneEvent);
                }
            }
			// The result is not used by doInUI.
			return null;
		}
		
		 @Override
	        public void doInUI(Object result, Integer transfer) {
	            CommonMethod.log("event_bus_flag", "doInUI !!!!!");
	            for (OnEventListener oneListener : listeners) {
	                for (Event oneEvent : events) {
	                    oneListener.doInUI(oneEvent);
	                }
	            }
	        }
    	
    }
}
