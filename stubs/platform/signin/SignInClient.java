package platform.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the platform sign-in SDKs (Facebook Login, Google Play Games, Sign in with Apple),
 * which no package registry serves. It signs in at once, with no network and no device, as one
 * fixed local account per platform.
 */
public class SignInClient {

	/** The signed-in account of a platform. */
	public static class Account {
		public final String id;
		public final String displayName;

		public Account(String id, String displayName) {
			this.id = id;
			this.displayName = displayName;
		}
	}

	public interface Listener {
		void onSignedIn(Account account);
	}

	public final Activity activity;

	public SignInClient(Activity activity) {
		this.activity = activity;
	}

	public void signIn(String platform, Listener listener) {
		listener.onSignedIn(new Account(platform + "-player-1", "Player"));
	}

	/** The real SDKs finish a sign-in here; the stand-in never starts an activity, so it has nothing to do. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void signOut() {
	}
}
