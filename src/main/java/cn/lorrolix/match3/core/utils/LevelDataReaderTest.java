/*
 * Loads every level id from 1 to 2340 through a LevelDataReader and prints reports on the levels
 * that match layer, grid-size, pass-condition, element or camera-target rules; printAllWrongLevels
 * scans only ids 2311 to 2340. Each public static method is a standalone report that can be called
 * in any order. Most reports get a list from CellUtil.startList, add matching ids to it, print one
 * detail line per match, and finish with CellUtil.printList and CellUtil.printSummary. Private
 * helpers build the drop-direction set from the "drops" layer and the per-target camera direction
 * list. hasLoopRoad follows the move flows that RoadBuilder builds from each boss cell.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import app.level.parse.BaseLevelData;
import app.level.parse.RoadBuilder;
import app.match.level.model.CameraTarget;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;
import app.match.level.model.TargetPair;
import app.util.CellUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance fields; its only field is a static constant, so no report depends on another
 * having run first.
 */
public class LevelDataReaderTest {
	
	/**
	 * Builds a new LevelDataReader on every call, and the report loops call it once per level, so
	 * no reader instance is shared between iterations; the assignment to BaseLevelData means
	 * getLevelData is called through that type.
	 */
	private static BaseLevelData getLevelDataReader(){
		LevelDataReader levelDataReader=new LevelDataReader();
		return levelDataReader;
	}
	
	/**
	 * Passed as the separator to CellUtil.startList and printSummary, and appended after the size
	 * in printAllWrongLevels.
	 */
	private final static String STR_SPLIT_LINE="=============================================";
	
	public static void printHasSeedsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		// Both bounds are inclusive, so 2340 levels are loaded; the loop body dereferences the
		// result at once, so it needs a non-null definition for every id in range.
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Matches the layer named exactly "pointSeeds", which is a different key from the
			// numbered "pointSeeds1" to "pointSeeds4" layers checked by other reports.
			if(levelData.hasLayer("pointSeeds")){
				levelIds.add(levelId);
				
				// The drop set and camera list are turned into strings through the default
				// toString of the Set and List, giving bracketed forms such as [DOWN] or [].
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				// The detail line is the level prefix, then the pass-condition type code, the drop
				// directions and the camera-target directions, with " > " between them; the same
				// layout is repeated in the other detail reports.
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		// Runs only after the whole id range has been scanned, so the list and summary cover every
		// match.
		CellUtil.printList("printHasSeedsLayerLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHasSeedsLayerLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	private static List<String> getCameraTargetDirections(LevelDataDefinition levelData){
		// Holds one string for each camera target, in the order getCameraTargets returns them.
		List<String>cameraTargetDirections=new ArrayList<String>();
		// A null or empty target list skips the loop, and the caller then prints "[]".
		if(levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>0){
			for(CameraTarget cameraTarget:levelData.getCameraTargets()){
				// A null direction still adds the literal "null", so the list size always equals
				// the number of camera targets and positions stay lined up with the targets.
				if(cameraTarget.moveToNextDirection==null){
					cameraTargetDirections.add("null");
				}else{
					cameraTargetDirections.add(cameraTarget.moveToNextDirection.toString());
				}
			}
		}
		return cameraTargetDirections;
	}
	
	/**
	 * 根据drops层的值统计掉落的方向
	 * @param levelData
	 * @return
	 */
	private static Set<String> getDropDirects(LevelDataDefinition levelData){
		// Collects the distinct non-null values of the "drops" layer over the whole sizeX by sizeY
		// grid; for example, cells holding LEFT, LEFT and UP give a two-element set.
		Set<String>dropDirects=new HashSet<String>();
		for(int y=0; y<levelData.getSizeY(); y++){
			for(int x=0; x<levelData.getSizeX(); x++){
				String drops=levelData.getLayerValue(x, y, "drops");
				if(drops!=null){
					dropDirects.add(drops);
				}
			}
		}
		// A level with no "drops" values at all reports the single default "DOWN" instead of an
		// empty set, so the printed field is never [].
		if(dropDirects.isEmpty()){
			dropDirects.add("DOWN");
		}
		// Iteration order of the HashSet is unspecified, so the order of several directions in the
		// printed string can vary.
		return dropDirects;
	}
	private static String getDropDirestString(LevelDataDefinition levelData){
		// Only wraps getDropDirects so each report line can embed the set through its toString
		// form.
		Set<String> dropDirects = LevelDataReaderTest.getDropDirects(levelData);
		return dropDirects.toString();
	}
	/**
	 * Lists levels larger than 9 in at least one dimension that have more than one camera target,
	 * without splitting them by axis.
	 */
	public static void printLongPageCameraTargets() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// A level is skipped only when both dimensions are 9 or less; 10 by 9 or 9 by 12
			// passes this test.
			if(levelData.getSizeX()<=9&&levelData.getSizeY()<=9){
				continue;
			}
			// A single camera target does not count; the report needs two or more.
			if(levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>1){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printLongPageCameraTargets:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printLongPageCameraTargets - size="), STR_SPLIT_LINE, System.out);
	}

	/**
	 * Prints one line per level holding its pass-condition type code; nothing is filtered or
	 * counted.
	 */
	public static void printAllPassConditionType() {
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Needs getPassCondition() and its type to be non-null for every level, or the loop
			// stops with a NullPointerException.
			System.out.println(CellUtil.levelPrefix(levelId, " ").append(levelData.getPassCondition().getPassConditionType().type).toString());
		}
	}

