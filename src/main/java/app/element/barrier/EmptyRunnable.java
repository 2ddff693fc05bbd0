/*
 * A do-nothing completion Runnable; its constructor ignores the element passed in.
 */
package app.element.barrier;

/**
 * 空的完成回调
 */
public class EmptyRunnable implements java.lang.Runnable{

	public EmptyRunnable(MagicElement ele) {
	}
	
	@Override
	public void run() {
	}
}
