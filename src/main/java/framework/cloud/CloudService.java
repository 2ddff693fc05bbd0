package framework.cloud;

import app.account.AccountService;

/**
 * Another name of AccountService.
 */
public class CloudService extends AccountService {
}
