/*
 * On click, opens the platform text prompt for a property line, titled with its key and prefilled
 * with its current text. The entered text goes to a PropertyInputListener.
 */
package app.ui.panel2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PropertyClickListener extends ClickListener {

	public final PropertyLine line;

	public PropertyClickListener(PropertyLine line) {
		this.line = line;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.input.getTextInput(new PropertyInputListener(line), line.key, line.text, "");
		super.clicked(event, x, y);
	}

}
