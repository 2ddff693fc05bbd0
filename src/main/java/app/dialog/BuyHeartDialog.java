package app.dialog;

import app.ui.LabelButtonSlotPanel;
import game.dailyreward.PlayerData;
import common.util.GameUtils;
import app.ui2.LabeledButton;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import app.util.CellUtil;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

/**
 * Sells hearts at 200 coins each. heartCount starts at 1 and the buttons keep it from 1 up to the
 * amount that would bring lives to 8.
 */
public class BuyHeartDialog extends PanelDialog{

	public LabelButtonSlotPanel ui = new LabelButtonSlotPanel();
	public int heartCount;
	public Runnable onBought;
	
	public BuyHeartDialog(boolean toFade) {
		super(toFade);
		heartCount = 1;
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/buy_heart_dialog.xml");
	}

	@Override
	public void initUI() {
		ui.label = (Label) findActor("numLabel");
		Image coin = (Image) findActor("coin");
		ImageButton close = (ImageButton) findActor("close");
		ui.decrButton = (ImageButton) findActor("decr");
		ui.incrButton = (ImageButton) findActor("incr");
		ui.buyButton = (LabeledButton) findActor("buy");
		ui.label.setText(heartCount + "");
		ui.buyButton.label.setText("200");

		spacing = 30;
		layoutPanels(false, true, true, false, false, false);
		slideInAndFade();
	}

	@Override
	public void addListeners() {
		ui.decrButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				// The count never drops below 1, so the price shown is at least 200.
				if(heartCount > 1){
					heartCount --;
					CellUtil.setNumberText(CellUtil.newBuilder(""), heartCount, ui.label);
					String price = CellUtil.newBuilder("").append(heartCount*200).toString();
					ui.buyButton.label.setText(price);
				}
				super.clicked(event, x, y);
			}
		});
		
		ui.incrButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				int livesRemain = PlayerData.getInstance().getLives();
				// A heart can be added only while current lives plus the selection stay below 8.
				// For example, with 5 lives the count can reach 3.
				if(livesRemain + heartCount  < 8){
					heartCount ++;
					CellUtil.setNumberText(CellUtil.newBuilder(""), heartCount, ui.label);
					String price = CellUtil.newBuilder("").append(heartCount*200).toString();
					ui.buyButton.label.setText(price);
				}else{
					String s = LorroLix.localization.a("vstring/msg_full_lives", 8);
					CellUtil.createToast(s).showWarning(getStage());
				}
				super.clicked(event, x, y);
			}
		});

		ui.buyButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				int coinRemain = PlayerData.getInstance().getCoins();
				if(coinRemain >= heartCount * 200){
					//buy succeed!
					SoundPlayer.play("sound.buy.success");
					// Listeners are cleared before the coins are spent, so another tap during the
					// 0.2s delay before closing cannot buy a second time.
					ui.buyButton.clearListeners();
					PlayerData.getInstance().spendCoins(heartCount * 200);
					PlayerData playerData = PlayerData.getInstance();
					int lives = playerData.getLives() + heartCount;
					// Lives are clamped at 8 whatever the stored value plus heartCount comes to.
					playerData.setLives(lives > 8 ? 8 : lives);
					disposeComponents();
					GameUtils.updateStatus();
					
					CellUtil.createToast(LorroLix.localization.d("vstring/msg_buy_succeed")).show(getStage());
					addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
						public void run() {
							closeThen(onBought);
						}
					})));
				}else{
					// When coins are short, this dialog slides out while the coin dialog is shown
					// over it. DialogRefreshRunnable slides it back in when that dialog closes.
					slideOutAndFade();
					BaseDialog dialog = new BuyCoinDialog(false);
					dialog.show2(BuyHeartDialog.this, 1);
					dialog.onCloseAction = new DialogRefreshRunnable(BuyHeartDialog.this);
				}
			}
		});
	}

}
