/*
 * Keeps the low-moves warning in step with the level state each time the chain passes. With five
 * or fewer moves left it shows the overlay and makes the move counter red and pulsing. It hides
 * the overlay again once the game is over or moves rise above five. The overlay's active flag
 * keeps the show branch from running twice, and the step always completes.
 */
package app.match.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.LevelProgressView;
import match3.game.board.ui.MovesView;

import java.util.Map;

/**
 * Shows or hides the warning overlay when few moves are left.
 */
public class HintEffectStep extends ActionStep {

	public HintEffectStep(BoardGroup handler){
		super(handler);
		this.priority = 1025;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(HintEffectStep.class.getName());
		
		if (board.gameOver) {
			if (this.context.screen.overlayView.active) {
				MovesView overlay = this.context.screen.overlayView;
				this.context.screen.topPanel.resetComboEffect();
				overlay.hide();
			}
		}else{
			// Example: at 5 moves with the overlay inactive it is shown; at 5 while already active
			// nothing changes; at 6 while active it is hidden.
			if (board.levelState.moves<=5
				&& !(this.context.screen.overlayView).active) {
				MovesView overlay = this.context.screen.overlayView;
				
				overlay.active = true;
				overlay.setVisible(true);
				// The enter animation plays once, and idle is queued on track 0 to loop after it.
				overlay.beeHolder.animation.setAnimation("enter", false);
				overlay.beeHolder.animation.addAnimation(0, "idle", true, 0);
									
				LevelProgressView topPanel = this.context.screen.topPanel;
				topPanel.board.moveLabel.setColor(Color.RED);
				// The pulse scales to 1.5 over 0.4, back to 1 over 0.3, and repeats forever.
				topPanel.board.moveGroup.addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(1.5f, 1.5f,0.4f),
						Actions.scaleTo(1f, 1f,0.3f)
				)));
			}else if(board.levelState.moves>5){
				if(this.context.screen.overlayView.active){
					MovesView overlay = this.context.screen.overlayView;
					overlay.hide();
					this.context.screen.topPanel.resetComboEffect();
				}
			}
		}

		listener.onComplete(paramMap);
	}

}
