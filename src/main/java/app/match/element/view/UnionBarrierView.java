/*
 * Draws a union barrier whose base image follows its hitPoints. The constructor casts the element
 * and chooses one of two four-texture families by the element's type. drawTexture then picks a
 * layer from that family on every draw, while overlays come from the inherited drawElement.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.AssetLoader;
import game.board.element.Element;
import app.element.barrier.UnionBarrier;

public class UnionBarrierView extends ElementView {

    public UnionBarrier barrierElement;
    public TextureRegion layer1Texture;
    public TextureRegion layer2Texture;
    public TextureRegion layer3Texture;
    public TextureRegion layer4Texture;

    public UnionBarrierView(Element element) {
        super(element);
        // The cast throws ClassCastException for any element that is not a UnionBarrier.
        barrierElement = (UnionBarrier) element;

        // Any of the four unionBarrier types loads the plain family; every other type, including
        // the unionBarrierB types, loads the B family, so the choice is fixed for the view's
        // lifetime.
        if (barrierElement.type == ElementType.unionBarrier
                || barrierElement.type == ElementType.unionBarrier2
                || barrierElement.type == ElementType.unionBarrier3
                || barrierElement.type == ElementType.unionBarrier4) {

            layer1Texture = AssetLoader.getTextureRegion(ElementType.unionBarrier.imageName);
            layer2Texture = AssetLoader.getTextureRegion(ElementType.unionBarrier2.imageName);
            layer3Texture = AssetLoader.getTextureRegion(ElementType.unionBarrier3.imageName);
            layer4Texture = AssetLoader.getTextureRegion(ElementType.unionBarrier4.imageName);
        } else {
            layer1Texture = AssetLoader.getTextureRegion(ElementType.unionBarrierB.imageName);
            layer2Texture = AssetLoader.getTextureRegion(ElementType.unionBarrierB2.imageName);
            layer3Texture = AssetLoader.getTextureRegion(ElementType.unionBarrierB3.imageName);
            layer4Texture = AssetLoader.getTextureRegion(ElementType.unionBarrierB4.imageName);
        }
    }

    @Override
    public void drawTexture(Batch batch, float parentAlpha) {
        TextureRegion texture = layer1Texture;
        // hitPoints 2, 3 or 4 selects the matching layer; 1 or any other value draws layer1Texture
        // from whichever family was loaded.
        if (barrierElement.hitPoints == 2) {
            texture = layer2Texture;
        } else if (barrierElement.hitPoints == 3) {
            texture = layer3Texture;
        } else if (barrierElement.hitPoints == 4) {
            texture = layer4Texture;
        }
        // A null texture skips only the base image; the overlays are still drawn by the parent.
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), 76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
        }
    }
}
