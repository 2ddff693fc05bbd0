package common.bmob.api;

import framework.logic.backend.BackendConfig;

/**
 * The cloud backend's configuration, set by the host (MainActivity) and read by every Bmob service.
 */
public class Bmob {

	public static BackendConfig config;

	/** The player accounts, as PurchaseCallback4 names them. */
	public static class AccountService extends app.account.AccountService {
	}
}
