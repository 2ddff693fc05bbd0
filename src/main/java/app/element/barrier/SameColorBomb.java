/*
 * A same-colour bomb on the match-three board that drives its skeleton view through create, idle
 * and explode animations. finishEmpty first runs the obstacle handling. On a match it then
 * activates the magic, plays explode and shakes the board. Otherwise it enters the level's
 * prepared set once, which makes the inherited isRocket check return false, and switches to the
 * second create and idle pair. explodeChildren always takes the explode path.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;
import app.match.element.view.SameElementView;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;

public class SameColorBomb extends ObstacleElement {

	public SameColorBomb(int x, int y, ElementType type, BoardGroup screen) {
		super(x, y, type, screen);
		setMagic(GameUtils.createMagic(MagicType.same));
	}

	@Override
	public float getDelay() {
		if(isMatched){
			return 0.6f;
		}
		return 0.2f;
	}


	@Override
	public void finishEmpty() {
		super.finishEmpty();

		if(isMatched){
			if (magic != null) {
				magic.activate(getStage());

				// The cast holds because initRenderer always assigns a SameElementView.
				SameElementView sameElementView = (SameElementView) renderer;
				sameElementView.skeletonView.setToSetupPose();
				sameElementView.animationState.setAnimation(0, "explode", false);

				screen.shakeContainer();
			}
		} else {
			// The contains check lets the second-stage animation play only on the first unmatched
			// finish. Later finishes find the bomb already in the set and leave its animation
			// running.
			if(!level.preparedElements.contains(this)){
				level.preparedElements.add(this);

				SameElementView sameElementView = (SameElementView) renderer;
				sameElementView.skeletonView.setToSetupPose();
				sameElementView.animationState.setAnimation(0, "create2", false);
				sameElementView.playAnimation(0, "idle2", true, 0);
			}
		}
	}

	@Override
	public void explodeChildren() {
		super.explodeChildren();

		magic.activate(getStage());

		SameElementView sameElementView = (SameElementView) renderer;
		sameElementView.skeletonView.setToSetupPose();
		sameElementView.animationState.setAnimation(0, "explode", false);

		screen.shakeContainer();
	}

	@Override
	public void initRenderer() {
		renderer = new SameElementView(this);
	}

	@Override
	public void onCreated(){
		SameElementView sameElementView = (SameElementView) renderer;

		sameElementView.skeletonView.setToSetupPose();
		sameElementView.animationState.setAnimation(0, "create", false);

		sameElementView.playAnimation(0, "idle", true, 0);
	}

	@Override
	public boolean isIdle() {
		// Idle while no magic remains or while the magic has become the clear type.
		return magic==null || magic.getMagicType()==MagicType.clear;
	}

	@Override
	public boolean isDirectExplode(){
		return false;
	}

	@Override
	public Element copy() {
		SameColorBomb obj = new SameColorBomb(posX,posY,type,screen);
		Element.copyStateFrom(this, obj);
		return obj;
	}
}
