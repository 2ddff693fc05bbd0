/*
 * Contract for objects that report readiness and can be reset.
 */
package app.match.listener;

/**
 * 可检查状态的接口。
 */
public interface Checkable {

    boolean isReady();

    void reset();
}
