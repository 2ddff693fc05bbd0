/*
 * Builds the partner characters for a level from the level data's partner list, on the "roleView"
 * layout. Each partner with a positive count and a known type code becomes one RoleProgressActor,
 * built with that count and the level's passView. The actor is added to the group hidden and
 * recorded both by type code and in list order. Afterwards, one actor is moved to slot p1 and two
 * actors to slots p2 and p3; with three or more, no actor is repositioned.
 */
package match3.game.board.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.effect.ElementAFiller;
import app.game.effect.RoleElementA;
import app.game.effect.RoleElementB;
import app.game.effect.RoleElementC;
import app.game.effect.RoleElementD;
import app.game.effect.RoleElementDAlt;
import app.game.effect.RoleElementE;
import app.game.effect.RoleProgressActor;
import app.match.level.model.TypeCount;
import app.ui.GroupTriplePanel;
import framework.util.UiLoader;
import game.board.element.BoardState;
import game.board.element.LevelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//角色道具视图
public class RoleView extends Group {
    public LevelController game;//所在关卡
    public BoardState gameState;

    public GroupTriplePanel slotGroups = new GroupTriplePanel();

    public List<TypeCount> partners;

    public List<RoleProgressActor> roles = new ArrayList<RoleProgressActor>();

    //通过类型代码获取角色
    public Map<String, RoleProgressActor> actorsByCode;

    //通过index获取角色数据
    public List<RoleProgressActor> actors;

    public RoleView(LevelController screen) {
        this.game = screen;
        this.gameState = game.board;
        // A null or empty list leaves both collections empty and adds no actors.
        this.partners = gameState.levelData.getPartners();

        //刷出视图
        UiLoader.load(this, "roleView");

        //角色位置
        slotGroups.p1 = (Group) findActor("p1");
        slotGroups.p2 = (Group) findActor("p2");
        slotGroups.p3 = (Group) findActor("p3");

        actorsByCode = new HashMap<String, RoleProgressActor>();
        actors = new ArrayList<RoleProgressActor>();

        //通过关卡配置生成场景角色
        if (partners != null && partners.size() > 0) {
            // Keeps the configured order; actors.get(0) is the first partner that gets an actor.
            for (int i = 0; i < partners.size(); i++) {
                TypeCount partner = partners.get(i);
                RoleProgressActor actor = null;

                // A count of 0 or less, or a type code with no case below, leaves actor null, and
                // the partner is skipped.
                if (partner.count > 0) {
                    switch (partner.type) {
                        case "G":
                            actor = new RoleElementA(partner.count, game.passView);
                            break;
                        case "C":
                            actor = new RoleElementC(partner.count, game.passView);
                            break;
                        case "D":
                            actor = new RoleElementD(partner.count, game.passView);
                            break;
                        case "F":
                            actor = new RoleElementDAlt(partner.count, game.passView);
                            break;
                        case "B":
                            actor = new RoleElementB(partner.count, game.passView);
                            break;
                        case "A":
                            actor = new ElementAFiller(partner.count, game.passView);
                            break;
                        case "E":
                            actor = new RoleElementE(partner.count, game.passView);
                            break;
                    }
                }
                if (actor == null) {
                    continue;
                }
                // A repeated type code replaces the earlier map entry, but both actors stay in the
                // list and in the group.
                actorsByCode.put(partner.type, actor);
                actors.add(actor);
                addActor(actor);
                // Actors start hidden and are placed with setPosition, which reads only the slot's
                // x and y.
                actor.setVisible(false);
            }
        }

        //根据角色数量确定位置
        if (actors.size() == 1) {
            actors.get(0).setPosition(slotGroups.p1.getX(), slotGroups.p1.getY());
        } else if (actors.size() == 2) {
            actors.get(0).setPosition(slotGroups.p2.getX(), slotGroups.p2.getY());
            actors.get(1).setPosition(slotGroups.p3.getX(), slotGroups.p3.getY());
        }
    }
}
