/*
 * A labeled button that also adds an icon Image child. The icon sits at the button's local origin,
 * sized to the icon drawable's minimum width and height.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageLabelButton extends LabeledButton
{

	public Image icon;
	
	public ImageLabelButton(Drawable up, Drawable iconRes, Label text)
	{
		super(up, null, text);
		icon = new Image(iconRes);
		float minWidth = iconRes.getMinWidth();
		float minHeight = iconRes.getMinHeight();
		icon.setBounds(0, 0, minWidth, minHeight);
		addActor(icon);
	}
	
	

}
