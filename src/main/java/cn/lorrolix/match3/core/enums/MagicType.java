package cn.lorrolix.match3.core.enums;

/**
 * Special-piece effects; the code is the one in the level files' "magics" and "pointSeeds" layers.
 * MoveSearcher scores a created magic by ordinal (0, 1, 4: +70; 3: +200; 5: +300; 7: +250).
 */
public enum MagicType {
	horizontal("horizontal"),
	vertical("vertical"),
	cross("cross"),
	grid("grid"),
	help("help"),
	Super("Super"),
	onceGrid("onceGrid"),
	same("same"),
	clear("clear"),
	clearBomb("clearBomb"),
	bigCross("bigCross"),
	bigGrid("bigGrid"),
	bigBomb("bigBomb"),
	smallXCross("smallXCross"),
	smallCross("smallCross"),
	hOrV("hOrV");

	public String code;

	MagicType(String code) {
		this.code = code;
	}
}
