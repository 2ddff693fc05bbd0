/*
 * Describes one configurable action as an id, a type, a list of child actions and a map of loosely
 * typed properties, so actions nest into a tree. copy duplicates that tree recursively. getFloat
 * and getString read a property by name and convert it when asked, and toString prints the whole
 * tree, including children and properties.
 */
package com.fenvabex.common.uiediter.entry;

import com.badlogic.gdx.math.MathUtils;

import framework.base.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionDefine {

	public String actionId;
	public ActionType actionType;
	public List<ActionDefine> actions = new ArrayList<ActionDefine>(3);
	public Map<String, Object> props = new HashMap<String, Object>(5);
	
	public ActionDefine copy(){
		
		ActionDefine actionDefine = new ActionDefine();
		actionDefine.actionId = actionId;
		actionDefine.actionType = actionType;
		// The copy gets its own map, but the property values are the same objects as in the
		// source; child actions, by contrast, are copied recursively, so the new tree shares no
		// ActionDefine nodes with the original.
		actionDefine.props = new HashMap<String, Object>(props);
		if(actions.size() > 0){
			for(ActionDefine ad : actions){
				ActionDefine newAd = ad.copy();
				actionDefine.actions.add(newAd);
			}
		}
		return actionDefine;
	}
	
	/**
	 * A value written as "min,max" yields a random float within that range.
	 */
	public Float getFloat(String name){
		
		Object object = props.get(name);
		if(object != null){
			
			String str = object.toString();
			// Only the first two comma-separated parts are read: "0.5,2" gives a random float from
			// 0.5 to 2, while "3" parses to 3.0; a part that is not a number makes parseFloat
			// throw NumberFormatException.
			if(str.contains(",")){
				String[] arr = str.split(",");
				return MathUtils.random(Float.parseFloat(arr[0]), Float.parseFloat(arr[1]));
			}else
				return Float.parseFloat(object.toString());
		}
		// A missing or null property yields null, so a caller that unboxes the result to a float
		// must check for null first.
		return null;
	}

	public String getString(String name){
		
		Object object = props.get(name);
		if(object != null)
			return object.toString();
		return null;
	}
	
	@Override
	public String toString(){
		
		return CommonUtil.newBuilder("ActionDefine [id=").append(actionId).append(", actionType=")
				.append(actionType).append(", actions=").append(actions).append(", props=")
				.append(props).append("]").toString();
	}
	
	/**
	 * Every constant passes its own name as both code and declaration.
	 */
	public enum ActionType{
		
		sequence("sequence", "sequence"),
		parallel("parallel", "parallel"),
		repeat("repeat", "repeat"),
		
		scaleBy("scaleBy", "scaleBy"),
		scaleTo("scaleTo", "scaleTo"),
		moveTo("moveTo", "moveTo"),
		moveBy("moveBy", "moveBy"),
		rotateTo("rotateTo", "rotateTo"),
		rotateBy("rotateBy", "rotateBy"),
		alpha("alpha", "alpha"),
		delay("delay", "delay"),
		forever("forever", "forever"),
		
		visible("visible", "visible"),
		removeActor("removeActor", "removeActor"),
		
		bezinerMoveTo("bezinerMoveTo", "bezinerMoveTo"),
		bezinerMoveBy("bezinerMoveBy", "bezinerMoveBy"),
		parabolaMoveTo("parabolaMoveTo", "parabolaMoveTo"),
		runnable("runnable", "runnable"),
		
		;
		
		public String code;
		public String declaration;
		
		ActionType(String code, String declaration){

			this.code = code;
			this.declaration = declaration;
		}
		
	}
	
	
}
