/*
 * Saving-coin dialog loaded from an XML layout. initUI binds the named actors into views, keeps
 * the buy group hidden and writes the info text with BuyCoinType.savingCoin.count. It also hides
 * numGroup2 at alpha 0 and scale 0. initUI must run before addListeners, whose listeners use
 * views.buyNow and views.buyLater. Buy now opens a SavingCoinsDialog and closes this one once that
 * dialog closes, while buy later closes at once. Opening and closing are both 0.2 second fades.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import app.ui.LabelGroupRowPanel;
import framework.util.UiLoader;

public class SavingCoinDialog extends BaseDialog{
	
	public LabelGroupRowPanel views;
	
	public SavingCoinDialog() {
		super(false);
		views = new LabelGroupRowPanel();
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml");
	}
	
	@Override
	public void initUI() {
		views.numLabel1 = findActor("numLabel1");
		views.numLabel2 = findActor("numLabel2");
		views.buyGroup = findActor("buyGroup");
		views.numGroup1 = findActor("numGroup1");
		views.numGroup2 = findActor("numGroup2");
		Group savingCoinGroup = findActor("savingCoinGroup");
		Image coin = findActor("coin");
		views.buyLater = findActor("buyLater");
		views.buyNow = findActor("buyNow");
		views.infoLabel = findActor("infoLabel");
		views.moneyBox = findActor("moneyBox");
		views.buyGroup.setVisible(false);
		views.infoLabel.setText(LorroLix.localization.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count));
		views.numGroup2.getColor().a = 0;
		views.numGroup2.setScale(0);
	}

	@Override
	public void addListeners() {		
		views.buyNow.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SavingCoinsDialog dialog = new SavingCoinsDialog();
				dialog.showOn(getStage());
				dialog.setOnCloseAction(new Runnable() {					
					@Override
					public void run() {
						// onCloseAction is read when the nested dialog closes, not when this
						// listener is added, so a later setOnCloseAction still applies.
						closeThen(onCloseAction);
					}
				});
			}
		});
		views.buyLater.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				closeThen(onCloseAction);
			}
		});
	}

	@Override
	public void closeThen(final Runnable closeAction) {
		// Fades out, then runs the action, then removes the actor; a null action is skipped.
		addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(closeAction != null) {
					closeAction.run();
				}
			}
		}), Actions.removeActor()));
	}
	
	@Override
	public void playShowAnimation() {
		// Setting the colour to clear before the fade keeps the dialog from drawing at full
		// opacity on its first frame.
		setColor(Color.CLEAR);
		addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f)));
	}
}
