/*
 * Plays the coin-reward animation after a redeem code is accepted. The code's coin amount is split
 * into pieces that fly from above the redeem button to the dialog's coin target.
 * ListItemPickListener receives the split list, and RedeemSuccessRunnable gets the total when the
 * burst finishes.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.bmob.entity.RedeemCode;

import java.util.List;

import app.coin.fly.CoinBurst;
import app.coin.fly.CoinBurstBase;
import common.util.GameUtils;
import app.ui2.LabeledButton;

public class RedeemCoinAnimTask implements Runnable {

	public final RedeemDialog dialog;
	public final RedeemCode code;

	public RedeemCoinAnimTask(RedeemDialog dialog, RedeemCode code) {
		this.dialog = dialog;
		this.code = code;
	}
	
	@Override
	public void run() {
		//金币奖励动画
		RedeemDialog d = dialog;
		int coinNum = (int) code.getCoin();
		LabeledButton redeemButton = dialog.views.redeemButton;
		
		RedeemDialog dialog = d;
		int coin = coinNum;
		LabeledButton openButton = redeemButton;
		
		// The start is the button's centre raised 50 units, converted to stage coordinates because
		// the burst actor is added to the stage.
		Vector2 start = new Vector2(openButton.getWidth()/2,openButton.getHeight()/2 + 50);
		start = openButton.localToStageCoordinates(start);
		Vector2 target = dialog.coinTarget.getCoinPosition();
		
		List<Integer> coins = GameUtils.splitCoins(coin);
		final CoinBurstBase burstActor = new CoinBurst(coins.size());
		burstActor.stagger = 0.1f;
		burstActor.moveTime = 0.3f;
		burstActor.start = start;
		burstActor.target = target;
		burstActor.listener = new ListItemPickListener(dialog, coins);
		burstActor.onFinished = new RedeemSuccessRunnable(dialog, coin);

		Stage stage = dialog.getStage();
		// If the dialog is no longer on a stage, the burst is never added or flown.
		if(stage != null) {
			stage.addActor(burstActor);
			burstActor.fly();
		}
	}
}
