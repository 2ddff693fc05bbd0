package core.action.base;

/**
 * Base of an action bound to a target; copy makes an independent instance of the action.
 */
public abstract class ActionBase {
    public Object target;

    public ActionBase(Object target) {
        this.target = target;
    }

    public abstract ActionBase copy();
}
