/*
 * Turns each layer whose name starts with "roads" into a chain of one-step moves and records where
 * that chain starts and ends. buildRoads maps each directed cell to a MoveFlow aimed at its
 * neighbour. It then uses findRoadKey to find a cell nothing flows into, which is the start, and
 * scans for the point just past the last flow, which is the end. The returned MoveFlowRegistry
 * holds each layer's flows keyed by its start as an "x,y" string. It also holds start strings
 * grouped by end point.
 */
package app.level.parse;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.math.GridPoint2;

import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadBuilder {

    public static MoveFlowRegistry buildRoads(LevelDataDefinition levelDefinition) {
        final List<String> layerNames = levelDefinition.getLayerNames();
        final Map<String, Map<GridPoint2, MoveFlow>> flowRegistry = new HashMap<String, Map<GridPoint2, MoveFlow>>();
        final Map<GridPoint2, List<String>> flowEndsRegistry = new HashMap<GridPoint2, List<String>>();
        for (final String layerName : layerNames) {
            if (layerName.startsWith("roads")) {
                final Map<GridPoint2, MoveFlow> flows = new HashMap<GridPoint2, MoveFlow>();
                for (int i = 0; i < levelDefinition.getSizeY(); ++i) {
                    for (int j = 0; j < levelDefinition.getSizeX(); ++j) {
                        final String value = levelDefinition.getLayerValue(j, i, layerName);
                        // Only the four direction words create a flow. UP adds 1 to y and DOWN
                        // subtracts 1. The target is not limited to the board, so LEFT at (0,0)
                        // aims at (-1,0).
                        if (value != null && ("UP".equals(value) || "DOWN".equals(value) || "LEFT".equals(value) || "RIGHT".equals(value))) {
                            if ("UP".equals(value)) {
                                flows.put(new GridPoint2(j, i), new MoveFlow(new GridPoint2(j, i + 1), value));
                            }
                            else if ("DOWN".equals(value)) {
                                flows.put(new GridPoint2(j, i), new MoveFlow(new GridPoint2(j, i - 1), value));
                            }
                            else if ("LEFT".equals(value)) {
                                flows.put(new GridPoint2(j, i), new MoveFlow(new GridPoint2(j - 1, i), value));
                            }
                            else if ("RIGHT".equals(value)) {
                                flows.put(new GridPoint2(j, i), new MoveFlow(new GridPoint2(j + 1, i), value));
                            }
                        }
                    }
                }
                // The start is the first cell, in HashMap order, that findRoadKey finds nothing
                // flowing into. A road that loops back on itself has no such cell, so its flows
                // are left out of moveFlowsByDirection.
                String firstKey = null;
                for (final GridPoint2 key : flows.keySet()) {
                    final GridPoint2 _key = findRoadKey(key, flows);
                    if (_key == null) {
                        firstKey = key.x + "," + key.y;
                        break;
                    }
                }
                if (firstKey != null) {
                    flowRegistry.put(firstKey, flows);
                }
                GridPoint2 lastKey = null;
                // GridPoint2 compares by x and y, so flows.get finds the target cell by value. The
                // end is the first target with no flow of its own. For (0,0) RIGHT and (1,0)
                // RIGHT, the visit to (1,0) finds (2,0) without a flow and stops there.
                for (final GridPoint2 key2 : flows.keySet()) {
                	// 当前流向的目标位置
                	final MoveFlow _flow = flows.get(key2);
                    final GridPoint2 _newKey = _flow != null ? _flow.point : null;
                    if (_newKey == null) {
                        continue;
                    }
                    // 下一个格子的
                	final MoveFlow _move = flows.get(_newKey);
                	final GridPoint2 _move2 = _move != null ? _move.point : null;
                    if (_move2 == null) {
                        lastKey = _newKey;
                        break;
                    }
                }
                // Several road layers can end at the same point, so each end point holds a list of
                // start strings, created on first use.
                if (lastKey != null) {
                    List<String> list = flowEndsRegistry.get(lastKey);
                    if (list == null) {
                        list = new ArrayList<String>();
                        flowEndsRegistry.put(lastKey, list);
                    }
                    list.add(firstKey);
                }
            }
        }
        final MoveFlowRegistry registry = new MoveFlowRegistry();
        registry.moveFlowsByDirection = flowRegistry;
        registry.directionsByPoint = flowEndsRegistry;
        return registry;
    }

    /**
     * Scans every entry for the cell whose flow targets key, which is the cell just before key on
     * the road, and returns null when no cell does. buildRoads calls it for each cell until a
     * start is found, so the search can cost up to the square of the road length.
     */
    public static GridPoint2 findRoadKey(GridPoint2 key, Map<GridPoint2, MoveFlow> flows) {
        for (final GridPoint2 _key : flows.keySet()) {
            final GridPoint2 _p = flows.get(_key).point;
            if (_p.x == key.x && _p.y == key.y) {
                return _key;
            }
        }
        return null;
    }
}
