/*
 * The base for counter items. Each subclass binds its layout, initUI finds the icon, value label
 * and add button, and then the constructor computes anchor, calls refresh and attaches the click
 * listener. bindUI, initUI and refresh all run inside this constructor. Any subclass field given a
 * value by its own initializer is not yet set when they run.
 */
package app.ui.panel2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui2.GroupContainer;

import common.game.base.Screen;

public abstract class ItemBase extends GroupContainer {

	public Actor icon;

	public Label valueLabel;

	public Actor addButton;

	public int value;

	public Vector2 anchor;

	public Runnable onTap;

	public boolean clickable = false;

	public Runnable onDismiss;

	public abstract void refresh();

	public ItemBase(boolean clickable) {
		super();

		this.clickable = clickable;

		bindUI();

		initUI();

		// icon centre, offset to the item's place at the top centre of the screen
		Vector2 to = new Vector2(Screen.width / 2f - getWidth() / 2, Screen.height - getHeight());
		// The icon centre is first mapped into this item's own coordinates and then shifted.
		// anchor therefore ignores where the item really sits.
		anchor = icon.localToAscendantCoordinates(this, new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
		anchor.add(to);

		refresh();

		addListener(new ItemClickListener(this));
	}

	public void open() {
	}

	public void addAmount(int amount) {

	}

	public void fadeIn() {
		refresh();
		setColor(Color.CLEAR);
		addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1, 0.2f, Interpolation.pow2Out)));
	}

	public void hide() {
		addAction(Actions.sequence(Actions.alpha(0, 0.1f, Interpolation.pow2In)));
	}

	public abstract void bindUI();

	public void initUI() {
		valueLabel = (Label) findActor("numLabel");
		icon = findActor("img");
		addButton = findActor("add");
		// The add button follows clickable here, but a subclass's refresh may change it
		// afterwards.
		addButton.setVisible(clickable);
	}

	/**
	 * Unlike anchor, this reads the icon's current position on the stage.
	 */
	public Vector2 iconCenter() {
		return icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
	}
}
