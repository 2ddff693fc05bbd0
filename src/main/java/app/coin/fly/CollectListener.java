package app.coin.fly;

/**
 * Top-level name of {@link CoinBurstBase.CollectListener}, so an implementation can be assigned to
 * a burst's listener.
 */
public interface CollectListener extends CoinBurstBase.CollectListener {
}
