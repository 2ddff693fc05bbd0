package app.ui.social.login.impl;

import game.app.service.social.impl.LoginService;

/**
 * Another name of LoginService, under which MainGame asks it.
 */
public interface GameLoginService extends LoginService {
}
