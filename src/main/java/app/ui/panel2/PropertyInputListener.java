/*
 * Applies text entered in the prompt to a property line. The label and text field are updated
 * inside postRunnable, so the change runs on the render thread. Cancelling changes nothing.
 */
package app.ui.panel2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class PropertyInputListener implements Input.TextInputListener {

	public final PropertyLine line;

	public PropertyInputListener(PropertyLine line) {
		this.line = line;
	}

	@Override
	public void input(final String text) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				line.view.valueLabel.setText(text);
				line.text = text;
			}
		});
	}

	@Override
	public void canceled() {
	}

}
