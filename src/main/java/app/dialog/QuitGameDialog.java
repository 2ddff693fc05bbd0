/*
 * Modal quit confirmation with two buttons: quit runs onQuit directly without closing the dialog,
 * while resume plays a click sound and passes onResume to closeThen.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.ui.SlotPairPanel;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class QuitGameDialog extends BaseDialog2
{

	/**
	 * Both callbacks stay null unless set by the caller; quit skips a null onQuit, and resume
	 * passes its value through unchanged.
	 */
	public Runnable onQuit;
	public Runnable onResume;
	public SlotPairPanel quitViews = new SlotPairPanel();

	public QuitGameDialog()
	{
		super(true);

	}

	@Override
	public void bindUI()
	{
		UiLoader.bindXml(this, "ui/dialog/quit_game_dialog.xml");

	}

	@Override
	public void initUI()
	{
		quitViews.resumeButton = findActor("resume");
		quitViews.quitButton = findActor("quit");

	}

	@Override
	public void addListeners()
	{
		quitViews.quitButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (onQuit != null)
				{
					onQuit.run();
				}
				super.clicked(event, x, y);
			}
		});
		quitViews.resumeButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				SoundPlayer.play("sound.button.click");
				closeThen(onResume);
				super.clicked(event, x, y);
			}
		});
	}
}
