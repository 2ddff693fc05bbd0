package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.board.element.BoardCell;
import game.board.element.RefreshTask;
import game.board.element.TileElement;
import app.match3.stage.BoardStage;
import match3.game.board.ui.BoardGroup;

//障碍元素
public abstract class ObstacleElement extends ConditionalBarrier {
	/** where matched elements fly before they vanish; null: they explode in place */
	public static GridPoint2 exitPoint;
	/** refresh the floor cell without animation */
	public static boolean refreshImmediately;
	/** add a jam target where a bomb leaves the board on jam levels */
	public static boolean checkJam = true;

	/**
	 * An element counts as a bomb only while none of the covering, frozen and hard frozen overlays
	 * is set; the lock does not affect this.
	 */
	@Override
	public boolean isBomb() {
        return !anyNotNull(covering,frozen,hardFrozen);
	}

	@Override
	public boolean isRocket() {
		// Each early return blocks rocket behaviour: an active frozen or hard frozen overlay, being
		// skipped or already prepared this turn, or carrying a single-use grid magic.
		if(anyNotNull(frozen,hardFrozen)){
			return false;
		}

		if(level.skippedElements.contains(this)){
			return false;
		}

		if(level.preparedElements.contains(this)){
			return false;
		}

		if(magic != null && magic.getMagicType() == MagicType.onceGrid){
			return false;
		}

		return true;
	}
	
	@Override
	public boolean canFall() {
		// Unlike isBomb, a pending lock also keeps the element from falling.
		return !anyNotNull(covering,frozen,hardFrozen,lock);
	}

	@Override
	public void finishEmpty() {
		GridPoint2 exitPoint = null;
		// Matched elements fly to the shared exit point if one is set; otherwise they explode in
		// place.
		if(isMatched){
			exitPoint = ObstacleElement.exitPoint;
		}
		
		if(exitPoint==null){
			onExploded();
		}else{
			// Grid coordinates are scaled by 76 per cell, so exit point (3,2) moves to (228,152).
			// The move and the fade take 0.15s each.
			this.addAction(Actions.sequence(Actions.moveTo(exitPoint.x * 76.0F, exitPoint.y * 76.0F, 0.15f), Actions.alpha(0,0.15f)));
		}

		if(isMatched){
			// Fill-jam and drop-jam levels skip this cell refresh.
			if(level.levelConfig.getPassConditionType()!= PassConditionType.fillJam
					&& level.levelConfig.getPassConditionType()!= PassConditionType.dropJam){
				BoardCell cell = getCell();
				if(cell!=null && cell instanceof TileElement){
					cell.refreshState(refreshImmediately);
					// A second refresh runs 0.2s later, after the exit animation above has
					// started.
					cell.model.addAction(Actions.delay(0.2f,Actions.run(new RefreshTask(cell))));
				}
			}
		}
		
		if(checkJam && isBomb() && screen instanceof BoardStage){
			// Only elements that no longer sit in a cell can become jam targets, and only while a
			// fill-jam or drop-jam target is still unfinished (id > 0).
			if(getCell()==null){
				//填充型堵塞，检测填充中的后续未完成目标
				int c2 = level.levelData.getPassCondition().findUnfinishedTargetId(PassConditionType.fillJam.type);
				
				//壁纸型堵塞，检测填充中的后续未完成目标
				int c3 = level.levelData.getPassCondition().findUnfinishedTargetId(PassConditionType.dropJam.type);
				if(c2>0 || c3>0){
					((BoardStage) screen).board.refill(new GridPoint2(posX,posY));
				}
			}
		}
		
	}

	public ObstacleElement() {
		super();
	}

	public ObstacleElement(int x, int y, ElementType type, BoardGroup screen) {
		super(x, y, type, screen);
	}
	
}
