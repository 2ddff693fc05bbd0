/*
 * Runs when a helper actor reaches its target tile. It plays the actor's explode animation and the
 * hit sound. If the helper carries a magic type, it also plays that magic's effect at the tile's
 * stage centre and shakes the board container. It changes only visuals and sound; which cells
 * explode is decided by MoveToMatchStep.
 */
package app.match.effect;

import app.ui2.SkeletonActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.Vector2;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.MagicElement;
import game.magic.effect.HelperMagic;
import common.util.GameUtils;

public class ExplodeRunnable implements Runnable{
	
	public final MoveToMatchStep owner;
	public final SkeletonActor view;
	public final HelperMagic target;
	public final Element tile;
	
	public ExplodeRunnable(MoveToMatchStep owner, SkeletonActor view, HelperMagic target, Element tile){
		this.owner = owner;
		this.view = view;
		this.target = target;
		this.tile = tile;
	}

	@Override
	public void run() {
		// The callback is empty, so nothing waits on the animation's end; the actor's own action
		// sequence fades and removes it.
		view.setAnimationWithCallback("explode", false, new Runnable() {
			@Override
			public void run() {
				
			}
		});
		SoundPlayer.play("sound.helper.hit");
		if(target.magicType!=null){
			MagicType magicType = target.magicType;
			// fall back to the source's element type when the helper has none
			ElementType elementType = target.elementType == null ? target.source.getElementType() : target.elementType;
			Vector2 center = this.owner.context.cellCenterOnStage(tile.posX, tile.posY);
			// A fresh magic element is created and reset only to play its effect; it is not placed
			// on the board here.
			MagicElement magic = GameUtils.createMagicElement(magicType);
			magic.reset();
			magic.playEffect(center, elementType, this.owner.context.getStage());
			this.owner.context.shakeContainer();
		}
	}
}
