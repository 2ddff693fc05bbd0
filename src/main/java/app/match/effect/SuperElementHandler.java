/*
 * Chain step that resolves queued super elements one at a time from board.blockedCells. For each,
 * it picks a match colour from the super's target, or failing that from the board. It gathers
 * regular targets of that colour and, when the target carries magic, modifier targets of the
 * super's own colour. Projectiles fly from the super to each target, and the last hit runs a task
 * that receives the lists; with no targets the super explodes alone. With an empty queue, control
 * passes on through handler.execute.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

import app.match.level.model.ExplodeInformation;
import board.element.input.ElementFactory;
import common.util.GameUtils;
import framework.action.move.PropMoveAction;
import support.gdx.core.listener.ActionListener;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import game.board.element.Element;
import game.board.element.MagicElement;
import game.magic.effect.SuperMagic;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperElementHandler extends ActionStep {

    public SuperElementHandler(BoardGroup screen) {
        super(screen);
        this.priority = 150;
    }

    // Copies the given elements and appends every board element of the given type
    // that is not already in the list at the same position.
    public static List<Element> collectElementsOfType(SuperElementHandler handler, ElementType type, List<Element> elements) {
        List<Element> result = new ArrayList<>(elements);
        // The scan starts at cursorY and cursorX, so cells above or left of the cursor are not
        // visited.
        for (int y = handler.board.cursorY; y < handler.board.boardHeight; y++) {
            for (int x = handler.board.cursorX; x < handler.board.boardWidth; x++) {
                Element element = handler.board.getCell(x, y);
                if (element == null || !element.getType().equals(type)) {
                    continue;
                }
                // Presence is judged by board position, not identity, so an element at an
                // already-listed position is skipped even if it is a different object.
                boolean present = false;
                for (Element existing : result) {
                    if (existing.posX == element.posX && existing.posY == element.posY) {
                        present = true;
                        break;
                    }
                }
                if (!present) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    @Override
    public void execute(Map<String, Object> context, ActionListener handler) {
        // Handles one queued super per call; this branch does not call handler.execute itself.
        if (board.blockedCells.size() > 0) {
            // Taken from the front, so supers resolve in queue order.
            Element superElement = board.blockedCells.remove(0);
            // Assumes the queued element's magic is a SuperMagic; any other magic fails the cast.
            SuperMagic sm = (SuperMagic) superElement.magic;
            superElement.state.forceExplode = true;
            Element targetElement = sm.target;
            ElementType superElementType = superElement.getType();
            ElementType matchType;
            HashMap<String, String> payload = new HashMap<>();
            if (targetElement != null) {
                if (targetElement.magic != null) {
                    MagicType magicType = targetElement.magic.getMagicType();
                    // A horizontal or vertical target magic is replaced by a coin flip between the
                    // two, so a horizontal target may produce vertical.
                    if (targetElement.magic.getMagicType() == MagicType.horizontal || targetElement.magic.getMagicType() == MagicType.vertical) {
                        magicType = MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical;
                    }
                    payload.put("magics", magicType.code);
                }
                // Example: a type-A super targeting a B element matches B; if it targets another
                // A, pickOtherElementType(A) chooses the colour instead.
                if (targetElement.getType() != superElement.getType()) {
                    matchType = targetElement.getType();
                } else {
                    matchType = pickOtherElementType(superElement.getType());
                }
            } else {
                matchType = pickOtherElementType(superElement.getType());
            }
            // The payload always carries the super's own type code under "elements", and "magics"
            // only when the target had magic.
            payload.put("elements", superElementType.code);
            List<Element> regularTargets = new ArrayList<>();
            // Keeps cells of matchType for which isRocket() and isFrozen() are both true, skipping
            // the super itself and any cell whose magic is Super.
            for (int y = board.cursorY; y < board.boardHeight; y++) {
                for (int x = board.cursorX; x < board.boardWidth; x++) {
                    Element element = board.getCell(x, y);
                    if (element == null || element.equals(superElement) || !element.getType().equals(matchType) || !element.isRocket() || !element.isFrozen()) {
                        continue;
                    }
                    MagicElement em = element.magic;
                    if ((em == null || em.getMagicType() != MagicType.Super)) {
                        regularTargets.add(element);
                    }
                }
            }
            List<Element> modifierTargets = null;
            // Built only when the target has magic; it keeps plain cells of the super's own type
            // that pass the same isRocket/isFrozen checks and carry no magic.
            if (targetElement != null && targetElement.magic != null) {
                modifierTargets = new ArrayList<>();
                for (int y = board.cursorY; y < board.boardHeight; y++) {
                    for (int x = board.cursorX; x < board.boardWidth; x++) {
                        Element element = board.getCell(x, y);
                        if (element == null || !element.getType().equals(superElementType) || !element.isRocket() || !element.isFrozen() || element.magic != null) {
                            continue;
                        }
                        modifierTargets.add(element);
                    }
                }
            }

            SoundPlayer.playSound("sound.super.tint");
            // If both lists are non-empty, only the regular targets are flown to here, and
            // ElementMatchTask receives the modifier list for later.
            if (regularTargets.size() > 0 && modifierTargets != null && modifierTargets.size() > 0) {
                flyElementsToSuper(regularTargets, superElement, payload, new ElementMatchTask(this, modifierTargets, superElement, targetElement, regularTargets, superElementType));
            } else if (regularTargets.size() > 0) {
                flyElementsToSuper(regularTargets, superElement, payload, new ChainMatchTask(this, superElement, regularTargets, superElementType));
            } else if (modifierTargets != null && modifierTargets.size() > 0) {
                flyElementsToMagic(modifierTargets, superElement, targetElement, new ChainMatchRunnable(this, superElement, modifierTargets, superElementType));
            } else {
                // With no targets, the super is exploded alone as a one-element group, and
                // moveIndex is set to this step's priority (150) before the move is created.
                List<List<Element>> elementsToMatch = buildTargetPositions(GameUtils.listOf(superElement));
                board.moveIndex = priority;
                ExplodeInformation info = board.createMove(null, null, elementsToMatch, true);
                this.context.resolveHandler.explode2(info);
            }
        } else {
            handler.execute(context);
        }
    }

    /**
     * Launches one projectile per target, staggered by 0.05 s per index, and hands the callback
     * only to the last target's hit task. Example: four targets start at 0, 0.05, 0.10 and 0.15 s,
     * and index 3 carries the callback. An empty list launches nothing and passes the callback to
     * no task.
     */
    public final void flyElementsToSuper(List<Element> targets, Element source, Map<String, String> extra, Runnable callback) {
        for (int i = 0; i < targets.size(); ++i) {
            Element target = targets.get(i);
            float delay = i * 0.05F;
            Runnable afterHit = i == targets.size() - 1 ? callback : null;
            ElementType pieceType = source.getType();
            Actor projectile = createSuperActor(pieceType);
            Vector2 origin = context.cellCenterOnStage(source.posX, source.posY);
            Vector2 dest = context.cellCenterOnStage(target.posX, target.posY);
            // Alignment 1 is libGDX's Align.center, so the projectile is centred on the cell.
            projectile.setPosition(origin.x, origin.y, 1);
            context.getStage().addActor(projectile);
            DelayAction delayAction = Actions.delay(delay);
            PropMoveAction moveAction = GameUtils.obtain(PropMoveAction.class);
            moveAction.setPosition(dest.x, dest.y, 1);
            moveAction.setDuration(0.5F);
            moveAction.speed = 400.0F;
            moveAction.setInterpolation(null);
            // The two 0.25 s scale stages (up to 3, then down to 1.2) span the 0.5 s move; the hit
            // task runs after both finish, and then the actor is removed.
            projectile.addAction(Actions.sequence(delayAction, Actions.parallel(moveAction, Actions.sequence(Actions.scaleTo(3.0F, 3.0F, 0.25F), Actions.scaleTo(1.2F, 1.2F, 0.25F))), Actions.run(new SuperSameHitTask(this, pieceType, dest, extra, target, afterHit)), Actions.removeActor()));
        }
    }

    /**
     * Same flight as flyElementsToSuper, but each hit applies a magic type. sourceModifier must
     * have non-null magic, which execute guarantees by calling this only when the target has
     * magic.
     */
    public final void flyElementsToMagic(List<Element> targets, Element source, Element sourceModifier, Runnable callback) {
        for (int i = 0; i < targets.size(); ++i) {
            Element target = targets.get(i);
            MagicType t;
            // Horizontal and vertical are re-rolled independently for each target, so a single run
            // can mix both.
            if (sourceModifier.magic.getMagicType() != MagicType.horizontal && sourceModifier.magic.getMagicType() != MagicType.vertical) {
                t = sourceModifier.magic.getMagicType();
            } else {
                t = MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical;
            }
            float delay = i * 0.05F;
            Runnable afterHit = i == targets.size() - 1 ? callback : null;
            ElementType pieceType = source.getType();
            Actor projectile = createSuperActor(pieceType);
            Vector2 origin = context.cellCenterOnStage(source.posX, source.posY);
            Vector2 dest = context.cellCenterOnStage(target.posX, target.posY);
            projectile.setPosition(origin.x, origin.y, 1);
            context.getStage().addActor(projectile);
            DelayAction delayAction = Actions.delay(delay);
            PropMoveAction moveAction = GameUtils.obtain(PropMoveAction.class);
            moveAction.setPosition(dest.x, dest.y, 1);
            moveAction.setDuration(0.5F);
            moveAction.speed = 400.0F;
            moveAction.setInterpolation(null);
            projectile.addAction(Actions.sequence(delayAction, Actions.parallel(moveAction, Actions.sequence(Actions.scaleTo(3.0F, 3.0F, 0.25F), Actions.scaleTo(1.2F, 1.2F, 0.25F))), Actions.run(new MagicHitTask(this, pieceType, dest, target, t, afterHit)), Actions.removeActor()));
        }
    }

    /**
     * Returns the colour with the highest count among the plain colour tiles (MagicElement),
     * excluding the given type. For example, counts {A:3, B:5} give B. Ties resolve by HashMap
     * iteration order. With no candidates, a type is drawn at random from the level's element
     * chances, minus the excluded type.
     */
    public final ElementType pickOtherElementType(ElementType excluded) {
        ElementType result = null;
        HashMap<ElementType, Integer> counts = new HashMap<>();
        for (int y = board.cursorY; y < board.boardHeight; ++y) {
            for (int i = board.cursorX; i < board.boardWidth; ++i) {
                Element e = board.getCell(i, y);
                // The instanceof check uses app.element.barrier.MagicElement, not the imported
                // game.board.element.MagicElement.
                if (e != null && e instanceof app.element.barrier.MagicElement && e.getType() != excluded) {
                    Integer count = counts.get(e.getType());
                    if (count == null) {
                        count = 0;
                    }
                    count = count + 1;
                    counts.put(e.getType(), count);
                }
            }
        }

        // max starts at 0, so any counted type beats it; result stays null only when no cell
        // qualified.
        int max = 0;
        for (ElementType type : counts.keySet()) {
            Integer count = counts.get(type);
            if (count > max) {
                max = count;
                result = type;
            }
        }
        if (result == null) {
            // The chance map is copied so that removing the excluded code leaves the level data
            // unchanged.
            Map<String, Integer> r = new HashMap<>(board.levelData.getElementChance());
            r.remove(excluded.code);
            result = ElementFactory.randomElementType(r);
        }
        return result;
    }

    public final Actor createSuperActor(ElementType type) {
        String picName = "element/superSameGPiece";
        // Ordinals 0 to 5 each select their own piece image; any other ordinal keeps the default
        // name set above.
        switch (type.ordinal()) {
            case 0:
                picName = "element/superSameAPiece";
                break;
            case 1:
                picName = "element/superSameBPiece";
                break;
            case 2:
                picName = "element/superSameCPiece";
                break;
            case 3:
                picName = "element/superSameDPiece";
                break;
            case 4:
                picName = "element/superSameEPiece";
                break;
            case 5:
                picName = "element/superSameFPiece";
                break;
            default:
                break;
        }
        Actor actor = AssetLoader.createImage(picName);
        // Fixed at 50x50 with a centred origin, so the scale actions in the flight grow it about
        // its middle.
        actor.setSize(50.0F, 50.0F);
        actor.setOrigin(1);
        return actor;
    }

    /**
     * Returns one single-element group per input cell. Each group re-reads the board at the cell's
     * posX/posY, so it holds whatever element occupies that position now.
     */
    public final List<List<Element>> buildTargetPositions(List<Element> cells) {
        ArrayList list = new ArrayList();
        for (Element cell : cells) {
            list.add(GameUtils.listOf(this.board.getCell(cell.posX, cell.posY)));
        }
        return list;
    }
}
