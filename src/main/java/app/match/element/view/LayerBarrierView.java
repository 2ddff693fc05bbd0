/*
 * Draws a layered barrier whose base image follows its remaining layer count. The constructor
 * casts the element to LayerBarrier and preloads six textures from the layerBarrier to
 * layerBarrier6 types. drawTexture, called from the inherited drawElement, picks one by level2 on
 * every draw, so the overlays and the highlight still come from the parent.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.AssetLoader;
import game.board.element.Element;
import app.element.barrier.LayerBarrier;

public class LayerBarrierView extends ElementView {

    public LayerBarrier barrierElement;
    public TextureRegion layer1Texture;
    public TextureRegion layer2Texture;
    public TextureRegion layer3Texture;
    public TextureRegion layer4Texture;
    public TextureRegion layer5Texture;
    public TextureRegion layer6Texture;

    public LayerBarrierView(Element element) {
        super(element);
        // The cast throws ClassCastException unless the element is a LayerBarrier, so this view
        // may only be built for that kind.
        barrierElement = (LayerBarrier) element;

        layer1Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier.imageName);
        layer2Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier2.imageName);
        layer3Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier3.imageName);
        layer4Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier4.imageName);
        layer5Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier5.imageName);
        layer6Texture = AssetLoader.getTextureRegion(ElementType.layerBarrier6.imageName);
    }

    @Override
    public void drawTexture(Batch batch, float parentAlpha) {
        TextureRegion texture = layer1Texture;
        // level2 values 2 to 6 select the matching layer texture; 1 or any value outside that
        // range draws layer1Texture.
        if (barrierElement.level2 == 2) {
            texture = layer2Texture;
        } else if (barrierElement.level2 == 3) {
            texture = layer3Texture;
        } else if (barrierElement.level2 == 4) {
            texture = layer4Texture;
        } else if (barrierElement.level2 == 5) {
            texture = layer5Texture;
        } else if (barrierElement.level2 == 6) {
            texture = layer6Texture;
        }
        // When the chosen texture is null only the base image is skipped; drawElement still paints
        // the overlays afterwards.
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), 76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
        }
    }

}
