package cn.lorrolix.match3.core.entity;

import app.match.level.model.TargetPair;
import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A level's goal: its type, the move limit and the targets (each a PassConditionType.type string
 * with a count).
 */
public class PassCondition {
	public PassConditionType passConditionType;
	public int moveLimit;
	public List<TargetPair> targets = new ArrayList<TargetPair>();

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public List<TargetPair> getTargets() {
		return targets;
	}

	/** The first target of the given type, or null. */
	public TargetPair getTarget(String type) {
		for (TargetPair target : targets) {
			if (target.type.equals(type)) {
				return target;
			}
		}
		return null;
	}

	/** The index (from 1) of the first unfinished target of the given type, or 0 if none. */
	public int findUnfinishedTargetId(String type) {
		for (TargetPair target : targets) {
			if (target.type.equals(type) && !target.isCompleted()) {
				return target.index;
			}
		}
		return 0;
	}
}
