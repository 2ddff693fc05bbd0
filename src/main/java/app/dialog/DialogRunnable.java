/*
 * Runnable that closes the given SupplyDialog through closeThen, then runs the stored action.
 */
package app.dialog;

public class DialogRunnable implements Runnable {
	public final SupplyDialog target;
	public final Runnable action;
	public DialogRunnable(SupplyDialog target, Runnable action) {this.target = target;this.action = action;}

	@Override
	public void run() {
		target.closeThen(action);
	}
}
