/*
 * Marks a hidden collectible at a board grid position and supplies what a fly-to-panel animation
 * needs. The start point is the actor's centre on the stage. The end point is the top panel's star
 * position. The flying visual is a skeleton animation whose skin depends on the map type. When the
 * flight finishes, the callback adds one to the panel's collected count. The actor draws itself
 * only once its own visible flag is set.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.HiddenObjectType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import match3.game.board.ui.BoardGroup;

public class HiddenObject extends Actor implements FlyTarget{

	/**
	 * Every hidden object starts with the blank element image as its drawn texture.
	 */
	public static final String BLANK_IMAGE_NAME = ElementType.blank.imageName;
	
	public TextureRegion image;
	public int x,y;
	public int count;
	public String label;
	public HiddenObjectType type;
	public boolean visible;//标志飞完后显示
	public BoardGroup board;

	/**
	 * Grid x and y are kept for logic, and the pixel position is derived from them at 76 pixels
	 * per cell.
	 */
	public HiddenObject(int x, int y,HiddenObjectType type,BoardGroup board) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.board = board;
		// For example, grid cell (3, 2) is placed at pixel (228, 152) inside the board group.
		this.setX(x*76f);
		this.setY(this.y*76f);
		this.image = AssetLoader.loadRegion(BLANK_IMAGE_NAME);
	}
	
	@Override
	public Vector2 getStartPosition() {
		// Converts the actor's local centre to stage coordinates so the flight starts from where
		// the object is drawn.
		return localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
	}

	@Override
	public Vector2 getEndPosition() {
		// Ends at the star position reported by the screen's top panel, so the board must belong
		// to a screen that has one.
		return board.screen.topPanel.getStarStagePosition();
	}

	@Override
	public float getDuration() {
		// A zero duration is returned here, so any flight timing comes from the caller.
		return 0f;
	}

	@Override
	public Actor getActor() {
		SkeletonActor actor = new SkeletonActor("game/eleHiddenObject", 1, false);
		actor.setAnimation("collect", false);
		// The skin is B for map2, C for map3, and A for every other type, including null.
		actor.setSkin(type==HiddenObjectType.map2?"B":(type==HiddenObjectType.map3?"C":"A"));
		return actor;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Runnable getCallback() {
		return new Runnable() {
			@Override
			public void run() {
				// Each completed flight adds exactly one to the collected total, whatever count
				// holds.
				board.screen.topPanel.addCollected(1);
			}
		};
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Checks the class's own visible field, not scene2d's visibility, so the object stays
		// hidden until the flight has set it.
		if(!visible)return;
		Color color = getColor();
		// The batch tint uses the actor colour with its alpha multiplied by parentAlpha, so group
		// fades also apply here.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(image, getX(),getY(), getWidth()/2, getHeight()/2, getWidth(), getHeight(), 1f, 1f, 0f);
	}
}
