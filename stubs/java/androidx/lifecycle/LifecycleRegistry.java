// Stand-in for androidx.lifecycle's LifecycleRegistry: keeps an owner's state and tells its observers of each change.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final List<LifecycleEventObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Event event) {
        if (state == event.target) {
            return;
        }
        state = event.target;
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        // Sends no catch-up events here, unlike androidx, which replays events up to the current
        // state.
        observers.add(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
