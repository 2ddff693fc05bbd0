/*
 * Turns trailing on for a trail group when run, in the middle of MagicElement's trail sequence;
 * the element argument is ignored.
 */
package app.element.barrier;

import app.game.effect.TrailGroup;

/**
 * 开启拖尾的回调
 */
public class SetFlagRunnable implements java.lang.Runnable{
	public final TrailGroup trailGroup;

	public SetFlagRunnable(MagicElement ele,TrailGroup trailGroup) {
		this.trailGroup=trailGroup;
	}
	
	@Override
	public void run() {
		trailGroup.trailing=true;
	}
}
