/*
 * Defines the helper magic element. Activating it spawns one flying helper actor at its cell, or
 * two with doubleHelp, registers each in board.targetCellList and adds it to the stage. Each actor
 * may carry a small arrow showing the magic type it will apply and the direction from the source
 * cell to the target. Its own blast area is just its cell.
 */
package game.magic.effect;

import app.ui2.SkeletonActor;
import app.ui2.SkeletonEffect;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.CellUtil;
import framework.util.SoundPlayer;

import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.ElementGroup;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 助手魔法元素
 */
public class HelperMagic extends MagicElement {
    /**
     * elementType and magicType are the only fields createMagic copies. doubleHelp, target and the
     * flags start fresh on the copy.
     */
    public ElementType elementType;
    public MagicType magicType;

    public boolean doubleHelp;
    public Element target, source;
    public boolean helperActive, fromMatch;

    /**
     * source is taken from cell after super.activate. helperActive and fromMatch become true
     * together only when the cell's state is active, and are left unchanged otherwise.
     */
    @Override
    public void activate(Stage stage) {
        super.activate(stage);
        source = cell;
        if(cell.state.active){
            helperActive = fromMatch = true;
        }
        ElementGroup actor = createHelperActor();
        board.targetCellList.add(actor);
        stage.addActor(actor);

        if(doubleHelp){
            actor = createHelperActor();
            board.targetCellList.add(actor);
            stage.addActor(actor);
        }
    }

    @Override
    public MagicElement createMagic() {
        HelperMagic magic = new HelperMagic();
        magic.elementType = this.elementType;
        magic.magicType = this.magicType;
        return magic;
    }

    /**
     * The helper body takes its skin from this cell's type. The arrow is built only when both
     * magicType and target are set, and takes its skin from the target's type. Unlisted magic
     * types fall back to the idleH arrow, and grid switches to the grid skeleton.
     */
    public final ElementGroup createHelperActor(){
        Vector2 vector2 = getCenter();

        SkeletonActor helper = new SkeletonActor("game/eleHelper", 1, false);
        helper.setSkin(cell.getType().code);
        helper.setAnimation("fly", true);
        ElementGroup group = new ElementGroup(helper, this);

        if(magicType!=null && target!=null){

            //建立箭头对象
            String path = "game/eleHV";
            String animation = "";
            if(magicType == MagicType.horizontal){
                animation = "idleH";
            }else if(magicType == MagicType.vertical){
                animation = "idleV";
            }else if(magicType == MagicType.grid){
                path = "game/eleGrid";
                animation = "idle";
            }else{
                animation = "idleH";
            }

            SkeletonActor arrowActor = new SkeletonActor(path, 1, false);
            arrowActor.setAnimation(animation, true);
            arrowActor.setSkin(target.type.code);
            arrowActor.setScale(.5f);

            // Direction defaults to top, which also covers a diagonal target. In the same column,
            // a target at equal or lower posY counts as bottom. Example: for cell (2,3), target
            // (2,5) gives top and target (4,3) gives right.
            Direction direction = Direction.top;
            if (target.posX == cell.posX) {
                if (target.posY > cell.posY) {
                    direction = Direction.top;
                } else {
                    direction = Direction.bottom;

                }
            } else if (target.posY == cell.posY) {
                if (target.posX > cell.posX) {
                    direction = Direction.right;

                } else {
                    direction = Direction.left;
                }
            }

            // The arrow starts 76 units out on the chosen side of the group centre. Over 0.3s it
            // slides to 20 units below centre while its scale grows from 0.5 to 0.7.
            if(direction == Direction.left){
                arrowActor.setPosition(-76f, 0, Align.center);
            }else if(direction == Direction.right){
                arrowActor.setPosition(76f, 0, Align.center);
            }else if(direction == Direction.top){
                arrowActor.setPosition(0, 76f, Align.center);
            }else if(direction == Direction.bottom){
                arrowActor.setPosition(0, -76f, Align.center);
            }

            group.addActor(arrowActor);
            //箭头对象的移动
            arrowActor.addAction(Actions.parallel(
                    Actions.moveToAligned(0, -20, Align.center, .3f),
                    Actions.scaleTo(.7f, .7f, .3f)
            ));
        }

        group.setPosition(vector2.x, vector2.y);

        return group;
    }

    @Override
    public List<GridPoint2> getAffectedPositions(Map<GridPoint2, Element> nodes, Element cell, BoardState boardState) {
        List<GridPoint2> positions = new ArrayList<GridPoint2>(4);

        CellUtil.addPoint(cell.posX, cell.posY, positions);

        return positions;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.help;
    }

    @Override
    public void onExplode(Vector2 vector2, ElementType type, Stage stage) {
        SkeletonEffect actor = new SkeletonEffect("game/eleHelper", "startFly");
        actor.setPosition(vector2.x, vector2.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("sound.helper.crush");
    }
}
