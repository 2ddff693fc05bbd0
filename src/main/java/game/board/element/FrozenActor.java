/*
 * An ice layer on an Element counts down hits. On each hit it plays a crush sound and shows text
 * on its owner, chosen by the count before the hit. A forced or booster explosion clears all
 * remaining hits at once. After the owner's delay, the layer detaches itself from the owner if the
 * count has reached zero. The constructor does not assign `owner` or `view`, so both must be set
 * before `trigger` runs.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.level.model.ExplodeContext;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

public class FrozenActor implements Triggerable{

	/**
	 * The constructor never sets owner or view, and trigger dereferences both.
	 */
	public Element owner;
	public BoardGroup view;
	
	public int hitsLeft;
    public FrozenType type;

	/**
	 * The six frames hold every stage image of the type's family, frozen or frozenB, whichever
	 * stage the type itself is. Types outside both families leave all six null.
	 */
	public TextureRegion frame1 ;
	public TextureRegion frame2 ;
	public TextureRegion frame3 ;
    public TextureRegion frame4 ;
    public TextureRegion frame5 ;
	public TextureRegion frame6 ;
	
	public FrozenActor(FrozenType type){
        this.type = type;
        // The starting hit count comes from the type.
        this.hitsLeft = type.needExplodeTimes;
        if(type==FrozenType.frozen || type==FrozenType.frozen2 || type==FrozenType.frozen3 || type==FrozenType.frozen4
		|| type==FrozenType.frozen5 || type==FrozenType.frozen6) {
            frame1 = AssetLoader.getRegion(FrozenType.frozen.imageName);
            frame2 = AssetLoader.getRegion(FrozenType.frozen2.imageName);
            frame3 = AssetLoader.getRegion(FrozenType.frozen3.imageName);
            frame4 = AssetLoader.getRegion(FrozenType.frozen4.imageName);
            frame5 = AssetLoader.getRegion(FrozenType.frozen5.imageName);
            frame6 = AssetLoader.getRegion(FrozenType.frozen6.imageName);
        }else if(type==FrozenType.frozenB || type==FrozenType.frozenB2 || type==FrozenType.frozenB3
				|| type==FrozenType.frozenB4 || type==FrozenType.frozenB5 || type==FrozenType.frozenB6){
            frame1 = AssetLoader.getRegion(FrozenType.frozenB.imageName);
            frame2 = AssetLoader.getRegion(FrozenType.frozenB2.imageName);
            frame3 = AssetLoader.getRegion(FrozenType.frozenB3.imageName);
            frame4 = AssetLoader.getRegion(FrozenType.frozenB4.imageName);
            frame5 = AssetLoader.getRegion(FrozenType.frozenB5.imageName);
            frame6 = AssetLoader.getRegion(FrozenType.frozenB6.imageName);
		}

	}
	@Override
	public void trigger() {

		// The frozen family plays sound.frozen.crush while 3 or more hits remain before this hit,
		// and sound.ice.crush at 2 or fewer. The frozenB family always plays one sound.
		if(type == FrozenType.frozen || type == FrozenType.frozen2 || type == FrozenType.frozen3 || type == FrozenType.frozen4
		|| type == FrozenType.frozen5 || type == FrozenType.frozen6) {
            if(hitsLeft == 6){
                SoundPlayer.play("sound.frozen.crush");
            }else if(hitsLeft == 5){
                SoundPlayer.play("sound.frozen.crush");
            }else if(hitsLeft == 4){
                SoundPlayer.play("sound.frozen.crush");
            }else if(hitsLeft == 3){
                SoundPlayer.play("sound.frozen.crush");
            }else if(hitsLeft == 2){
                SoundPlayer.play("sound.ice.crush");
            }else{
                SoundPlayer.play("sound.ice.crush");
            }

		}else if(type == FrozenType.frozenB || type == FrozenType.frozenB2 || type == FrozenType.frozenB3
				|| type == FrozenType.frozenB4 || type == FrozenType.frozenB5 || type == FrozenType.frozenB6){
            SoundPlayer.play("sound.frozenB.crush");
        }
				
				
		if(type == FrozenType.frozen || type == FrozenType.frozen2 || type == FrozenType.frozen3 || type == FrozenType.frozen4
				|| type == FrozenType.frozen5 || type == FrozenType.frozen6) {
            // The text key names the stage after the hit. For example, hitsLeft 6 shows
            // frozenExplode5 and hitsLeft 3 shows frozenExplode2, while 2 and 1 both show
            // frozenExplode. Types outside both families show no text.
            if (hitsLeft == 6) {
                owner.showText("frozenExplode5");
            } else if (hitsLeft == 5) {
                owner.showText("frozenExplode4");
            } else if (hitsLeft == 4) {
                owner.showText("frozenExplode3");
            } else if (hitsLeft == 3) {
                owner.showText("frozenExplode2");
            } else if (hitsLeft == 2) {
                owner.showText("frozenExplode");
            } else {
                owner.showText("frozenExplode");
            }
        }else if(type == FrozenType.frozenB || type == FrozenType.frozenB2 || type == FrozenType.frozenB3
				|| type == FrozenType.frozenB4 || type == FrozenType.frozenB5 || type == FrozenType.frozenB6){
            if (hitsLeft == 6) {
                owner.showText("frozenBExplode5");
            } else if (hitsLeft == 5) {
                owner.showText("frozenBExplode4");
            } else if (hitsLeft == 4) {
                owner.showText("frozenBExplode3");
            } else if (hitsLeft == 3) {
                owner.showText("frozenBExplode2");
            } else if (hitsLeft == 2) {
                owner.showText("frozenBExplode");
            } else {
                owner.showText("frozenBExplode");
            }

        }

		ExplodeContext state = owner.state;
		// A forced or booster explosion clears every layer at once, so hitsLeft 4 becomes 0. A
		// normal hit removes one, so 4 becomes 3.
		if(state.forceExplode || state.boosterExplode){
			hitsLeft = 0;
		}else{
			hitsLeft--;
		}
		// The removal check runs after the owner's delay and reads hitsLeft as it is then. The
		// owner's frozen layer is cleared only when the count equals 0 at that moment.
		view.addAction(Actions.delay(owner.getDelay(),Actions.run(new Runnable() {
			@Override
			public void run() {
				if(hitsLeft == 0){
					owner.setFrozen(null);
				}
			}
		})));
		
	}

}
