/*
 * Builds one board Element from a cell's config map. It reads the string codes under "elements",
 * "magics", "locks", "frozens", "hardFrozens" and "coverings", and resolves each code to its enum
 * by comparing codes. It then picks a concrete Element subclass from the element type's ordinal,
 * attaches whichever overlays resolved, adds a touch listener unless the cell is blank, and
 * refreshes the cell. When the element code is randomAll, the type comes from randomElementName, a
 * weighted draw over the level's chance map.
 */
package board.element.input;

import cn.lorrolix.match3.core.enums.CoveringType;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.HardFrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;

import common.util.GameUtils;
import game.board.element.CoveringCell;
import game.board.element.Element;
import game.board.element.FrozenElement;
import game.board.element.LockElement;
import app.element.barrier.Add5MovesElement;
import app.element.barrier.BarrierElement;
import app.element.barrier.MagicElement;
import app.element.barrier.HelperProducer;
import app.element.barrier.BombBarrier;
import app.element.barrier.BringDownElement;
import game.board.element.FrozenActor;
import app.element.barrier.GhostElement;
import app.element.barrier.GoldElement;
import app.element.barrier.HardDropBarrier;
import app.element.barrier.LayerBarrier;
import app.element.barrier.LinkedElement;
import app.element.barrier.LinkedElement2;
import app.element.barrier.MoveStepElement;
import app.element.barrier.NoDrawElement;
import app.element.barrier.SameColorBomb;
import app.element.barrier.SmallXCrossBarrier;
import app.element.barrier.TakeHomeElement;
import app.element.barrier.UnionBarrier;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementFactory {

	/**
	 * Returns null when the element code resolves to no type, which covers spaceHolder and unknown
	 * codes, so callers must handle a null cell. An overlay code that matches no enum code is
	 * ignored without error.
	 */
	public static Element createElement(int posX, int posY, Map<String, String> config, BoardGroup boardGroup) {
		Map<String, Integer> initChance = boardGroup.model.levelData.getElementChance();

        String elements = config.get("elements");
        String magics = config.get("magics");
		MagicType tempMagicType = null;
        if(magics != null){
            // hOrV is turned into horizontal or vertical with equal odds before the lookup, so the
            // attached magic is always one concrete direction.
            if(magics.equals(MagicType.hOrV.code)){
                if(MathUtils.randomBoolean()){
					magics = MagicType.horizontal.code;
                }else{
					magics = MagicType.vertical.code;
                }
            }
            // The scan takes the first constant whose code equals the string; if nothing matches,
            // the type stays null and no magic is attached.
            for(MagicType mt : MagicType.values()){
                if(magics.equals(mt.code)){
					tempMagicType = mt;
					break;
                }
            }
        }

		LockType tempLockType = null;
        String locks = config.get("locks");
        if(locks != null){
            for(LockType mt : LockType.values()){
                if(locks.equals(mt.code)){
					tempLockType = mt;
					break;
                }
            }
        }

		FrozenType tempFrozenType = null;
        String frozens = config.get("frozens");
        if(frozens != null){
            for(FrozenType mt : FrozenType.values()){
                if(frozens.equals(mt.code)){
					tempFrozenType = mt;
					break;
                }
            }
        }

		HardFrozenType tempHardFrozenType = null;
        String hardFrozens = config.get("hardFrozens");
        if(hardFrozens != null){
            for(HardFrozenType mt : HardFrozenType.values()){
                if(hardFrozens.equals(mt.code)){
					tempHardFrozenType = mt;
					break;
                }
            }
        }

		CoveringType tempCoveringType = null;
        String coverings = config.get("coverings");
        if(coverings != null){
            for(CoveringType mt : CoveringType.values()){
                if(coverings.equals(mt.code)){
					tempCoveringType = mt;
					break;
                }
            }
        }

		ElementType tempElementType = null;
        // randomAll draws from the level's chance weights. The constant is on the left so that a
        // missing "elements" key does not throw here.
        if(ElementType.randomAll.code.equals(elements)){
			tempElementType = randomElementType(initChance);
        }else if(ElementType.spaceHolder.code.equals(elements)){
			tempElementType = null;//坐标占位类型
        }else{
			tempElementType = ElementType.getElementType(elements);
        }

        if(tempElementType == null) return null;

		Element cell = null;
		// grouped by ElementType ordinal
		switch(tempElementType.ordinal()){
        case 7:
        case 8:
        case 9:
        case 10:
		case 11:
		case 12:
            cell = new BarrierElement(posX, posY, tempElementType, boardGroup);
            break;
        case 13:
			cell = new HardDropBarrier(posX, posY, tempElementType, boardGroup);
            break;
        case 14:
			cell = new BringDownElement(posX, posY, tempElementType, boardGroup);
            break;
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
			cell = new LayerBarrier(posX, posY, tempElementType, boardGroup);
            break;
        case 21:
			cell = new MoveStepElement(posX, posY, tempElementType, boardGroup);
            break;
        case 22:
			cell = new TakeHomeElement(posX, posY, tempElementType, boardGroup);
            break;
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
			cell = new UnionBarrier(posX, posY, tempElementType, boardGroup);
            break;
        case 31:
			cell = new GoldElement(posX, posY, tempElementType, boardGroup);
            break;
		case 32:
			cell = new LinkedElement2(posX, posY, tempElementType, boardGroup);
			break;
        case 33:
			cell = new LinkedElement(posX, posY, tempElementType, boardGroup);
            break;
        case 34:
        case 35:
        case 36:
        case 37:
			cell = new SmallXCrossBarrier(posX, posY, tempElementType, boardGroup);
            break;
        case 38:
        case 39:
        case 40:
        case 41:
			cell = new Add5MovesElement(posX, posY, tempElementType, boardGroup);
            break;
        case 42:
        case 43:
        case 44:
        case 45:
			cell = new HelperProducer(posX, posY, tempElementType, boardGroup);
            break;
        case 46:
        case 47:
        case 48:
        case 49:
			cell = new BombBarrier(posX, posY, tempElementType, boardGroup);
            break;
		case 50:
			cell = new SameColorBomb(posX, posY, tempElementType, boardGroup);
			break;
		case 51:
			cell = new NoDrawElement(posX, posY, tempElementType, boardGroup);
			break;
		case 52:
			cell = new GhostElement(posX, posY, tempElementType, boardGroup);
			break;
        default:
			// A pooled instance skips the constructor, so type, screen, level and grid position
			// are set by hand. Its stage position is the grid index times 76, so (2, 3) becomes
			// (152, 228).
			cell = Pools.obtain(MagicElement.class);
			cell.type = tempElementType;
			cell.screen = boardGroup;
			cell.level = boardGroup.model;
			cell.posX = posX;
			cell.posY = posY;
			cell.setPosition(posX * 76.0F, posY * 76.0F);
            break;
		}
		// Overlays are attached after initRenderer, and refresh runs last, once type, overlays and
		// listener are all in place.
		cell.initRenderer();

        if(tempMagicType != null) cell.setMagic(GameUtils.getMagicElement(tempMagicType));
        if(tempLockType != null) cell.setLock(new LockElement(tempLockType));
        if(tempFrozenType != null) cell.setFrozen(new FrozenActor(tempFrozenType));
        if(tempHardFrozenType != null) cell.setHardFrozen(new FrozenElement(tempHardFrozenType));
        if(tempCoveringType != null) cell.setCovering(new CoveringCell(tempCoveringType));

		// Blank and dropableBlank cells get no ElementTouchListener, so they never take part in
		// select, swap or booster input.
		if(cell.type != ElementType.blank && cell.type != ElementType.dropableBlank){
			cell.addListener(new ElementTouchListener(cell));
        }

		// the update after creation (onPlaced: name, a boss's road key, a destination's keys)
		cell.refresh();
		return cell;
	}


	public static ElementType randomElementType(Map<String, Integer> chanceConfig) {
		return ElementType.getElementType(randomElementName(chanceConfig));
	}

	/**
	 * Weighted draw that returns a key from chanceConfig with probability equal to its weight over
	 * the total of the positive weights.
	 */
	public static String randomElementName(Map<String, Integer> chanceConfig) {
        List<String> chanceTypes = new ArrayList<>();
		int totalChance=0;
		Map<String, Integer> chanceMap = new HashMap<>();
		for(String chanceType : chanceConfig.keySet()){
			Integer c = chanceConfig.get(chanceType);
			// Entries with a weight of 0 or less are dropped; a null weight would throw when
			// unboxed.
			if(c>0){
				totalChance += c;
				chanceMap.put(chanceType, c);
                chanceTypes.add(chanceType);
			}
		}

		// Sorting the names makes the bucket order independent of HashMap iteration order, so a
		// given random number always maps to the same name.
		Collections.sort(chanceTypes);
        // ranges holds cumulative weights: weights a=2 and b=3 give [2, 5].
        int[] ranges = new int[chanceTypes.size()];
		for(int i=0;i<chanceTypes.size();i++){
            String type = chanceTypes.get(i);
            if(i == 0){
                ranges[i] = chanceMap.get(type);
            }else{
                ranges[i] = chanceMap.get(type) + ranges[i-1];
            }
		}

        // The draw is in [0, totalChance-1], and the first bucket whose cumulative bound exceeds
        // it wins. With [2, 5], values 0–1 pick a and values 2–4 pick b.
        int randomNumber = MathUtils.random(0, totalChance - 1);

        int selectIndex = 0;
		for(int i=0;i<chanceTypes.size();i++){
            if(randomNumber < ranges[i]){
                selectIndex = i;
                break;
            }
        }
        return chanceTypes.get(selectIndex);
	}

}
