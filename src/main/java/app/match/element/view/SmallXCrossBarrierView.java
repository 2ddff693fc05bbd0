/*
 * Draws a small X-cross barrier whose base image follows crossLevel. The constructor casts the
 * element and preloads four textures from the smallXCrossBarrier to smallXCrossBarrier4 types.
 * drawTexture overrides only the base image, and the parent still draws the overlays.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.AssetLoader;
import game.board.element.Element;
import app.element.barrier.SmallXCrossBarrier;

public class SmallXCrossBarrierView extends ElementView {

    public SmallXCrossBarrier barrierElement;
    public TextureRegion layer1Texture;
    public TextureRegion layer2Texture;
    public TextureRegion layer3Texture;
    public TextureRegion layer4Texture;

    public SmallXCrossBarrierView(Element element) {
        super(element);
        // The cast throws ClassCastException for any element that is not a SmallXCrossBarrier.
        barrierElement = (SmallXCrossBarrier) element;

        layer1Texture = AssetLoader.getTextureRegion(ElementType.smallXCrossBarrier.imageName);
        layer2Texture = AssetLoader.getTextureRegion(ElementType.smallXCrossBarrier2.imageName);
        layer3Texture = AssetLoader.getTextureRegion(ElementType.smallXCrossBarrier3.imageName);
        layer4Texture = AssetLoader.getTextureRegion(ElementType.smallXCrossBarrier4.imageName);
    }

    @Override
    public void drawTexture(Batch batch, float parentAlpha) {
        TextureRegion texture = layer1Texture;
        // crossLevel 2, 3 or 4 picks the matching texture; 1 or any other value falls back to
        // layer1Texture.
        if (barrierElement.crossLevel == 2) {
            texture = layer2Texture;
        } else if (barrierElement.crossLevel == 3) {
            texture = layer3Texture;
        } else if (barrierElement.crossLevel == 4) {
            texture = layer4Texture;
        }

        // A null texture skips only the base image.
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), 76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
        }
    }
}
