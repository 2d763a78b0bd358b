/*
 * Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime): holds the current state `c`,
 * moves it on d(event) (handleLifecycleEvent) and g() (set CREATED), and tells every
 * LifecycleEventObserver the events between its own state and the new one, in order; an observer
 * added late is first brought up to the current state.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    public Lifecycle.State c = Lifecycle.State.INITIALIZED;
    private final LifecycleOwner owner;
    private LinkedHashMap<LifecycleObserver, Lifecycle.State> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, c == Lifecycle.State.DESTROYED ? Lifecycle.State.DESTROYED : Lifecycle.State.INITIALIZED);
        sync();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return c;
    }

    // handleLifecycleEvent
    public void d(Lifecycle.Event event) {
        moveTo(event.getTargetState());
    }

    // currentState = CREATED
    public void g() {
        moveTo(Lifecycle.State.CREATED);
    }

    private void moveTo(Lifecycle.State state) {
        if (c == state) {
            return;
        }
        c = state;
        sync();
        if (state == Lifecycle.State.DESTROYED) {
            observers = new LinkedHashMap<>();
        }
    }

    // Observers above the state are moved down newest first, those below are moved up oldest first.
    // Observers added or removed while events are being sent are honoured: a removed one gets no
    // further event, an added one is synced by its own addObserver call.
    private void sync() {
        List<LifecycleObserver> snapshot = new ArrayList<>(observers.keySet());
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            move(snapshot.get(i), false);
        }
        for (LifecycleObserver observer : snapshot) {
            move(observer, true);
        }
    }

    private void move(LifecycleObserver observer, boolean up) {
        while (true) {
            Lifecycle.State state = observers.get(observer);
            if (state == null || (up ? state.compareTo(c) >= 0 : state.compareTo(c) <= 0)) {
                return;
            }
            Lifecycle.Event event = up ? Lifecycle.Event.upFrom(state) : Lifecycle.Event.downFrom(state);
            observers.put(observer, event.getTargetState());
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
