/*
 * Layered floor tile under a board cell, whose state is the number of layers left. refreshState
 * plays a crush sound and a particle burst at the tile, then removes one layer, or every layer on
 * a gather blast. onRefresh removes the tile from the board and the stage once state is zero. The
 * drawn texture follows the current state.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.board.refill.PostDropHandlerChain;
import app.effect.ParticleActor;
import app.effect.ParticleCache;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

public class TileElement extends BoardCell {
	
	public TextureRegion tile1Image;
	public TextureRegion tile2Image;
	public TextureRegion tile3Image;

	/**
	 * Layer count, drawn with its matching image for values 1 to 3.
	 */
	public int state;
	
	public TileElement(int x, int y,int state,BoardGroup board) {
		super(x, y, board);
		this.state = state;
	}

	@Override
	public void onRefresh() {
		//校验处理器类型（非此类型时抛出异常）
		((PostDropHandlerChain) model.hud).getClass();
		// After the last layer is gone, the board's slot is cleared before the actor leaves the
		// stage, so the grid no longer points at it.
		if(state == 0){
			board.putActor(gridX, gridY, null);
			remove();
		}
	}

	@Override
	public void onBeforeRefresh() {
		SoundPlayer.play("sound.tile.crush");
	}

	@Override
	public void onAfterRefresh() {
		// The burst is placed at the tile's centre in stage coordinates, so the tile must be on a
		// stage at this point.
		Vector2 c = localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
		Actor a = new ParticleActor(new ParticleCache.PoolKey("tileExplode"));
		a.setPosition(c.x, c.y);
		getStage().addActor(a);
	}

	@Override
	public void refreshState(boolean gatherBlast) {
		onBeforeRefresh();
		onAfterRefresh();
		// For example, state 2 becomes 1 on a normal hit and is then drawn with tile1Image; a
		// gather blast at state 2 sets it straight to 0.
		if(state >= 0){
			if(gatherBlast){
				state = 0;
			}else{
				state--;
			}
		}
	}

	@Override
	public void initUI() {
		tile1Image = AssetLoader.loadRegion(TileType.tile1.imageName);
		tile2Image = AssetLoader.loadRegion(TileType.tile2.imageName);
		tile3Image = AssetLoader.loadRegion(TileType.tile3.imageName);
	}

	@Override
	public TextureRegion getRegion() {
		// Any state outside 1 to 3, including 0, falls back to tile1Image.
		TextureRegion region = tile1Image;
		if (state == 1) {
			region = tile1Image;
		}else if(state == 2) {
			region = tile2Image;
		}else if(state == 3) {
			region = tile3Image;
		}
		return region;
	}

}
