/*
 * Breakable covering over an element, such as grass. covering needs one hit and covering2 two;
 * trigger plays a sound, shows an effect text on the owner, lowers the hit count, and 0.1 seconds
 * later detaches itself from the owner if the count reached zero.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.CoveringType;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

// 打碎元素:草地等
public class CoveringCell implements Triggerable {
	public int hitCount;// 受击次数
	public BoardGroup tileActor;
	public Element owner; // 拥有者
	public TextureRegion normalRegion; // 普通图片
	public TextureRegion crushedRegion;// 被破坏图片

	public CoveringCell(CoveringType coveringType) {
		// Any other covering type leaves hitCount at its default of 0.
		if(coveringType == CoveringType.covering) {
			hitCount = 1;
		}else if(coveringType == CoveringType.covering2) {
			hitCount = 2;
		}
		// Both regions are loaded whatever the type, so a two-hit covering can switch images after
		// its first hit.
		normalRegion = AssetLoader.findRegion(CoveringType.covering.imageName);
		crushedRegion = AssetLoader.findRegion(CoveringType.covering2.imageName);
	}

	@Override
	public void trigger() {

		SoundPlayer.playSound("sound.frozen.crush");

		//创建爆炸效果
		owner.showText("coveringExplode");

		//扣减受击次数
		if(owner.state.forceExplode || owner.state.boosterExplode){
			hitCount = 0;
		}else{
			hitCount-=1;
		}  
		// The check runs after the delay and reads hitCount at that time, so a second trigger
		// within 0.1 seconds is also counted.
		tileActor.addAction(Actions.delay(0.1f,Actions.run(new Runnable() {
			@Override
			public void run() {
				if(hitCount == 0){
					owner.setCovering(null);
				}
			}
		})));   
	}
}
