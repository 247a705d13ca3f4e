/*
 * Keeps the recent events of one name, trimmed to the newest 10 and to those stamped within the
 * last 10000 ms.
 */
package com.ixtezo.commonlib.eventbus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EventQueue {
    LinkedList<Event> eventQueue = new LinkedList<Event>();
    long validTime = 10000;
    int validSize = 10;

    public void addEvent(final Event event) {
        if (event != null) {
            // The stamp is overwritten here, so an event's age counts from when it was queued.
            event.setEventTime(System.currentTimeMillis());
            eventQueue.offer(event);
        }

        clearInvalidEvent();
    }

    public List<Event> getEventList() {
        clearInvalidEvent();
        return new ArrayList<Event>(eventQueue);
    }

    public void clearEvents() {
        eventQueue.clear();
    }

    /**
     * The queue is trimmed by count first, then by age. Events are dropped from the head until the
     * first one whose age is between 0 and validTime. For example, at 25000 ms an event stamped
     * 10000 (age 15000) is dropped and one stamped 16000 (age 9000) stops the loop.
     */
    public void clearInvalidEvent() {
        while (eventQueue.size() > validSize) {
            eventQueue.poll();
        }

        // A validTime of 0 or less turns off age trimming.
        if (validTime > 0) {
            long current = System.currentTimeMillis();

            while (true) {
                Event event = eventQueue.peek();

                if (event == null) {
                    break;
                }

                long interval = current - event.getEventTime();
                if (interval >= 0 && interval <= validTime) {
                    break;
                } else {
                    eventQueue.poll();
                }
            }
        }
    }
}
