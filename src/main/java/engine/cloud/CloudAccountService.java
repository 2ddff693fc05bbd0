package engine.cloud;

import app.account.AccountService;

/**
 * Another name of AccountService.
 */
public class CloudAccountService extends AccountService {
}
