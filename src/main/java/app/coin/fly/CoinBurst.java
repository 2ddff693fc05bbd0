/*
 * Supplies each coin in the burst as a new actor built from the "coin" asset.
 */
package app.coin.fly;

import com.badlogic.gdx.scenes.scene2d.Actor;

import common.util.GameUtils;

public class CoinBurst extends CoinBurstBase {

	public CoinBurst(int count) {
		super(count);
	}

	@Override
	public Actor createCoin() {
		return GameUtils.createActor("coin");
	}
}
