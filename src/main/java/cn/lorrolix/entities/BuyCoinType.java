package cn.lorrolix.entities;

/**
 * Store products. produceId is the store SKU (MainActivity registers them); price and origPrice
 * are the list prices in USD shown as "$"+price when the store gives none; count is the coins
 * a pack gives (for savingCoin: the savings cap).
 */
public enum BuyCoinType {
	coins1("coins1", 0.99, 0.99, 500, "interface/coins1", false, false),
	coins2("coins2", 2.99, 2.99, 1600, "interface/coins2", false, false),
	coins3("coins3", 4.99, 4.99, 2800, "interface/coins3", false, true),
	coins4("coins4", 9.99, 9.99, 6000, "interface/coins4", false, false),
	coins5("coins5", 19.99, 19.99, 13000, "interface/coins5", false, false),
	coins6("coins6", 49.99, 49.99, 35000, "interface/coins6", true, false),
	savingCoin("savingCoin", 1.99, 4.99, 4000, "interface/savingCoin", false, false),
	beginnerPack("beginnerPack", 0.99, 2.99, 1000, "interface/beginnerPack", false, false),
	passLevel("passLevel", 0.99, 0.99, 0, "interface/passLevel", false, false),
	watchAd("watchAd", 0, 0, 50, "interface/coinsAd", false, false),
	weekly("weekly", 1.99, 1.99, 0, "interface/vipWeekly", false, false),
	monthly("monthly", 4.99, 9.99, 0, "interface/vipMonthly", false, false),
	yearly("yearly", 29.99, 49.99, 0, "interface/vipYearly", false, false);

	public String produceId;
	public double price;
	public double origPrice;
	public int count;
	public String imageName;
	public boolean best;
	public boolean popular;

	BuyCoinType(String produceId, double price, double origPrice, int count, String imageName, boolean best, boolean popular) {
		this.produceId = produceId;
		this.price = price;
		this.origPrice = origPrice;
		this.count = count;
		this.imageName = imageName;
		this.best = best;
		this.popular = popular;
	}
}