	public static void printAllPassConditions() {
		// Only loads each level and discards the result, so the run prints nothing and any
		// exception from getLevelData ends the loop at that id.
		for(int levelId=1;levelId<=2340;levelId++){
			getLevelDataReader().getLevelData(levelId);
		}
	}

	/**
	 * Checks levels against layout rules and prints the failing ids, each with the first rule it
	 * broke.
	 */
	public static void printAllWrongLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		// Keyed by level id; each failing level is added to levelIds once and then leaves the
		// iteration through continue, so there is exactly one reason per id.
		Map<Integer, String>wrongReasonMap=new HashMap<Integer, String>();
		// Covers only the last 30 ids, 2311 to 2340, unlike the full-range reports.
		for(int levelId=2311;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			int target=levelData.getPassCondition().getTargets().get(0).targetCount;
			levelData.getElementChance();
			
			//检查
			List<GridPoint2>bossPoints=new ArrayList<GridPoint2>();
			boolean hasStart=false;
			int bossCount=0;
			boolean hasGoalEnd=false;
			int homeCount=0;
			boolean hasRoadDestination=false;
			for(int y=0; y<levelData.getSizeY(); y++){
				for(int x=0; x<levelData.getSizeX(); x++){
					// Reads every layer the rules need for this cell up front; a layer value is
					// null where the cell has no entry.
					String startPointVal=levelData.getLayerValue(x, y, "startPoints");
					String endPointVal=levelData.getLayerValue(x, y, "endPoints");
					String elementsVal=levelData.getLayerValue(x, y, "elements");
					String pointSeed1Val=levelData.getLayerValue(x, y, "pointSeeds1");
					String pointSeed2Val=levelData.getLayerValue(x, y, "pointSeeds2");
					String pointSeed3Val=levelData.getLayerValue(x, y, "pointSeeds3");
					String pointSeed4Val=levelData.getLayerValue(x, y, "pointSeeds4");
					String pointSeed5Val=levelData.getLayerValue(x, y, "pointSeeds5");
					String roads1Val=levelData.getLayerValue(x, y, "roads1");
					String roads2Val=levelData.getLayerValue(x, y, "roads2");
					String roads3Val=levelData.getLayerValue(x, y, "roads3");
					String roads4Val=levelData.getLayerValue(x, y, "roads4");
					String roads5Val=levelData.getLayerValue(x, y, "roads5");
					String roads6Val=levelData.getLayerValue(x, y, "roads6");
					String roads7Val=levelData.getLayerValue(x, y, "roads7");
					
					// hasStart becomes true if any cell in the startPoints layer holds exactly
					// "START".
					if(startPointVal!=null&&"START".equals(startPointVal)){
						hasStart=true;
					}
					
					// Either "END" or "B_THROUGH" in the endPoints layer counts as the goal end
					// the bringDown rule looks for.
					if(endPointVal!=null&&("END".equals(endPointVal)||"B_THROUGH".equals(endPointVal))){
						hasGoalEnd=true;
					}
					
					if((pointSeed1Val==null||!ElementType.goal.code.equals(pointSeed1Val))
							&&(pointSeed2Val==null||!ElementType.goal.code.equals(pointSeed2Val))
							&&(pointSeed3Val==null||!ElementType.goal.code.equals(pointSeed3Val))
							&&(pointSeed4Val==null||!ElementType.goal.code.equals(pointSeed4Val))
							&&pointSeed5Val!=null){
						ElementType.goal.code.equals(pointSeed5Val);
					}
					
					// Boss cells are both counted and stored with their coordinates, because
					// hasLoopRoad later starts a walk at each stored point.
					if(elementsVal!=null){
						if(ElementType.boss.code.equals(elementsVal)){
							bossPoints.add(new GridPoint2(x, y));
							bossCount++;
						}else if(ElementType.destination.code.equals(elementsVal)){
							// Cells holding the destination element code are counted as homes.
							homeCount++;
						}else{
							ElementType.goal.code.equals(elementsVal);
						}
					}
					
					// Sets hasRoadDestination when a destination cell also has a value in any of
					// the seven road layers roads1 to roads7.
					if(elementsVal!=null){
						if(ElementType.destination.code.equals(elementsVal)){
							//如果定义了路
							if(roads1Val!=null||roads2Val!=null||roads3Val!=null||roads4Val!=null
									||roads5Val!=null||roads6Val!=null||roads7Val!=null){
								hasRoadDestination=true;
							}
						}
					}
					
				}
			}
			
			// The start rule is checked first and applies to every pass-condition type, so a level
			// without START is reported only as "!hasStart".
			if(!hasStart){
				levelIds.add(levelId);
				wrongReasonMap.put(levelId, "!hasStart");
				continue;
			}
			
			// takeHome levels are checked, in order, for at least one boss and one destination,
			// then for a loop in the boss roads, then for a destination cell that carries a road.
			if(levelData.getPassCondition().getPassConditionType()==PassConditionType.takeHome){
				// Either count being zero fails; for example two bosses and no destination records
				// "bossCount == 0 || homeCount == 0".
				if(bossCount==0||homeCount==0){
					levelIds.add(levelId);
					wrongReasonMap.put(levelId, "bossCount == 0 || homeCount == 0");
					continue;
				}
				// Runs only once both counts are non-zero, so bossPoints is never empty here.
				boolean hasLoopRoad = hasLoopRoad(levelData, bossPoints);
				if(hasLoopRoad){
					levelIds.add(levelId);
					wrongReasonMap.put(levelId, "hasLoopRoad");
					continue;
				}
				// Reached only when no loop was found; the recorded reason string for this case is
				// "roadContainsRoad".
				if(hasRoadDestination){
					levelIds.add(levelId);
					wrongReasonMap.put(levelId, "roadContainsRoad");
					continue;
				}
			}else if(levelData.getPassCondition().getPassConditionType()==PassConditionType.bringDown){
				if(!hasGoalEnd){
					levelIds.add(levelId);
					wrongReasonMap.put(levelId, "!hasGoalEnd");
					continue;
				}
			}else{
				// Every other pass-condition type fails if getPartners() contains "F:" or "G:";
				// only after that is the long-page camera rule checked.
				if(levelData.getOriginalInfo().getPartners().contains("F:")||levelData.getOriginalInfo().getPartners().contains("G:")){
					levelIds.add(levelId);
					wrongReasonMap.put(levelId, "partnerF,partnerG");
					continue;
				}
				//假长屏
				if(levelData.getSizeX()>9||levelData.getSizeY()>9){
					// A large level with no camera targets at all is reported as "no
					// CameraTargets".
					if(levelData.getCameraTargets()==null||levelData.getCameraTargets().size()==0){
						levelIds.add(levelId);
						wrongReasonMap.put(levelId, "no CameraTargets");
						continue;
					}else if(levelData.getCameraTargets().size()<=1&&!levelData.hasLayer("hidePortals")){
						levelIds.add(levelId);
						wrongReasonMap.put(levelId, "假长屏");
						continue;
					}
				}
			}
			
		}
		
