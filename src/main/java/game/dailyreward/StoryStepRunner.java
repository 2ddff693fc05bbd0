/*
 * Shows one story step as a full-screen overlay on the owner's stage and waits for a tap. The
 * overlay holds an optional translucent black cover and the step's ui layout, whose textLabel gets
 * the localized text of the step's key. A tap removes the overlay, runs the entry's callback
 * registered under the step id, then runs onFinish.
 */
package game.dailyreward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;

import framework.ScreenConfig;
import framework.util.AssetLoader;
import common.util.GameUtils;

/**
 * Runs when a story step's delay ends: shows the step's layout (ui) with its text over an optional
 * dark cover; a tap removes it, runs the step's callback and goes on to the next step.
 */
public class StoryStepRunner implements Runnable{

	public final StoryManager owner;
	public final StoryManager.StoryEntry storyEntry;
	public final StoryManager.StoryStep step;
	public final Runnable onFinish;

	public StoryStepRunner(StoryManager owner, StoryManager.StoryEntry storyEntry, StoryManager.StoryStep step, Runnable onFinish){
		this.owner = owner;
		this.storyEntry = storyEntry;
		this.step = step;
		this.onFinish = onFinish;
	}

	@Override
	public void run(){
		final Group maskGroup = new Group();
		// Stored on the owner, so the owner holds the overlay currently shown.
		owner.maskGroup = maskGroup;
		maskGroup.setSize(ScreenConfig.width, ScreenConfig.height);

		if(step.showCoverBg){
			// Alpha 0.75 lets the scene show through the dimming; the 100x100 size is replaced by
			// full-screen bounds on the next line.
			Actor cover = AssetLoader.createColorActor(new Color(0, 0, 0, 0.75f), 100, 100);
			cover.setBounds(0, 0, ScreenConfig.width, ScreenConfig.height);
			maskGroup.addActor(cover);
		}

		if(step.ui != null){
			Group ui = GameUtils.createActorOfType(step.ui, Group.class);
			Label label = ui.findActor("textLabel");
			if(label != null && step.key != null){
				label.setText(LorroLix.localization.getString(step.key));
			}
			maskGroup.addActor(ui);
		}

		maskGroup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				// The overlay is gone before the callback and onFinish run; a step without an id,
				// or an entry without callbacks, goes straight to onFinish.
				maskGroup.remove();
				if(step.id != null && storyEntry.callbacks != null){
					Runnable callback = storyEntry.callbacks.get(step.id);
					if(callback != null){
						callback.run();
					}
				}
				onFinish.run();
			}
		});
		owner.stage.addActor(maskGroup);
	}
}
