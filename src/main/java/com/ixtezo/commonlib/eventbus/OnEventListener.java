/*
 * Callback pair that EventBus calls for each event, first in the Task's background step and then
 * in its UI step.
 */
package com.ixtezo.commonlib.eventbus;

public interface OnEventListener {
    public boolean doInBg(Event event);

    public boolean doInUI(Event event);
}
