/*
 * Animates a burst of coin actors that fly one after another from start to target. Callers set
 * start and target and then call fly once this actor has a parent, because the coins are added to
 * that parent. fly creates every coin hidden at scale zero. After startDelay it gives each coin
 * its own delay, a quick scale-up and an eased move to the target. When a coin lands, a sound
 * plays, listener gets the coin's index and the coin is removed; the last index also removes this
 * actor and runs onFinished.
 */
package app.coin.fly;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

import framework.util.AssetLoader;
import framework.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract  class CoinBurstBase extends Actor {

	public Runnable onFinished;

	public float moveTime = 0.6f;

	/**in seconds*/
	public float stagger = 0.2f;

	/**in seconds*/
	public float startDelay = 0.3f;
	
	public Vector2 start;

	public Vector2 target;
	
	public int count;

	public CollectListener listener;
	
	public interface CollectListener{
		void onCollect(int index);
	}
	
	public CoinBurstBase(int count) {
		this.count = count;
	}
	
	public abstract Actor createCoin();

	public void fly(){
		final List<Actor> coins = new ArrayList<Actor>();
		
		for(int i=0;i<count;i++){
			Actor coin = createCoin();
			AssetLoader.prepareActor(coin);
			coin.setPosition(start.x, start.y, Align.center);
			coin.setScale(0);
			coin.setVisible(false);
			getParent().addActor(coin);
			coins.add(coin);
		}
		
		Action action = Actions.sequence(
				Actions.delay(startDelay),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						for(int i=0;i<count;i++){
							final int index = i;
							// Coins are read from the end of the list, so with count 3 index 0
							// uses coins.get(2). All coins start at the same point, so only the
							// order of removal changes.
							final Actor coin = coins.get(count - 1 - index);
							
							//fly movement
							TemporalAction tempAction = Actions.moveToAligned(target.x, target.y, Align.center, moveTime);
							tempAction.setInterpolation(Interpolation.exp5);
							
							// Each coin waits i * stagger before it appears; with stagger 0.2,
							// index 2 starts 0.4 seconds after the start delay. The move to the
							// target then lasts moveTime.
							coin.addAction(Actions.sequence(
									Actions.delay(i*stagger),
									Actions.visible(true),
									Actions.parallel(
											Actions.moveBy(0, 0, 0.05f),
											Actions.scaleTo(1, 1, 0.05f)
									),
									tempAction,
									Actions.run(new Runnable() {
										public void run() {
											SoundPlayer.play("sound.coin");
											
											if(listener != null){
												listener.onCollect(index);
											}
											
											coin.remove();
											
											// The last index starts last and every move takes
											// moveTime, so with a positive stagger it lands last
											// and the burst ends only after every coin is gone.
											// With count zero no coin lands, so onFinished never
											// runs.
											if(index == count -1){
												CoinBurstBase.this.remove();
												if(onFinished != null)
													onFinished.run();
											}
										}
									})
									));
						}
					}
				})
				);
		this.addAction(action);
	}
}
