// Stand-in for androidx.lifecycle's Lifecycle: the states and events of an owner, and its observers.
package androidx.lifecycle;

public abstract class Lifecycle {

    public abstract void addObserver(LifecycleEventObserver observer);

    public abstract State getCurrentState();

    /**
     * Has no ON_ANY, unlike androidx's Lifecycle.Event.
     */
    public enum Event {
        ON_CREATE(State.CREATED), ON_START(State.STARTED), ON_RESUME(State.RESUMED),
        ON_PAUSE(State.STARTED), ON_STOP(State.CREATED), ON_DESTROY(State.DESTROYED);

        final State target;

        Event(State target) {
            this.target = target;
        }
    }

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
