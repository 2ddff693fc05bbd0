/*
 * Base actor for one board cell: the constructor sizes it to 76 by 76, centres its origin, places
 * it at column times 76 and row times 76, and only then calls initUI. Because initUI runs from
 * this constructor, a subclass override runs before the subclass constructor body. draw tints the
 * batch with the actor colour times parentAlpha and draws the region from getRegion, drawing
 * nothing while that region is null.
 */
package game.board.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import framework.util.AssetLoader;
import match3.game.board.ui.BoardGroup;

//每一个格子的UI表现
public class BoardCell extends Actor {

	public int gridX;// 关联容器的x索引
	public int gridY;// 关联容器的y索引
	public BoardGroup model; // 关联的容器
	public BoardState board; //棋盘信息

	public BoardCell(int col, int row, BoardGroup model) {
		this.gridX = col;
		this.gridY = row;
		this.model = model;
		// Reads the state from the group, so the group must already hold its board state when
		// cells are built.
		this.board = model.model;

		// 设置尺寸
		this.setWidth(76);
		this.setHeight(76);
		AssetLoader.centerOrigin(this);

		// 设置单元格坐标
		this.setX(col * 76);
		this.setY(row * 76);

		initUI();
	}

	//自定义初始化
	public void initUI() {
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		TextureRegion region = getRegion();
		if (region != null) {
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
	}

	//返回图形图片
	public TextureRegion getRegion() {
		return null;
	}

	/**
	 * The animated flag is not read; only the before and after hooks run, and onRefresh is reached
	 * through RefreshTask instead.
	 */
	public void refreshState(boolean animated) {
		this.onBeforeRefresh();
		this.onAfterRefresh();
	}

	public void onBeforeRefresh() {
	}

	//刷新
	public void onRefresh() {
	
	}

	public void onAfterRefresh() {
	}
}
