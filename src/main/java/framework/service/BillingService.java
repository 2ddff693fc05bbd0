package framework.service;

import com.fenvabex.common.LorroLixCallback;

/**
 * The store: product prices and purchases.
 */
public interface BillingService {

	/** The store's price text of a product, or null when the store has none. */
	String getPrice(String productId);

	void purchase(String productId, LorroLixCallback callback);
}
