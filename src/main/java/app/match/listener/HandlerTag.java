package app.match.listener;

/**
 * 无方法的标记接口。
 */
public interface HandlerTag {
}
