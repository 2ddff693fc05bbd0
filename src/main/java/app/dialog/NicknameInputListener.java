/*
 * Applies a nickname typed into the platform text input to the owning ProfileDialog, its saved
 * profile and the cloud account; cancelling changes nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.fenvabex.bmob.entity.SocializeUser;

import game.dailyreward.PlayerData;
import engine.cloud.CloudAccountService;

public class NicknameInputListener implements Input.TextInputListener {
	public final ProfileDialog owner;

	public NicknameInputListener(ProfileDialog owner) {
		this.owner = owner;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(final String text) {
		// The text listener may be called off the render thread, so the scene2d and profile work
		// is posted back to that thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				String name = text.trim();
				// After trimming, blank input or a name equal to the current one is ignored.
				if (name.length() > 0 && !name.equals(owner.profile.user.getDisplayName())) {
					owner.widgets.nameLabel.setText(name);

					//save locally, then push the new name to the cloud account
					SocializeUser user = new SocializeUser();
					owner.profile.user.setDisplayName(name);
					PlayerData.getInstance().saveUserInfo(owner.profile);
					// The cloud update carries only the object id and the new name, so no other
					// account fields are sent.
					user.setObjectId(owner.profile.user.getObjectId());
					user.setDisplayName(name);
					CloudAccountService.updateUser(user, new OperationResultCallback(owner));
				}
			}
		});
	}
}
