package app.game.effect;

public class RoleUseAnimationListener extends f.c.a.a.b {

	public final RoleProgressActor owner;
	public final Runnable callback;

	public RoleUseAnimationListener(RoleProgressActor owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Clears the owner's dirty flag.
	 */
	@Override
	public void a(f.c.a.a.f_2 entry) {
		String elementCode = owner.elementCode;
		owner.dirty = false;
	}

	/**
	 * Runs the callback only for an event whose value equals "use". A null callback is skipped.
	 */
	@Override
	public void c(f.c.a.a.f_2 entry, f.c.a.e_2 event) {
		if (event.a.a.equals("use")) {
			if (callback != null) {
				callback.run();
			}
		}
	}

}
