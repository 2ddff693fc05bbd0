/*
 * Pipeline step with priority 130 that reveals hidden objects once every board cell they cover has
 * no actor. execute scans each id in roleActor.idToCells and keeps the first object of each fully
 * cleared id. If none qualify, the CallbackRunnable runs at once. Otherwise each object's parts
 * are hidden and nulled in the board's cell map, one step is added to the score board, a
 * MapFindEffect flight starts, and a score based on the object's size is added. The callback then
 * runs once, 0.2 seconds later, through NullableRunnable.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.board.element.HiddenObject;
import app.element.fly.MapFindEffect;
import app.stage.role.RoleStageTwo;
import match3.game.board.ui.BoardGroup;
import support.gdx.core.listener.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenObjectsEffect extends ActionStep {

        public RoleStageTwo level;

        public HiddenObjectsEffect(BoardGroup boardGroup) {
            super(boardGroup);
            this.priority = 130;
            // The board group must be a RoleStageTwo; any other group throws a ClassCastException
            // here.
            level = (RoleStageTwo) boardGroup;
        }

        @Override
        public void execute(Map<String, Object> events, ActionListener next) {
            CallbackRunnable run = new CallbackRunnable(this, next, events);
            Map<String, HiddenObject> toCollect = new HashMap();
            for(String id : level.roleActor.idToCells.keySet()){
                boolean isAble = true;
                // One occupied cell disqualifies the id, so the scan breaks on the first actor it
                // finds.
                for(GridPoint2 cell: level.roleActor.idToCells.get(id)){
                    //如果有一个格子不为空 就不能消
                    if(board.getActorAt(cell.x, cell.y) != null){
                        isAble = false;
                        break;
                    }
                }
                //如果可以消
                if(isAble){
                    HiddenObject object = level.roleActor.getFirstObject(id);
                    // Ids that pass the cell check but have no first object are left out.
                    if(object != null){
                        toCollect.put(id, object);
                    }
                }
            }

            if(toCollect.isEmpty()){
                run.run();
            }else{
                for (String id : toCollect.keySet()) {

                    HiddenObject tobj = toCollect.get(id);
                    // The hidden-object target count is read once per object and stored on
                    // tobj.count for the flying effect.
                    int fobjections = context.game.scoreBoard.getTargetCount(PassConditionType.findHiddenObjects.type);

                    // 收集该物体占据的所有格子上的部件
                    List<HiddenObject> objects = new ArrayList<HiddenObject>();
                    List<GridPoint2> cells = level.roleActor.idToCells.get(id);
                    // A missing or empty cell list leaves objects empty, so no parts are hidden
                    // for that id.
                    if (cells != null && cells.size() > 0) {
                        for (GridPoint2 cell : cells) {
                            HiddenObject part = level.roleActor.objects.get(cell);
                            if (part != null) {
                                objects.add(part);
                            }
                        }
                    }
                    for (int i = 0; i < objects.size(); i++) {
                        HiddenObject obj = objects.get(i);
                        obj.setVisible(false);
                        Map<GridPoint2, HiddenObject> cellMap = board.hiddenObjectsByCell;
                        if (cellMap != null) {
                            // The key is set to null instead of removed, so the cell stays present
                            // in the map with no object.
                            cellMap.put(new GridPoint2(obj.x, obj.y), null);
                        }
                    }
                    GridPoint2 point = level.roleActor.idSizes.get(id);

                    context.game.scoreBoard.addStep(1);

                    MapFindEffect effect = new MapFindEffect();
                    tobj.count = fobjections;
                    effect.flyTarget = tobj;
                    effect.stage = context.getStage();
                    effect.startFly();

                    // The score is idSizes x times y times 1000; for example, a point of (2, 3)
                    // adds 6000.
                    int score = point.x * 1000 * point.y;
                    context.game.scoreBoard.addScore(score);
                }

                // One delayed callback is scheduled after all flights start, however many objects
                // were collected.
                context.addAction(Actions.delay(0.2f, Actions.run(new NullableRunnable(this, run))));
            }
        }
    }
