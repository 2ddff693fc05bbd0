/*
 * A label that runs every text through its style font's processText before FntLabel sees it. The
 * style's font must be a FontTextProcessor or the casts throw.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.scene2d.ui.actors.FntLabel;

import app.font.FontTextProcessor;

public class FontTextLabel extends FntLabel
{

	public FontTextLabel(CharSequence text, Label.LabelStyle style)
	{
		super(((FontTextProcessor)style.font).processText(text.toString()), style);
	}

	@Override
	public void setStyle(Label.LabelStyle style)
	{
		// Uses the new style's font. super.setText below bypasses this class's setText, so the
		// text is not processed twice.
		String processed = ((FontTextProcessor)style.font).processText(getText().toString());
		super.setStyle(style);
		super.setText(processed);
	}

	@Override
	public void setText(CharSequence newText)
	{
		newText = ((FontTextProcessor)getStyle().font).processText(newText.toString());
		super.setText(newText);
	}
	
	
}
