package com.ixtezo.commonlib.eventbus;

/**
 * One fired event: its name, its params and the time it was queued.
 */
public class Event {
    private String name;
    private Object[] params;
    private long eventTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
