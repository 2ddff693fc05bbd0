package framework.base.common.util;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;

import java.util.List;

/**
 * String building and shop offer helpers.
 */
public class CommonUtil {

	public static StringBuilder newBuilder(String start) {
		return new StringBuilder(start);
	}

	public static StringBuilder concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb;
	}

	/** Adds the offer under this product id and returns a new offer of the type for the next id. */
	public static Offer addOffer(Offer offer, String productId, List<Offer> offers, OfferType type) {
		offers.add(offer.setIdentifier(productId));
		return new Offer().setType(type);
	}
}
