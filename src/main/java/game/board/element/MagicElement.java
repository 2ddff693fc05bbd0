/*
 * Abstract base for magic effects attached to a board element. Activation first records usage in
 * the board's level statistics, but only while the game is not over, and then runs execute.
 * Execute calls the onPrepare hook and then the onExplode hook with the cell's stage centre and
 * element type. Subclasses supply the magic type and override the hooks and getAffectedPositions.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import common.util.GameUtils;
import app.match.level.model.LevelStatistics;

import java.util.List;
import java.util.Map;

/**
 * 魔法元素基类
 */
public abstract class MagicElement {
	
	/**
	 * Host element; getCenter, execute and activate all read it, so it must be set first.
	 */
	public Element cell;
	
	/**
	 * Shared board state, read for gameOver and the statistics held in moveQueue.
	 */
	public BoardState board;
	
	public abstract MagicType getMagicType();

	public MagicElement createMagic(){
		MagicType type = getMagicType();
		return GameUtils.createMagic(type);
	}
	
	/**
	 * Statistics are skipped once the game is over, but the effect still executes.
	 */
	public void activate(Stage interactionStage) {
		if(!board.gameOver) {
			//---关卡统计
			LevelStatistics statistics = board.moveQueue;
			MagicType type = this.getMagicType();
			// A type seen for the first time has no map entry, so the count starts from zero and
			// is stored as 1.
			Integer num = statistics.magicUsedCounts.get(type);
			if (num == null) {
				num = 0;
			}
			num++;
			statistics.magicUsedCounts.put(type, num);
			statistics.starCount++;
			//---关卡统计 end
		}
		
		this.execute(interactionStage);
		interactionStage.addAction(Actions.delay(cell.getDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		})));
	}
	
	/**
	 * onPrepare always runs before onExplode, so any setup done in the hook is ready when the
	 * explosion is computed.
	 */
	public void execute(Stage interactionStage) {
		this.onPrepare();
		this.onExplode(this.getCenter(),this.cell.getType(),interactionStage);
	}
	
	public Vector2 getCenter() {
		// Uses the cell's midpoint in its own local space, converted to the stage, so the result
		// depends on the cell's current position and size.
		Vector2 v = cell.localToStageCoordinates(new Vector2(cell.getWidth()/2,cell.getHeight()/2));
		return v;
	}
	
	/**
	 * reset reuses onPrepare, so subclasses that reset state there also reset on this call.
	 */
	public void reset() {
		onPrepare();
	}

	public void playEffect(Vector2 centerPoint, ElementType eleType, Stage interactionStage) {
		onExplode(centerPoint, eleType, interactionStage);
	}

	/**
	 * Default hooks do nothing, so a subclass that overrides neither has no visible effect.
	 */
	public void onPrepare() {
	}
	
	public void onExplode(Vector2 centerPoint, ElementType eleType, Stage interactionStage){
	}
	
	/**
	 * A null return is taken by MatchFinder.addLinkedMagic to mean no linked cells.
	 */
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> cells,Element cell,BoardState boardState){
		return null;
	}
}
