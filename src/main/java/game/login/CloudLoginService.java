package game.login;

import game.app.service.social.impl.LoginService;

/**
 * Another name of LoginService, under which LevelController asks it.
 */
public interface CloudLoginService extends LoginService {
}
