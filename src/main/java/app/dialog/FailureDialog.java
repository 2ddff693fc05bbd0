package app.dialog;

import app.ui.LabelDoubleSlotPanel;
import game.board.element.LevelController;
import app.match.level.model.TargetPair;
import app.billing.BillingServiceImpl;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import common.util.GameUtils;
import app.ui2.LabeledButton;
import framework.service.BillingService;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import app.util.CellUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

public class FailureDialog extends BaseDialog2 {

	public LevelController gameScreen;
	
	public LabelDoubleSlotPanel ui = new LabelDoubleSlotPanel();
	
	public FailureDialog(LevelController screen) {
		super(true);
		this.gameScreen = screen;
		
		int level = screen.board.level;
		// The interstitial is shown as the dialog is built, and only for levels above 5.
		if(level > 5){
			GameUtils.showInterstitial();
		}
	}
	
	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/failure_dialog.xml");
	}

	@Override
	public void initUI() {
		ui.label = (Label) findActor("levelLabel");
		Image coin = (Image) findActor("coin");
		ImageButton close = (ImageButton) findActor("close");
		ui.passButton = (LabeledButton) findActor("pass");
		ui.retryButton = (LabeledButton) findActor("retry");
		ui.label.setText(LorroLix.localization.a("vstring/game_level",gameScreen.board.level));
	}

	@Override
	public void addListeners() {
		// Retry closes this dialog and shows the level's pass conditions on the game stage.
		// FailureCloseRunnable runs when that dialog closes.
		addClickListener(ui.retryButton, new Runnable() {
			public void run() {
				SoundPlayer.play("sound.button.close");
				closeThen(null);

				LevelDataDefinition level = LevelDataReaderAgent.getLevelData(gameScreen.board.level);

				BaseDialog bd = new PassConditionDialog(level);
				bd.showOn(gameScreen.stage);
				bd.onCloseAction = new FailureCloseRunnable(FailureDialog.this);
			}
		});
		
		addClickListener(ui.passButton, new Runnable() {

			public void run() {
				SoundPlayer.play("sound.button.click");
				LorroLixCallback callback = new LorroLixCallback(){

					public void callback(final CallbackData data) {
						// postRunnable runs the purchase result on the libGDX render thread, where
						// scene2d actors may be touched.
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								if (data.result) {
									closeThen(new Runnable() {
										public void run() {
											gameScreen.board.hasHint = false;
											// Setting every target to finished before checking the
											// game state makes the bought skip count as a completed
											// level.
											for(TargetPair pair:gameScreen.board.levelState.targets){
												pair.finishedCount = pair.targetCount;
											}
											gameScreen.passView.checkGameState();
										}
									});

								}else{
									CellUtil.createToast(LorroLix.localization.d("vstring/msg_oper_failed")).showWarning(getStage());
								}
							}
						});
					}
				};
				
				BillingService billingService = LorroLix.billingService;
				// With no billing service, the pass button only plays its sound.
				if(billingService!=null){
					String productId = BuyCoinType.passLevel.produceId;
					((BillingServiceImpl) billingService).purchase(productId, callback);
				}
			}
		});
	}
}
