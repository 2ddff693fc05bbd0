/*
 * A key-value row, loaded from the "propertyLineGroup" layout, that shows its key and text.
 * Clicking it lets the user edit the text, and the edit updates both the value label and the text
 * field.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.LabelPairPanel;

import framework.util.UiLoader;

public class PropertyLine extends Group {

	public LabelPairPanel view = new LabelPairPanel();
	public String key;
	public String text;

	public PropertyLine(String key, String value) {
		this.key = key;
		this.text = value;

		UiLoader.bind(this, "propertyLineGroup");
		view.keyLabel = (Label) findActor("keyLabel");
		view.valueLabel = (Label) findActor("valueLabel");

		view.keyLabel.setText(this.key);
		view.valueLabel.setText(this.text);

		addListener(new PropertyClickListener(this));
	}
}
