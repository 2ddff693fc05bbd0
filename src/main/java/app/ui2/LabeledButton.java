/*
 * Button built from an image with a centred label on top. The image sets the button's reported
 * size, and each resize passes through to the image, then re-lays the label and shrinks it to fit.
 * Pressing tints both children light gray, and releasing restores white and the label's saved
 * colour. The disabled flag is kept for the Disableable interface and read by the attached click
 * listener.
 */
package app.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class LabeledButton extends Group implements Disableable {
    public Image image;
    public float paddingLeft, paddingRight, paddingTop, paddingBottom;
    public boolean disabled;

    public Label label;
    public Color originalColor = new Color();

    public LabeledButton(final Drawable drawable, final Drawable drawable1, Label label) {
        super();
        this.setTouchable(Touchable.enabled);

        this.addListener(new ButtonClickListener(this));

        image = new Image(drawable);
        this.label = label;
        label.setAlignment(Align.center);

        addActor(image);
        addActor(this.label);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                final Drawable nextDrawable = null;

                if (nextDrawable != null) {
                    image.setDrawable(nextDrawable);
                } else {
                    // The label colour is saved before tinting because mul changes the label's
                    // colour in place; touchUp restores it from this copy.
                    originalColor.set(label.getColor());
                    image.setColor(Color.LIGHT_GRAY);
                    label.getColor().mul(Color.LIGHT_GRAY);
                }

                // Returning true claims the touch, which is what makes scene2d deliver the
                // matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                final Drawable nextDrawable = null;

                if (nextDrawable != null) {
                    image.setDrawable(drawable);
                } else {
                    image.setColor(Color.WHITE);
                    label.getColor().set(originalColor);
                    super.touchUp(event, x, y, pointer, button);
                }
            }

        });
    }

    /**
     * getWidth and getHeight report the image's size, not the group's stored size.
     */
    @Override
    public float getHeight() {
        return image.getHeight();
    }

    @Override
    public float getWidth() {
        return image.getWidth();
    }

    /**
     * Shrinks the label's font so its preferred width fits within the button width minus 20. For a
     * 120-wide button and a 150-wide label, both scales are multiplied by 100/150, about 0.67. The
     * font is never enlarged here, so a later widening keeps the smaller scale.
     */
    public void fitLabel() {
        float w = label.getPrefWidth();
        if (w > getWidth() - 20) {
            float scaleFactor = (getWidth() - 20) / w;
            label.setFontScaleX(label.getFontScaleX() * scaleFactor);
            label.setFontScaleY(label.getFontScaleY() * scaleFactor);
        }
    }

    /**
     * Fills the button with the label minus the padding, anchored at the bottom-left padding
     * corner.
     */
    public final void layoutChildren() {
        label.setSize(getWidth() - paddingLeft - paddingRight, getHeight() - paddingTop - paddingBottom);
        label.setPosition(paddingLeft, paddingBottom);
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    public void setPadding(float left, float right, float top, float bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;

        layoutChildren();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Routes through setSize so the image and label follow the new size before the position is
        // applied.
        this.setSize(width, height);
        this.setPosition(x, y);
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        image.setHeight(height);

        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        image.setSize(width, height);

        // Label layout and fitting are skipped while label is still null.
        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        image.setWidth(width);

        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }
}
