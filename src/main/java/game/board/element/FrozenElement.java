/*
 * Tracks how many more explosions a frozen overlay on a board element can take before it is
 * removed. Each trigger plays a sound and shows a text effect chosen by the remaining count, then
 * lowers the count. A booster explosion sets the count straight to zero. Removal is scheduled on
 * the board view's action queue after the cell's own delay, so the cell and view fields must both
 * be set before trigger runs.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.HardFrozenType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

public class FrozenElement implements Triggerable{

	public TextureRegion frozenImage;
	public TextureRegion frozenImage2;
	public TextureRegion frozenImage3;
	public TextureRegion frozenImage4;
	public TextureRegion frozenImage5;
	public TextureRegion frozenImage6;

	/**
	 * Starts from the type's needExplodeTimes, so a fresh overlay can take that many hits.
	 */
	public int explodeTimes;
	
	/**
	 * Host element whose state, delay, text display and frozen slot trigger uses; it must be
	 * non-null before trigger.
	 */
	public Element cell;
	public BoardGroup view;
	
	/**
	 * All six frozen images are loaded whatever the type, so the overlay can draw any stage of
	 * wear.
	 */
	public FrozenElement(HardFrozenType type){
		explodeTimes = type.needExplodeTimes;
		frozenImage = AssetLoader.loadRegion(HardFrozenType.frozen.imageName);
		frozenImage2 = AssetLoader.loadRegion(HardFrozenType.frozen2.imageName);
		frozenImage3 = AssetLoader.loadRegion(HardFrozenType.frozen3.imageName);
		frozenImage4 = AssetLoader.loadRegion(HardFrozenType.frozen4.imageName);
		frozenImage5 = AssetLoader.loadRegion(HardFrozenType.frozen5.imageName);
		frozenImage6 = AssetLoader.loadRegion(HardFrozenType.frozen6.imageName);
	}
	
	@Override
	public void trigger() {
		// Counts 3 to 6 play the heavier crush sound; 2, 1 and any other value play the ice sound.
		if(explodeTimes == 6){
			SoundPlayer.play("sound.frozen.crush");
		}else if(explodeTimes == 5){
			SoundPlayer.play("sound.frozen.crush");
		}else if(explodeTimes == 4){
			SoundPlayer.play("sound.frozen.crush");
		}else if(explodeTimes == 3){
			SoundPlayer.play("sound.frozen.crush");
		}else if(explodeTimes == 2){
			SoundPlayer.play("sound.ice.crush");
		}else {
			SoundPlayer.play("sound.ice.crush");
		}
		// The text key names the stage reached after this hit: for example, at 6 it shows
		// frozenExplode5, one step below the current count.
		if(explodeTimes == 6){
			cell.showText("frozenExplode5");
		}else if(explodeTimes == 5){
			cell.showText("frozenExplode4");
		}else if(explodeTimes == 4){
			cell.showText("frozenExplode3");
		}else if(explodeTimes == 3){
			cell.showText("frozenExplode2");
		}else if(explodeTimes == 2){
			cell.showText("frozenExplode");
		}else {
			cell.showText("frozenExplode");
		}
		// A booster hit clears every remaining layer at once; a normal hit removes one, e.g. 3
		// becomes 2.
		if(cell.state.boosterExplode){
			explodeTimes = 0;
		}else{
			explodeTimes--;
		}
		// The check runs after the cell's delay, so the overlay is cleared only if the count is
		// still zero then.
		view.addAction(Actions.delay(cell.getDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				// A negative count does not match here, so only an exact zero removes the overlay.
				if(explodeTimes == 0){
					cell.setHardFrozen(null);
				}
			}
		})));
	}

}
