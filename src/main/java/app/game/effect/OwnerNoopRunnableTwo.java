/*
 * Runnable holding a RoleProgressActor; running it reads the owner's element code and changes
 * nothing.
 */
package app.game.effect;

public class OwnerNoopRunnableTwo implements Runnable {

	public final RoleProgressActor owner;

	public OwnerNoopRunnableTwo(RoleProgressActor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String elementCode = owner.elementCode;
	}
}
