/*
 * Wide cross effect for the bigCross magic type. It clears three rows and three columns centred on
 * the element and adds matching line and grid animations. Each ray starts next to the element,
 * runs outward to the board edge, and stops at a blocking cell after including it. The outer rows
 * and columns are skipped entirely when they fall off the board. The element's own cell is never
 * added.
 */
package game.board.element.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.CellUtil;
import framework.util.SoundPlayer;
import app.ui2.SkeletonEffect;

import common.util.GameUtils;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigCrossMagic extends MagicElement {

	@Override
	public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> grids, Element stile, BoardState ggb) {
		List<GridPoint2> ret = new ArrayList<GridPoint2>();

		int x0 = stile.posX;
		int y0 = stile.posY;

		int along1 = y0 - 1;// 下第一排
		int along2 = y0 + 1;// 上第一排
		int along3 = x0 - 1;// 左一列
		int along4 = x0 + 1;// 右一列

		// Each ray adds a cell before testing it, so a blocker is included and ends that ray.
		// Example: a blocker at x0-2 gives only x0-1 and x0-2 on this side of the row.
		for (int i = along3; i >= ggb.cursorX; i--) {
			CellUtil.addCell(i, y0, ret);
			Element ti = BoardState.findCell(grids, i, y0);
			if(GameUtils.isBlocking(ti)) 
				break;
		}
		for (int i = along4; i < ggb.boardWidth; i++) {
			CellUtil.addCell(i, y0, ret);
			Element ti = BoardState.findCell(grids, i, y0);
			if(GameUtils.isBlocking(ti))
				break;
		}

		// The side rows also start at x0-1 and x0+1, so their middle cell (x0, y0+1) comes from
		// the centre column instead. The bound check drops the whole row when it is off the board.
		if (along2 < ggb.boardHeight) {
			for (int i = along3; i >= ggb.cursorX; i--) {
				CellUtil.addCell(i, along2, ret);
				Element ti = BoardState.findCell(grids, i, along2);
				if(GameUtils.isBlocking(ti))
					break;
			}
			for (int i = along4; i < ggb.boardWidth; i++) {
				CellUtil.addCell(i, along2, ret);
				Element ti = BoardState.findCell(grids, i, along2);
				if(GameUtils.isBlocking(ti))
					break;
			}
		}

		if (along1 >= ggb.cursorY) {
			for (int i = along3; i >= ggb.cursorX; i--) {
				CellUtil.addCell(i, along1, ret);
				Element ti = BoardState.findCell(grids, i, along1);
				if(GameUtils.isBlocking(ti))
					break;
			}
			for (int i = along4; i < ggb.boardWidth; i++) {
				CellUtil.addCell(i, along1, ret);
				Element ti = BoardState.findCell(grids, i, along1);
				if(GameUtils.isBlocking(ti))
					break;
			}
		}

		// 中列
		for (int i = along1; i >= ggb.cursorY; i--) {
			// Column rays start at y0-1 and y0+1. Diagonal neighbours such as (x0-1, y0+1) are
			// therefore the first cell of both a row ray and a column ray, and each ray adds them.
			CellUtil.addCell(x0, i, ret);
			Element ti = BoardState.findCell(grids, x0, i);
			if(GameUtils.isBlocking(ti))
				break;
		}

		for (int i = along2; i < ggb.boardHeight; i++) {
			CellUtil.addCell(x0, i, ret);
			Element ti = BoardState.findCell(grids, x0, i);
			if(GameUtils.isBlocking(ti))
				break;
		}

		// 右列
		if (along4 < ggb.boardWidth) {
			// The outer columns run only when they lie on the board. Each ray stops on its own, so
			// a blocker below does not cut the upward ray.
			for (int i = along1; i >= ggb.cursorY; i--) {
				CellUtil.addCell(along4, i, ret);
				Element ti = BoardState.findCell(grids, along4, i);
				if(GameUtils.isBlocking(ti))
					break;
			}

			for (int i = along2; i < ggb.boardHeight; i++) {
				CellUtil.addCell(along4, i, ret);
				Element ti = BoardState.findCell(grids, along4, i);
				if(GameUtils.isBlocking(ti))
					break;
			}
		}

		// 左列
		if (along3 >= ggb.cursorX) {
			for (int i = along1; i >= ggb.cursorY; i--) {
				CellUtil.addCell(along3, i, ret);
				Element ti = BoardState.findCell(grids, along3, i);
				if(GameUtils.isBlocking(ti))
					break;
			}

			for (int i = along2; i < ggb.boardHeight; i++) {
				CellUtil.addCell(along3, i, ret);
				Element ti = BoardState.findCell(grids, along3, i);
				if(GameUtils.isBlocking(ti))
					break;
			}
		}

		return ret;
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.bigCross;
	}

	@Override
	public void onExplode(Vector2 p, ElementType color, Stage worldHandle) {
		{
			// 横向
			SkeletonEffect skeletonEffect = new SkeletonEffect("game/eleHV", color.code, "explodeH");
			// Three horizontal effects at p and shifted 76 units each way in y, one for each
			// cleared row, all tinted with color.code.
			skeletonEffect.setPosition(p.x, p.y);
			worldHandle.addActor(skeletonEffect);
			// 上行
			{
				SkeletonEffect skeletonEffect2 = new SkeletonEffect("game/eleHV", color.code, "explodeH");
				skeletonEffect2.setPosition(p.x, p.y + 76.0F);
				worldHandle.addActor(skeletonEffect2);
			}

			// 下行
			{
				SkeletonEffect skeletonEffect2 = new SkeletonEffect("game/eleHV", color.code, "explodeH");
				skeletonEffect2.setPosition(p.x, p.y - 76.0F);
				worldHandle.addActor(skeletonEffect2);
			}

		}

		{
			// 竖向
			SkeletonEffect skeletonEffect = new SkeletonEffect("game/eleHV", color.code, "explodeV");
			// Three vertical effects at p and shifted 76 units each way in x, one for each cleared
			// column.
			skeletonEffect.setPosition(p.x, p.y);
			worldHandle.addActor(skeletonEffect);

			{

				SkeletonEffect skeletonEffect2 = new SkeletonEffect("game/eleHV", color.code, "explodeV");
				skeletonEffect2.setPosition(p.x + 76.0F, p.y);
				worldHandle.addActor(skeletonEffect2);
			}

			{
				SkeletonEffect skeletonEffect2 = new SkeletonEffect("game/eleHV", color.code, "explodeV");
				skeletonEffect2.setPosition(p.x - 76.0F, p.y);
				worldHandle.addActor(skeletonEffect2);
			}

		}

		{
			// 中间
			SkeletonEffect skeletonEffect = new SkeletonEffect("game/eleGrid", color.code, "explode");
			// A grid effect at the centre completes the set, for seven actors added to the stage
			// in all.
			skeletonEffect.setPosition(p.x, p.y);
			worldHandle.addActor(skeletonEffect);
		}
	}

	@Override
	public void onPrepare() {
		// Plays both the line and the grid elimination sounds, matching the mixed effect.
		SoundPlayer.playSound("sound.eliminate.horizontal");
		SoundPlayer.playSound("sound.eliminate.grid");
	}
}
