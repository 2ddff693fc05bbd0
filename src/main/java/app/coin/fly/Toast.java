/*
 * A message popup, loaded from the "toast" layout, that sizes itself to its text and appears
 * centred on a stage for a short time. Callers set the message first and then call show, or
 * showWarning and its two aliases, which set the warning icon before showing. show grows and fades
 * the toast in over fadeTime, holds it for showDuration, then shrinks and fades it out and removes
 * it from the stage.
 */
package app.coin.fly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.LabelTwoImageSlotPanel;

import framework.util.AssetLoader;
import framework.util.UiLoader;

public class Toast extends Group {

	public float showDuration = 1.5f;
	
	public float fadeTime = 0.3f;

	public LabelTwoImageSlotPanel view = new LabelTwoImageSlotPanel();
	
	public Toast() {
		super();

		UiLoader.bind(this, "toast");

		view.textLabel = (Label) findActor("textLabel");
		view.bg = (Image) findActor("bg");
		view.img = (Image) findActor("img");
	}

	public Toast setMessage(String message) {
		view.textLabel.setWrap(false);
		view.textLabel.setText(message);
		float width = view.textLabel.getPrefWidth();
		float height = view.textLabel.getPrefHeight();
		// The label's width is kept between 300 and 500. A label preferring 650 wraps at 500 and
		// is measured again for height. That gives a toast 640 wide (100 before the label, 40
		// after it) and at least 160 tall, since the label height is at least 80 plus 40 above and
		// below.
		width = Math.max(width, 300f);
		if (width > 500f) {
			view.textLabel.setWrap(true);
			width = 500f;
			view.textLabel.setWidth(width);
			height = view.textLabel.getPrefHeight();
		}
		height = Math.max(height, 80f);
		float toastWidth = width + 100f + 40f;
		float toastHeight = height + 40f + 40f;
		setSize(toastWidth, toastHeight);
		view.bg.setSize(getWidth(), getHeight());
		view.textLabel.setSize(width, height);
		// The label and the image are both centred vertically in the final height, so this must
		// come after setSize.
		view.textLabel.setPosition(100f, getHeight() / 2 - view.textLabel.getHeight() / 2);
		view.img.setY(getHeight() / 2 - view.img.getHeight() / 2);
		return this;
	}
	
	public void showWarning(Stage stage){
		view.img.setDrawable(AssetLoader.getDrawable("core/toastWarn"));
		show(stage);
	}

	// Callers name the warning toast present or showFailed too.
	public void present(Stage stage){
		showWarning(stage);
	}

	public void showFailed(Stage stage){
		showWarning(stage);
	}

	public void show(Stage stage) {
		// With a null stage the toast is neither added nor animated.
		if (stage != null) {
			setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
			stage.addActor(this);
			// It starts fully transparent at 0.9 scale, so the first parallel step of the sequence
			// grows it to 1 and fades it in together.
			setColor(Color.CLEAR);
			setScale(0.9f);
			addAction(Actions.sequence(
										Actions.parallel(
														Actions.scaleTo(1f, 1f, fadeTime,Interpolation.pow2In),
														Actions.alpha(1f, fadeTime, Interpolation.pow2In)
											),
										Actions.delay(this.showDuration),
										Actions.parallel(
														Actions.scaleTo(0.9f, 0.9f, fadeTime,Interpolation.pow2Out),
														Actions.alpha(0f, fadeTime, Interpolation.pow2Out)
                                            ),
										Actions.removeActor()
									  )
					);
		}
	}
}
