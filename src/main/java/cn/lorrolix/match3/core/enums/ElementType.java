/*
 * Maps each element code in a level file to a constant and its image path, and getElementType does
 * the reverse lookup by scanning values(). ElementFactory relies on the ordinals, so a new
 * constant must go where it keeps the listed ranges, or the factory's ranges must move with it.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Element kinds of the level files' "elements" layer. The declaration order is relied on:
 * ElementFactory picks the element class by ordinal (0-6 colours, 7-12 barrier, 13
 * hardDropableBarrier, 14 goal, 15-20 layerBarrier, 21 boss, 22 destination, 23-30 unionBarrier,
 * 31 gold, 32 clearBomb, 33 bigBomb, 34-37 smallXCrossBarrier, 38-41 add5Moves, 42-45
 * helperProducer, 46-49 bombBarrier, 50 same, 51 blank, 52 dropableBlank); randomAll and
 * spaceHolder are pure codes.
 */
public enum ElementType {
	/**
	 * The seven colour kinds are ordinals 0 to 6 and have single-letter codes.
	 */
	eleA("A", "element/eleA"),
	eleB("B", "element/eleB"),
	eleC("C", "element/eleC"),
	eleD("D", "element/eleD"),
	eleE("E", "element/eleE"),
	eleF("F", "element/eleF"),
	eleG("G", "element/eleG"),
	/**
	 * Numbered variants differ only in code and image, and their ordinals are consecutive, as the
	 * ranges in the class comment require.
	 */
	barrier("barrier", "element/barrier"),
	barrier2("barrier2", "element/barrier2"),
	barrier3("barrier3", "element/barrier3"),
	barrier4("barrier4", "element/barrier4"),
	barrier5("barrier5", "element/barrier5"),
	barrier6("barrier6", "element/barrier6"),
	hardDropableBarrier("hardDropableBarrier", "element/hardDropableBarrier"),
	goal("goal", "element/goal"),
	layerBarrier("layerBarrier", "element/layerBarrier"),
	layerBarrier2("layerBarrier2", "element/layerBarrier2"),
	layerBarrier3("layerBarrier3", "element/layerBarrier3"),
	layerBarrier4("layerBarrier4", "element/layerBarrier4"),
	layerBarrier5("layerBarrier5", "element/layerBarrier5"),
	layerBarrier6("layerBarrier6", "element/layerBarrier6"),
	boss("boss", "element/boss"),
	destination("destination", "element/destination"),
	unionBarrier("unionBarrier", "element/unionBarrier"),
	unionBarrier2("unionBarrier2", "element/unionBarrier2"),
	unionBarrier3("unionBarrier3", "element/unionBarrier3"),
	unionBarrier4("unionBarrier4", "element/unionBarrier4"),
	unionBarrierB("unionBarrierB", "element/unionBarrierB"),
	unionBarrierB2("unionBarrierB2", "element/unionBarrierB2"),
	unionBarrierB3("unionBarrierB3", "element/unionBarrierB3"),
	unionBarrierB4("unionBarrierB4", "element/unionBarrierB4"),
	gold("gold", "element/gold"),
	clearBomb("clearBomb", "element/clearBomb"),
	bigBomb("bigBomb", "element/bigBomb"),
	smallXCrossBarrier("smallXCrossBarrier", "element/smallXCrossBarrier"),
	smallXCrossBarrier2("smallXCrossBarrier2", "element/smallXCrossBarrier2"),
	smallXCrossBarrier3("smallXCrossBarrier3", "element/smallXCrossBarrier3"),
	smallXCrossBarrier4("smallXCrossBarrier4", "element/smallXCrossBarrier4"),
	/**
	 * Looked up by its code, not by its name, so getElementType("add5Moves") returns null.
	 */
	add5Moves("Z57", "element/add5Moves"),
	add5Moves2("add5Moves2", "element/add5Moves2"),
	add5Moves3("add5Moves3", "element/add5Moves3"),
	add5Moves4("add5Moves4", "element/add5Moves4"),
	helperProducer("helperProducer", "element/helperProducer"),
	helperProducer2("helperProducer2", "element/helperProducer2"),
	helperProducer3("helperProducer3", "element/helperProducer3"),
	helperProducer4("helperProducer4", "element/helperProducer4"),
	bombBarrier("bombBarrier", "element/bombBarrier"),
	bombBarrier2("bombBarrier2", "element/bombBarrier2"),
	bombBarrier3("bombBarrier3", "element/bombBarrier3"),
	bombBarrier4("bombBarrier4", "element/bombBarrier4"),
	same("same", "element/same"),
	blank("blank", "element/blank"),
	dropableBlank("dropableBlank", "element/dropableBlank"),
	/**
	 * randomAll has ordinal 53 and spaceHolder has 54, after every range the factory maps.
	 */
	randomAll("@", "element/randomAll"),
	spaceHolder("spaceHolder", "element/spaceHolder");

	public String code;
	public String imageName;

	ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	/** The type whose code is the given one, or null. */
	public static ElementType getElementType(String code) {
		if (code == null) return null;
		// The first match wins. Every code above is distinct, so at most one constant matches. The
		// comparison is case-sensitive: "a" does not find eleA.
		for (ElementType type : values()) {
			if (type.code.equals(code)) return type;
		}
		return null;
	}
}
