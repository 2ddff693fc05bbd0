package app.service;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs purchase revenue to an analytics network.
 */
public interface FBLogger {

	void logPurchage(BigDecimal amount, Currency currency);
}
