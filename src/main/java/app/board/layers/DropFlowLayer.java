/*
 * Shows a direction arrow over each cell whose element isn't blank, turned the way the level's
 * "drops" layer says pieces fall there, or DOWN when it gives no value. The constructor builds
 * every arrow hidden and transparent and records it in dropActors by cell. animateDrops plays a
 * staggered fade-and-slide on all of them and then queues another call of itself, so one call
 * keeps the animation repeating.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import framework.util.AssetLoader;

import game.board.element.BoardState;
import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.Map;

public class DropFlowLayer extends Group {

	public BoardState level;
	/**
	 * Blank cells get no entry here, so they never animate.
	 */
	public Map<GridPoint2,Actor> dropActors;

	public DropFlowLayer(BoardGroup board){
		super();
		level = board.model;
		setSize(level.sizeX*76.0F,level.sizeY*76.0F);
		setTransform(false);
		setTouchable(Touchable.disabled);

		Actor a = null;
		float angle=0;
		dropActors = new HashMap<>();
		for(int y=0;y<level.sizeY;y++){
			for(int x=0;x<level.sizeX;x++){
				String value_drops = level.levelData.getLayerValue(x, y, "drops");
				String value_elements = level.levelData.getLayerValue(x, y, "elements");
				if (value_elements!=null && value_elements.equals(ElementType.blank.code)){
					continue;
				}
				// Same default as in animateDrops, which keeps each arrow's rotation and slide
				// direction in agreement.
				if(value_drops==null || "".equals(value_drops))value_drops="DOWN";
					a = AssetLoader.loadImage("game/dropFlow");
					if("UP".equals(value_drops)){
						angle=180;
					}else if("DOWN".equals(value_drops)){
						angle=0;
					}else if("LEFT".equals(value_drops)){
						angle=-90;
					}else if("RIGHT".equals(value_drops)){
						angle=90;
					}else{
						angle=0;
					}
				a.setSize(76.0F,76.0F);
				a.setOrigin(Align.center);
				a.setRotation(angle);

				// Centering at x*76+38 puts the arrow in the middle of its cell, e.g. cell (2,1)
				// lands at (190,114); the center origin set above makes the rotation turn it in
				// place.
				a.setPosition(x*76.0F+38.0F, y*76.0F+38.0F,Align.center);
				a.setVisible(false);
				a.addAction(Actions.alpha(0));
				addActor(a);

				dropActors.put(new GridPoint2(x, y), a);
			}
		}//for end.
	}

	public void animateDrops(){
		float duration = 0.2f;
		float d = 20;
		for(GridPoint2 pt:dropActors.keySet()){
			Actor a = dropActors.get(pt);
			// Each unit of the gravity rule's count for this cell delays the start by 0.1 s; cells
			// without a count start at once.
			Integer j = level.gravityRule.pointCounts.get(pt);
			if(j==null)j=0;
			String value_drops = level.levelData.getLayerValue(pt.x, pt.y, "drops");

			if(value_drops==null || "".equals(value_drops)){
				value_drops="DOWN";
			}
			SequenceAction action = Actions.sequence();
			action.addAction(Actions.delay(j*0.1f));
			action.addAction(Actions.visible(true));
			action.addAction(Actions.alpha(1,0.1f));

			ParallelAction parallelAction1 = Actions.parallel();
			// These defaults are the DOWN motion, which is also used for an unknown direction;
			// moveByAction2 has no duration, so it snaps the arrow back the 20 units in one step.
			MoveByAction moveByAction1 = Actions.moveBy(0, -d, duration);
			MoveByAction moveByAction2 = Actions.moveBy(0, d);
			if("UP".equals(value_drops)){// top
				moveByAction1 = Actions.moveBy(0, d, duration);
				moveByAction2 = Actions.moveBy(0, -d);
			}else if("DOWN".equals(value_drops)){// bottom
				moveByAction1 = Actions.moveBy(0, -d, duration);
				moveByAction2 = Actions.moveBy(0, d);
			}else if("LEFT".equals(value_drops)){// left
				moveByAction1 = Actions.moveBy(-d, 0, duration);
				moveByAction2 = Actions.moveBy(d, 0);
			}else if("RIGHT".equals(value_drops)){// right
				moveByAction1 = Actions.moveBy(d, 0, duration);
				moveByAction2 = Actions.moveBy(-d, 0);
			}
			parallelAction1.addAction(moveByAction1);

			// The fade-out runs beside the slide and begins as the 0.2 s move ends. For a count of
			// 3 the arrow waits 0.3 s, is opaque at 0.4 s, stops moving at 0.6 s, is transparent
			// at 1.0 s and then jumps back.
			SequenceAction seq = Actions.sequence();
			seq.addAction(Actions.delay(duration));
			seq.addAction(Actions.alpha(0,0.4f));
			parallelAction1.addAction(seq);
			action.addAction(parallelAction1);

			action.addAction(moveByAction2);
			a.addAction(action);
		}

		SequenceAction seq = Actions.sequence();
		// MathUtils.random(20, 40) gives a whole number of seconds before the next cycle runs on
		// every arrow.
		seq.addAction(Actions.delay(MathUtils.random(20, 40)));
		seq.addAction(Actions.run(new Runnable(){
			@Override
			public void run() {
				animateDrops();
			}}));
		addAction(seq);
	}
}
