/*
 * Maps a level's pass-condition type to asset paths for its background, target icon and map state
 * marker, and builds role skeleton actors from element codes. Static blocks fill both maps when
 * the class loads. In both maps, fillJam and dropJam share the fifth image.
 */
package app.level.parse;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import app.ui2.SkeletonActor;

import java.util.HashMap;
import java.util.Map;

public class LevelResources {

    /**
     * Types not put here have no entry, so get returns null for them.
     */
    public static Map<PassConditionType,String> backgroundImages = new HashMap<PassConditionType,String>();
    static{
        backgroundImages.put(PassConditionType.takeHome, "game/gameBg1");
        backgroundImages.put(PassConditionType.findHiddenObjects, "game/gameBg2");
        backgroundImages.put(PassConditionType.findGolds, "game/gameBg3");
        backgroundImages.put(PassConditionType.bringDown, "game/gameBg4");
        backgroundImages.put(PassConditionType.fillJam, "game/gameBg5");
        backgroundImages.put(PassConditionType.dropJam, "game/gameBg5");
    }

    public static Map<PassConditionType,String> targetImages = new HashMap<PassConditionType,String>();
    static{
        targetImages.put(PassConditionType.takeHome, "interface/targetImage1");
        targetImages.put(PassConditionType.findHiddenObjects, "interface/targetImage2");
        targetImages.put(PassConditionType.findGolds, "interface/targetImage3");
        targetImages.put(PassConditionType.bringDown, "interface/targetImage4");
        targetImages.put(PassConditionType.fillJam, "interface/targetImage5");
        targetImages.put(PassConditionType.dropJam, "interface/targetImage5");
    }

    public static String getStateImage(PassConditionType type){
    	String image = "map/stateCurrent1";
    	// The switch selects by ordinal, not by constant, so the result depends on the enum's
    	// declaration order. Ordinal 0 and any ordinal above 5 keep stateCurrent1, and ordinals 4
    	// and 5 share stateCurrent5.
    	switch (type.ordinal()) {
    	case 0:
			break;
		case 1:
			image = "map/stateCurrent2";
			break;
		case 2:
			image = "map/stateCurrent3";
			break;
		case 3:
			image = "map/stateCurrent4";
			break;
		case 4:
		case 5:
			image = "map/stateCurrent5";
			break;
		default:
			break;
		}
    	return image;
    }

    /**
     * Compares eleCode with each ElementType code in turn and builds the matching common/role
     * skeleton with arguments 1f and false. eleF and eleG both load roleA.
     */
    public static SkeletonActor createRoleActor(String eleCode) {
    	SkeletonActor sa = null;
    	if (ElementType.eleA.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleA", 1f, false);
        } else if (ElementType.eleB.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleB", 1f, false);
        } else if (ElementType.eleC.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleC", 1f, false);
        } else if (ElementType.eleD.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleD", 1f, false);
        } else if (ElementType.eleE.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleE", 1f, false);
        } else if (ElementType.eleF.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleA", 1f, false);
        } else if (ElementType.eleG.code.equals(eleCode)) {
            sa = new SkeletonActor("common/roleA", 1f, false);
        }
        // The chosen actor is scaled to 0.9 and switched to the Clean skin before it is returned.
        sa.setScale(0.9f);
        sa.setSkin("Clean");
        return sa;
    }
}
