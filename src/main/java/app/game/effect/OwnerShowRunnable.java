/*
 * Runnable that shows its owner's progress group when run, reversing the hide refreshLabels does
 * once the game is over.
 */
package app.game.effect;

public class OwnerShowRunnable implements Runnable {

	public final RoleProgressActor owner;

	public OwnerShowRunnable(RoleProgressActor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ui.progressGroup.setVisible(true);
	}
}
