/*
 * Lock overlay on a board element that takes a set number of hits before it is cleared from its
 * cell. Each trigger plays a sound and an explosion effect at the cell's stage centre, then lowers
 * the hit count. Clearing is deferred by the cell's delay through the board view's actions.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.LockType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

public class LockElement implements Triggerable{

	public Element cell;
	
	public TextureRegion image;
	public int hitsLeft;
	
	public BoardGroup view;
	
	public LockElement(LockType type){
		image = AssetLoader.loadRegion(LockType.lock.imageName);
		// Only LockType.lock sets one hit; any other type leaves hitsLeft at zero.
		if(type == LockType.lock){
			hitsLeft = 1;
		}
	}
	
	@Override
	public void trigger() {
		SoundPlayer.play("sound.barrier.crush");
		
		//播放爆炸效果
		Vector2 v = view.cellCenterOnStage(cell.posX, cell.posY);
		GameUtils.playEffect("game/lockExplode", "explode", v.x, v.y,view.getStage());
	
		// Forced or booster explosions remove the lock in one trigger, whatever hits remain.
		if(cell.state.forceExplode || cell.state.boosterExplode){
			hitsLeft = 0;
		}else{
			hitsLeft--;
		}
		
		// Rechecked after the cell's delay, so the lock is cleared only if hitsLeft is still zero
		// then.
		view.addAction(Actions.delay(cell.getDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(hitsLeft == 0){
					cell.setLock(null);
				}
			}
		})));
	}
}
