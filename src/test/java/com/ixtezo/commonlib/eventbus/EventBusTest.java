/*
 * Drives the shared default EventBus: listeners register under an event name, and fireEvent runs
 * each listener's doInBg off the main thread, then its doInUI with the same Event. Recent events
 * are kept and replayed to listeners that ask for them, capped at ten and skipping old ones.
 * Because the bus is one shared instance, clearAll runs after every test.
 */
package com.ixtezo.commonlib.eventbus;

import static org.junit.Assert.*;

import android.os.Looper;

import com.ixtezo.commonlib.LocalServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    /**
     * Records events from both callbacks in thread-safe lists, since doInBg runs on a worker
     * thread, and notes whether doInBg ever ran on the main looper.
     */
    static class Rec implements OnEventListener {
        final List<Event> bg = new CopyOnWriteArrayList<>();
        final List<Event> ui = new CopyOnWriteArrayList<>();
        volatile boolean bgOnMain;

        public boolean doInBg(Event event) {
            bgOnMain |= Looper.myLooper() == Looper.getMainLooper();
            return bg.add(event);
        }

        public boolean doInUI(Event event) { return ui.add(event); }
    }

    private final EventBus bus = EventBus.getDefault();

    @After
    public void reset() {
        bus.clearAll();
    }

    @Test
    public void firedEventReachesListenersOfItsNameOffThenOnMainThread() {
        Rec a1 = new Rec(), a2 = new Rec(), other = new Rec();
        bus.registerListener("a", a1);
        bus.registerListener("a", a2);
        bus.registerListener("b", other);
        bus.fireEvent("a", 1, "x");
        // Delivery is asynchronous, so the test pumps until both UI callbacks have arrived before
        // asserting.
        LocalServer.idleUntil(() -> a1.ui.size() == 1 && a2.ui.size() == 1);
        for (Rec r : new Rec[]{a1, a2}) {
            assertFalse(r.bgOnMain);
            assertSame(r.bg.get(0), r.ui.get(0));
            assertArrayEquals(new Object[]{1, "x"}, r.ui.get(0).getParams());
        }
        assertTrue(other.ui.isEmpty());
    }

    @Test
    public void lateListenerGetsOnlyTheLastTenRecentEventsWhenAsked() {
        // Twelve events are fired with no listener; a replay should start at event 2, the first of
        // the last ten (2 to 11).
        for (int i = 0; i < 12; i++) {
            bus.fireEvent("r", i);
        }
        Rec late = new Rec(), notReplayed = new Rec();
        bus.registerListener("r", notReplayed, false);
        bus.registerListener("r", late, true);
        LocalServer.idleUntil(() -> late.ui.size() == 10);
        assertEquals(2, late.ui.get(0).getParams()[0]);
        assertEquals(11, late.ui.get(9).getParams()[0]);
        assertTrue(notReplayed.ui.isEmpty());

        // Made 11 s old, the oldest event is left out of the next replay.
        Event oldest = late.ui.get(0);
        // This changes the Event the bus still keeps, because replay hands out the same objects;
        // nine remain, now starting at 3.
        oldest.setEventTime(oldest.getEventTime() - 11000);
        Rec later = new Rec();
        bus.registerListener("r", later, true);
        LocalServer.idleUntil(() -> later.ui.size() == 9);
        assertEquals(3, later.ui.get(0).getParams()[0]);
    }

    @Test
    public void unregisterAndClearStopDeliveryAndReplay() {
        Rec gone = new Rec(), kept = new Rec();
        bus.registerListener("u", gone);
        bus.registerListener("u", kept);
        bus.unregisterListener("u", gone);
        bus.fireEvent("u", "first");
        LocalServer.idleUntil(() -> kept.ui.size() == 1);

        // With no listeners the event is only queued.
        bus.unregisterEventName("u");
        bus.fireEvent("u", "second");
        Rec replayed = new Rec();
        bus.registerListener("u", replayed, true);
        // Both the delivered "first" and the queued "second" come back on replay, so delivery does
        // not remove an event from the recent list.
        LocalServer.idleUntil(() -> replayed.ui.size() == 2);

        bus.clearEvents("u");
        Rec afterClear = new Rec();
        bus.registerListener("u", afterClear, true);

        Rec dropped = new Rec();
        bus.registerListener("v", dropped);
        // clearAll drops listeners and stored events for every name, so kept misses "third" and
        // fresh on "v" is replayed only "fourth".
        bus.clearAll();
        bus.fireEvent("u", "third");
        bus.fireEvent("v", "fourth");
        Rec fresh = new Rec();
        bus.registerListener("v", fresh, true);
        LocalServer.idleUntil(() -> fresh.ui.size() == 1);
        assertEquals(1, kept.ui.size());
        assertTrue(gone.bg.isEmpty() && afterClear.bg.isEmpty() && dropped.bg.isEmpty());
    }

    @Test
    public void listenerRegisteredWhileAnEventIsPostedGetsNoneOfIt() {
        Rec late = new Rec();
        Rec first = new Rec() {
            public boolean doInBg(Event event) {
                // Registering from inside a delivery must not make the new listener receive that
                // same event.
                bus.registerListener("c", late);
                return super.doInBg(event);
            }
        };
        bus.registerListener("c", first);
        bus.fireEvent("c", 1);
        LocalServer.idleUntil(() -> first.ui.size() == 1);
        assertTrue(late.ui.isEmpty());
    }
}
