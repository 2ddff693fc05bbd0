/*
 * Draws one board element and its overlay layers through a libGDX Batch. The constructor loads the
 * base texture from the element type's image name plus a highlight texture. drawElement tints the
 * batch, draws the base through drawTexture (which the barrier subclasses override to pick a
 * texture by state), then paints the lock, frozen, hard-frozen and covering overlays in that
 * order, and finally the highlight when bonusReady is set. Position, origin, scale and rotation
 * are read from the wrapped element on every draw, so the view keeps no transform state of its
 * own.
 */
package app.match.element.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.AssetLoader;
import game.board.element.CoveringCell;
import game.board.element.Element;
import game.board.element.FrozenActor;
import game.board.element.FrozenElement;
import game.board.element.LockElement;

/**
 * 匹配的棋子，我们在这个类中绘制它.
 */
public class ElementView {

    /**
     * Model being drawn; every transform getter reads from it at draw time, so moving or scaling
     * the element moves the drawing without touching the view.
     */
    public Element element;

    //元素贴图
    public TextureRegion elementTexture;
    //选择时单元格的贴图
    public TextureRegion selectTexture;

    public ElementView(Element element) {
        this.element = element;

        // Resolved once at construction; nothing in this class reloads it if the element's type
        // changes later.
        this.elementTexture = AssetLoader.getTextureRegion(element.type.imageName);
        //加载遮罩贴图，结果未使用
        AssetLoader.getTextureRegion("common/grayBg2");
        this.selectTexture = AssetLoader.getTextureRegion("game/tileSelect");
    }

    /**
     * 绘制单位
     */
    public void drawElement(Batch batch, float parentAlpha) {

        Color color = element.getColor();
        // Alpha is multiplied by parentAlpha so fading a parent fades the piece; the lock and
        // frozen layers below reset alpha to 1 regardless of parentAlpha.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // Base image goes first so every overlay drawn after it lands on top.
        drawTexture(batch, parentAlpha);

        //绘制锁链元素
        LockElement lockElement = element.lock;
        if (lockElement != null) {

            color = lockElement.cell.getColor();
            batch.setColor(color.r, color.g, color.b, 1);

            TextureRegion tr = lockElement.image;
            if (tr != null) {
                // The lock is sized from its cell's own width and height with no origin, scale or
                // rotation, unlike the other layers, which use the fixed 76 by 76 size.
                batch.draw(tr, lockElement.cell.getX(), lockElement.cell.getY(), lockElement.cell.getWidth(), lockElement.cell.getHeight());
            }
        }

        //绘制冰块元素
        FrozenActor frozenActor = element.frozen;
        if (frozenActor != null) {

            color = frozenActor.owner.getColor();
            batch.setColor(color.r, color.g, color.b, 1);

            TextureRegion tr = frozenActor.frame1;
            // Frame is chosen by hitsLeft: values 2 to 6 pick frame2 to frame6, and any other
            // value (1, 0 or above 6) keeps frame1; for example hitsLeft 4 draws frame4.
            if (frozenActor.hitsLeft == 2) {
                tr = frozenActor.frame2;
            } else if (frozenActor.hitsLeft == 3) {
                tr = frozenActor.frame3;
            } else if (frozenActor.hitsLeft == 4) {
                tr = frozenActor.frame4;
            } else if (frozenActor.hitsLeft == 5) {
                tr = frozenActor.frame5;
            } else if (frozenActor.hitsLeft == 6) {
                tr = frozenActor.frame6;
            }

            if (tr != null) {
                batch.draw(tr, frozenActor.owner.getX(), frozenActor.owner.getY(), frozenActor.owner.getOriginX(), frozenActor.owner.getOriginY(),
                        76.0F, 76.0F, frozenActor.owner.getScaleX(), frozenActor.owner.getScaleY(), frozenActor.owner.getRotation());
            }
        }

        FrozenElement frozenElement = element.hardFrozen;
        if (frozenElement != null) {
            color = frozenElement.cell.getColor();
            batch.setColor(color.r, color.g, color.b, 1);

            TextureRegion tr = frozenElement.frozenImage;
            // Same selection keyed on explodeTimes: 2 to 6 pick frozenImage2 to frozenImage6, and
            // anything else keeps frozenImage.
            if (frozenElement.explodeTimes == 2) {
                tr = frozenElement.frozenImage2;
            } else if (frozenElement.explodeTimes == 3) {
                tr = frozenElement.frozenImage3;
            } else if (frozenElement.explodeTimes == 4) {
                tr = frozenElement.frozenImage4;
            } else if (frozenElement.explodeTimes == 5) {
                tr = frozenElement.frozenImage5;
            } else if (frozenElement.explodeTimes == 6) {
                tr = frozenElement.frozenImage6;
            }

            if (tr != null) {
                batch.draw(tr, frozenElement.cell.getX(), frozenElement.cell.getY(), frozenElement.cell.getOriginX(),
                        frozenElement.cell.getOriginY(), 76.0F, 76.0F, frozenElement.cell.getScaleX(),
                        frozenElement.cell.getScaleY(), frozenElement.cell.getRotation());
            }
        }

        //绘制爆炸块元素
        CoveringCell coveringCell = element.covering;
        if (coveringCell != null) {
            color = coveringCell.owner.getColor();
            // Unlike the lock and frozen layers, the covering keeps its owner's alpha scaled by
            // parentAlpha.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            TextureRegion tr = coveringCell.normalRegion;
            // Only a hitCount of exactly 2 switches to the crushed image; every other count shows
            // normalRegion.
            if (coveringCell.hitCount == 2) {
                tr = coveringCell.crushedRegion;
            }

            if (tr != null) {
                batch.draw(tr, coveringCell.owner.getX(), coveringCell.owner.getY(), 76.0F, 76.0F);
            }
        }
        // The highlight reuses the base transform and is tinted with whatever color the batch last
        // received, so it inherits the tint of the last overlay drawn.
        if (element.bonusReady) {
            drawRegion(batch, selectTexture);
        }
    }

    public void drawTexture(Batch batch, float parentAlpha) {
        //填充元素图片
        drawRegion(batch, elementTexture);
    }

    public void drawRegion(Batch batch, TextureRegion region) {
        // Shared draw with the element's origin, scale and rotation at a fixed 76 by 76 size; the
        // caller sets the color beforehand.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), 76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
    }

    /**
     * Transform getters forward straight to the element with no caching or offset.
     */
    public float getOriginX() {
        return element.getOriginX();
    }

    public float getOriginY() {
        return element.getOriginY();
    }

    public float getRotation() {
        return element.getRotation();
    }

    public float getScaleX() {
        return element.getScaleX();
    }

    public float getScaleY() {
        return element.getScaleY();
    }

    public float getX() {
        return element.getX();
    }

    public float getY() {
        return element.getY();
    }
}