		CellUtil.printList("printAllWrongLevels() - ", levelIds, System.out);
		// Prints the count followed by the split line directly instead of calling printSummary.
		System.out.println(CellUtil.sizeHeader("printAllWrongLevels() - size=").append(levelIds.size()).append(STR_SPLIT_LINE).toString());
		// Reasons are printed in levelIds order, which is ascending id order, as one "id:reason"
		// line per failing level.
		for(Integer levelId:levelIds){
			String reason=wrongReasonMap.get(levelId);
			System.out.println(levelId+":"+reason);
		}
	}
	
	/**
	 * Prints each level's move limit and its first three star scores in the form "(a,b,c)".
	 */
	public static void printAllMovesAndScores() {
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Reads indexes 0, 1 and 2 of getStarScores(), so every level needs at least three
			// entries or an ArrayIndexOutOfBoundsException stops the loop.
			System.out.println(CellUtil.levelLine("关卡:", levelId, ",步数:")
					.append(levelData.getPassCondition().getMoveLimit()).append(",(").append(levelData.getStarScores()[0]).append(",")
					.append(levelData.getStarScores()[1]).append(",").append(levelData.getStarScores()[2]).append(")")
					.toString());
		}
	}
	
	
	/**
	 * 判断是否包含回路
	 * @param levelData
	 * @param bossPoints
	 * @return
	 */
	private static boolean hasLoopRoad(LevelDataDefinition levelData, List<GridPoint2>bossPoints){
		// Builds the move-flow registry once per level and shares it across all boss walks.
		MoveFlowRegistry moveFlowRegistry=RoadBuilder.buildRoads(levelData);
		
		for(GridPoint2 bossPoint:bossPoints){
			// The key is "x,y" of the boss cell and stays the same for the whole walk, so every
			// lookup asks for the next step of this boss's road; for example, a boss at (2,3) uses
			// "2,3" for each step.
			String gpKey=bossPoint.x+","+bossPoint.y;
			MoveFlow nextMoveFlow=moveFlowRegistry.getMoveFlow(gpKey, bossPoint);
			// Holds the points reached in this walk only, and starts empty for each boss; the boss
			// cell itself is recorded only if the road leads back to it.
			List<GridPoint2>roadGridPoints=new ArrayList<GridPoint2>();
			// The walk ends when the registry has no next flow, which means the road is
			// open-ended.
			while(nextMoveFlow!=null){
				GridPoint2 nextGridPoint2=nextMoveFlow.point;
				// GridPoint2 equality compares x and y, so reaching a cell twice means the road
				// cycles; for example, steps (2,4), (2,5), (2,4) return true on the third step.
				if(roadGridPoints.contains(nextGridPoint2)){
					return true;
				}else{
					roadGridPoints.add(nextGridPoint2);
				}
				// Continues from the point just reached; without the visited check above, a cyclic
				// road would keep this loop running forever.
				nextMoveFlow=moveFlowRegistry.getMoveFlow(gpKey, nextGridPoint2);
			}
			
		}
		// Reached only when every boss road ends, or when there are no boss points at all.
		return false;
	}
	
	public static void printLongPageBringDownLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Keeps only bringDown levels that have more than one camera target, and prints the
			// same detail line as the other long-page reports.
			if(levelData.getPassCondition().getPassConditionType()!=PassConditionType.bringDown){
				continue;
			}
			if(levelData.getCameraTargets()==null||levelData.getCameraTargets().size()<=1){
				continue;
			}
			levelIds.add(levelId);
			
			String dropDirections=getDropDirestString(levelData);
			String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
			
			StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
			CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
			System.out.println(builder.append(cameraTargetDirections).toString());
		}
		// The label ends in a full-width colon written as a Unicode escape.
		CellUtil.printList("printLongPageBringDownLevels\uff1a", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printLongPageBringDownLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printLongPageHomeLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// The same filter and output as printLongPageBringDownLevels, applied to takeHome
			// levels.
			if(levelData.getPassCondition().getPassConditionType()!=PassConditionType.takeHome){
				continue;
			}
			if(levelData.getCameraTargets()==null||levelData.getCameraTargets().size()<=1){
				continue;
			}
			levelIds.add(levelId);
			
			String dropDirections=getDropDirestString(levelData);
			String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
			
			StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
			CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
			System.out.println(builder.append(cameraTargetDirections).toString());
		}
		CellUtil.printList("printLongPageHomeLevels\uff1a", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printLongPageHomeLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printHasDropsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Only checks whether the "drops" layer exists, so a level is listed even if every
			// drops cell is empty; the detail reports would then print [DOWN].
			if(levelData.hasLayer("drops")){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("旋转掉落的关卡:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("旋转掉落的关卡 - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printJamDropsLevels() {
		// Lists levels that have a "jamDrops" layer and prints a detail line for each one.
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			if(levelData.hasLayer("jamDrops")){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printJamDropsLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printJamDropsLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printCoveringsLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Ids only, with no detail line, for levels that have a "coverings" layer.
			if(levelData.hasLayer("coverings")){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printCoveringsLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printCoveringsLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printHomeLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Collects every takeHome level, using the same enum comparison as the wrong-level and
			// road reports.
			if(levelData.getPassCondition().getPassConditionType()==PassConditionType.takeHome){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printHomeLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHomeLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printLongPageHasDropsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Needs both a "drops" layer and more than one camera target; grid size is not checked
			// here.
			if(levelData.hasLayer("drops")&&levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>1){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("长屏旋转掉落的关卡:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("长屏旋转掉落的关卡 - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printXLongPageLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Wider than 9 but at most 9 tall; together with the Y and XY reports this splits the
			// multi-target large levels into three groups that do not overlap.
			if(levelData.getSizeX()>9&&levelData.getSizeY()<=9&&levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>1){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printXLongPageLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printXLongPageLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printYLongPageLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// The mirror of the X report: taller than 9 and at most 9 wide.
			if(levelData.getSizeY()>9&&levelData.getSizeX()<=9&&levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>1){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printYLongPageLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printYLongPageLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printXYLongPageLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Both dimensions greater than 9; these levels appear in neither the X nor the Y
			// report.
			if(levelData.getSizeX()>9&&levelData.getSizeY()>9&&levelData.getCameraTargets()!=null&&levelData.getCameraTargets().size()>1){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printXYLongPageLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printXYLongPageLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printAllElementChance() {
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			
			// Appends whatever getElementChance() returns through StringBuilder.append, which for
			// an object means its toString.
			System.out.println(CellUtil.levelLine("关卡:", levelId, ",概率:").append(levelData.getElementChance()).toString());
		}
	}
	
	public static void printMagicSpwanDataLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelDataDefinition=getLevelDataReader().getLevelData(levelId);
			// Skips levels whose parsed magic spawn data is null or empty, and also levels without
			// a "pointSeeds1" layer; the three tests are joined by OR, so failing any one skips
			// the level.
			if(levelDataDefinition.getMagicSpwanData()==null||levelDataDefinition.getMagicSpwanData().size()<=0||!levelDataDefinition.hasLayer("pointSeeds1")){
				continue;
			}
			levelIds.add(levelId);
			// Prints the spawn data from getOriginalInfo(), not from the parsed list tested above.
			System.out.println(CellUtil.levelPrefix(levelId, " ").append(levelDataDefinition.getOriginalInfo().getMagicSpwanData()).toString());
		}
		CellUtil.printList("printMagicSpwanDataLevels()：", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printMagicSpwanDataLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	
	/**
	 * 打印所有包含交叉道路的关卡
	 */
	public static void printCrossRoadsLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			
			// Only takeHome levels are examined for crossing roads.
			if(levelData.getPassCondition().getPassConditionType()!=PassConditionType.takeHome){
				continue;
			}
			
			boolean containCrossRoadTile=false;
			//检查
			for(int y=0; y<levelData.getSizeY(); y++){
				for(int x=0; x<levelData.getSizeX(); x++){
					// Counts how many of the seven road layers hold a value at this cell; for
					// example, roads1 and roads3 set gives roadCount 2.
					String roads1Val=levelData.getLayerValue(x, y, "roads1");
					String roads2Val=levelData.getLayerValue(x, y, "roads2");
					String roads3Val=levelData.getLayerValue(x, y, "roads3");
					String roads4Val=levelData.getLayerValue(x, y, "roads4");
					String roads5Val=levelData.getLayerValue(x, y, "roads5");
					String roads6Val=levelData.getLayerValue(x, y, "roads6");
					String roads7Val=levelData.getLayerValue(x, y, "roads7");
					int roadCount=0;
					if(roads1Val!=null){
						roadCount++;
					}
					if(roads2Val!=null){
						roadCount++;
					}
					if(roads3Val!=null){
						roadCount++;
					}
					if(roads4Val!=null){
						roadCount++;
					}
					if(roads5Val!=null){
						roadCount++;
					}
					if(roads6Val!=null){
						roadCount++;
					}
					if(roads7Val!=null){
						roadCount++;
					}
					
					// Two or more road layers on one cell mark the level; the scan does not stop
					// early and still visits every remaining cell.
					if(roadCount>1){
						containCrossRoadTile=true;
					}
				}
			}
			
			if(containCrossRoadTile){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printCrossRoadsLevels() - ", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printCrossRoadsLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	/**
	 * 包含第2层辅助点层的关卡
	 */
	public static void printHas2SeedsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Unlike printHasSeedsLayerLevels, this report tests the numbered "pointSeeds2" layer.
			if(levelData.hasLayer("pointSeeds2")){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		// The same label is used by the pointSeeds2, pointSeeds3 and pointSeeds4 reports, so their
		// outputs can be told apart only by the order of the calls.
		CellUtil.printList("printHasMoreSeedsLayerLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHasMoreSeedsLayerLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	/**
	 * 包含第3层辅助点层的关卡
	 */
	public static void printHas3SeedsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Tests the "pointSeeds3" layer and otherwise matches the pointSeeds2 report.
			if(levelData.hasLayer("pointSeeds3")){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printHasMoreSeedsLayerLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHasMoreSeedsLayerLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	/**
	 * 包含第4层辅助点层的关卡
	 */
	public static void printHas4SeedsLayerLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Tests the "pointSeeds4" layer and otherwise matches the pointSeeds2 report.
			if(levelData.hasLayer("pointSeeds4")){
				levelIds.add(levelId);
				
				String dropDirections=getDropDirestString(levelData);
				String cameraTargetDirections=getCameraTargetDirections(levelData).toString();
				
				StringBuilder builder=CellUtil.levelPrefix(levelId, " ");
				CellUtil.appendFields(builder, levelData.getPassCondition().getPassConditionType().type, " > ", dropDirections, " > ");
				System.out.println(builder.append(cameraTargetDirections).toString());
			}
		}
		CellUtil.printList("printHasMoreSeedsLayerLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHasMoreSeedsLayerLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
	/**
	 * 包含Z57元素的关卡
	 */
	public static void printAll5AddMovesLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			boolean isHas=false;
			for(int y=0; y<levelData.getSizeY(); y++){
				for(int x=0; x<levelData.getSizeX(); x++){
					String elementCode=levelData.getLayerValue(x, y, "elements");
					// Compares against the literal element code "Z57" instead of an ElementType
					// constant; one matching cell is enough.
					if(elementCode!=null&&"Z57".equals(elementCode)){
						isHas=true;
					}
				}
			}
			if(isHas){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printAll5AddMovesLevels()\uff1a", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printAll5AddMovesLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printAllBombBarrierLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			boolean isHas=false;
			// Scans columns before rows; the order does not affect the result because only a
			// yes-or-no flag is kept.
			for(int x = 0; x < levelData.getSizeX(); x++){
				for(int y = 0; y < levelData.getSizeY(); y++){
					String elementCode=levelData.getLayerValue(x, y, "elements");
					if(elementCode==null){
						continue;
					}
					// Any of the four bombBarrier codes counts.
					if(ElementType.bombBarrier.code.equals(elementCode)||ElementType.bombBarrier2.code.equals(elementCode)
							||ElementType.bombBarrier3.code.equals(elementCode)||ElementType.bombBarrier4.code.equals(elementCode)){
						isHas=true;
					}
				}
			}
			if(isHas){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printAllBombBarrierLevels()：", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printAllBombBarrierLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printAllLayerBarrierLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			boolean isHas=false;
			for(int x = 0; x < levelData.getSizeX(); x++){
				for(int y = 0; y < levelData.getSizeY(); y++){
					String elementCode=levelData.getLayerValue(x, y, "elements");
					if(elementCode==null){
						continue;
					}
					// Any of the four layerBarrier codes counts; otherwise the same scan as
					// printAllBombBarrierLevels.
					if(ElementType.layerBarrier.code.equals(elementCode)||ElementType.layerBarrier2.code.equals(elementCode)
							||ElementType.layerBarrier3.code.equals(elementCode)||ElementType.layerBarrier4.code.equals(elementCode)){
						isHas=true;
					}
				}
			}
			if(isHas){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printAllLayerBarrierLevels()：", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printAllLayerBarrierLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printAllLongPageHasLockFrozenCovering() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Needs at least two camera targets, the same long-page test used by the other
			// reports.
			if(levelData.getCameraTargets()==null||levelData.getCameraTargets().size()<=1){
				continue;
			}
			// A level passes if it has at least one of the "locks", "frozens" or "coverings"
			// layers.
			if(!levelData.hasLayer("locks")&&!levelData.hasLayer("frozens")&&!levelData.hasLayer("coverings")){
				continue;
			}
			levelIds.add(levelId);
		}
		CellUtil.printList("printAllLongPageHasLockFrozenCovering()：", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printAllLongPageHasLockFrozenCovering() - size="), STR_SPLIT_LINE, System.out);
	}
	
	/**
	 * 查找所有长屏关卡的过关条件
	 */
	public static void printAllLongPagePassConditionType() {
		// Prints the pass-condition type code of each level with more than one camera target,
		// without collecting ids or printing a summary.
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			if(levelData.getCameraTargets()==null||levelData.getCameraTargets().size()<=1){
				continue;
			}
			System.out.println(CellUtil.levelPrefix(levelId, " ").append(levelData.getPassCondition().getPassConditionType().type).toString());
		}
	}
	
	public static void printClearBombOnRoadLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Only takeHome levels are scanned, matching the road checks in printAllWrongLevels.
			if(levelData.getPassCondition().getPassConditionType()==PassConditionType.takeHome){
				boolean containClearBombOnRoad=false;
				//检查
				for(int y=0; y<levelData.getSizeY(); y++){
					for(int x=0; x<levelData.getSizeX(); x++){
						String elementsVal=levelData.getLayerValue(x, y, "elements");
						String roads1Val=levelData.getLayerValue(x, y, "roads1");
						String roads2Val=levelData.getLayerValue(x, y, "roads2");
						String roads3Val=levelData.getLayerValue(x, y, "roads3");
						String roads4Val=levelData.getLayerValue(x, y, "roads4");
						String roads5Val=levelData.getLayerValue(x, y, "roads5");
						String roads6Val=levelData.getLayerValue(x, y, "roads6");
						String roads7Val=levelData.getLayerValue(x, y, "roads7");
						if(elementsVal!=null){
							// Marks the level when a clearBomb element sits on a cell that also
							// has a value in any of roads1 to roads7, the same road test used for
							// destination cells.
							if(ElementType.clearBomb.code.equals(elementsVal)){
								//如果定义了路
								if(roads1Val!=null||roads2Val!=null||roads3Val!=null||roads4Val!=null
										||roads5Val!=null||roads6Val!=null||roads7Val!=null){
									containClearBombOnRoad=true;
								}
							}
						}
					}
				}
				if(containClearBombOnRoad){
					levelIds.add(levelId);
				}
			}
		}
		CellUtil.printList("printClearBombOnRoadLevels() - ", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printClearBombOnRoadLevels() - size="), STR_SPLIT_LINE, System.out);
	}
	
	public static void printHidePortalsLevels() {
		List<Integer>levelIds=CellUtil.startList(System.out, STR_SPLIT_LINE);
		for(int levelId=1;levelId<=2340;levelId++){
			LevelDataDefinition levelData=getLevelDataReader().getLevelData(levelId);
			// Lists levels with a "hidePortals" layer, the layer that exempts a one-target large
			// level from the rule in printAllWrongLevels.
			if(levelData.hasLayer("hidePortals")){
				levelIds.add(levelId);
			}
		}
		CellUtil.printList("printHidePortalsLevels:", levelIds, System.out);
		CellUtil.printSummary(levelIds, CellUtil.sizeHeader("printHidePortalsLevels - size="), STR_SPLIT_LINE, System.out);
	}
	
}
