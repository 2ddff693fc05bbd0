/*
 * Raises the link count of each linked element recorded in fillers by one, capped at eight, and
 * updates its big bomb view to match. The fillers list is then cleared, and the step always
 * completes.
 */
package app.match.effect;

import app.element.barrier.LinkedElement;
import app.match.element.view.BigBombView;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import match3.game.board.ui.BoardGroup;

import java.util.Map;

public class CounterStep extends ActionStep {

	public CounterStep(BoardGroup handler){
		super(handler);
		this.priority = 12;
	}

	@Override
	public void execute(Map<String,Object> paramMap, ActionListener listener) {
		Logger.log(CounterStep.class.getName());

		if(!board.fillers.isEmpty()){
			int linkCount = 0;
			for(LinkedElement le : board.fillers){
				linkCount = le.linkCount;
				// Example: a count of 7 becomes 8, plays create8 and then loops full; a count
				// already at 8 is left unchanged and plays no animation.
				if(linkCount<8){
					le.linkCount = ++linkCount;
					
					BigBombView skeleton = le.view;
					// The animation index is read back through the view's own element rather than
					// from le.
					int linkedCount = skeleton.bigBombElement.linkCount;
					if(linkedCount>=0 && linkedCount<=8){
						skeleton.setAnimation("create"+linkedCount, false);
						if(linkedCount == 8){
							skeleton.playAnimation(0, "full", true, 0);
						}else{
							skeleton.playAnimation(0, "idle"+linkedCount, true, 0);
						}
					}						
				}
			}
			
			board.fillers.clear();           
		}

		listener.onComplete(paramMap);
	}

	
}
