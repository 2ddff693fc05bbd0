/*
 * Declares the social login contract: asking whether a user is logged in, logging out with a
 * callback, and setting the current user.
 */
package game.app.service.social.impl;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLixCallback;

/**
 * The social login service (LorroLix.loginService).
 */
public interface LoginService {

	boolean isLoggedIn();

	void logout(LorroLixCallback callback);

	void setCurrentUser(SocializeUser user);
}
