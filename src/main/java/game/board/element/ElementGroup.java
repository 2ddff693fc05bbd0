/*
 * Wraps a skeleton actor together with a helper magic effect in a scene2d group, with the actor
 * added as a child during construction.
 */
package game.board.element;

import app.ui2.SkeletonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.magic.effect.HelperMagic;

public class ElementGroup extends Group{

	public SkeletonActor actor;
	public HelperMagic cell;
	
	public ElementGroup(SkeletonActor a,HelperMagic h){
		actor = a;
		cell = h;
		addActor(actor);
	}
}
