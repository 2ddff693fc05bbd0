package desktop;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone's text dialog on the desktop start: getTextInput asks for the text in a
 * plain Swing input dialog and hands the answer to the listener on the render thread, or cancels
 * when the dialog is closed.
 */
public class DesktopInput extends DefaultLwjgl3Input {

	public DesktopInput(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = (String) JOptionPane.showInputDialog(null, title, title, JOptionPane.PLAIN_MESSAGE, null, null, text);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (answer == null) {
							listener.canceled();
						} else {
							listener.input(answer);
						}
					}
				});
			}
		}).start();
	}
}
