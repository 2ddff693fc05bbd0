package core.action;

/**
 * What an action applies to; an action reads the current value from state.
 */
public class ActionTarget {
    public State state;

    public static class State {
        public float v;
    }
}
