/*
 * Loads guide definitions from guides.xml into a map keyed by each guide's type, decides which
 * guide may run for the player's saved progress, and plays its steps one at a time.
 * startGuideWithCallbacks selects an entry through getGuide and findValidGuide, then runNextStep
 * schedules a GuideStepRunner on the stage after the step's delay; the runner's finish callback
 * calls runNextStep again until the steps run out. Progress is kept in PlayerData settings:
 * guideSeq for numbered guides and a boolean per type for one-shot guides. The singleton's stage,
 * maskGroup, touchPoint and currentGuideId are shared with the runner and listeners, so only one
 * guide's mask and stage are tracked at a time.
 */
package game.dailyreward;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import common.util.GameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 引导管理器。
 */
public class GuideManager{
	/**
	 * Created lazily by getInstance, which also fills guides from the XML.
	 */
	public static GuideManager instance;

	/**
	 * Group that masks and delayed step actions are added to; set on each start call.
	 */
	public Group stage;
	/**
	 * Id of the guide being played; getGuide refuses this id, and runNextStep clears it to null
	 * once all steps finish.
	 */
	public String currentGuideId;

	//触摸点坐标
	public Vector2 touchPoint = new Vector2();

	//引导配置文件XML
	public File guidesFile;

	//所有的引导
	public Map<String, GuideEntry> guides;
	//装载时间
	public Long loadTime;
	//文件最后修改时间
	public Long fileModifiedTime;

	/**
	 * Sets both timestamps to now so they are non-null before loadGuides overwrites them.
	 */
	public GuideManager(){
		guidesFile = GameUtils.getFile("guides.xml");
		guides = new HashMap<>();
		loadTime = System.currentTimeMillis();
		fileModifiedTime = System.currentTimeMillis();
	}

	//将事件转发给委托actor
	public static void fireEvent(GuideManager manager, Event event, Actor actor){
		if(actor != null){
			actor.fire(event);
		}
	}

	//查找触摸点命中的委托actor，没有命中则返回null
	public static Actor findHitActor(GuideManager manager, Actor actor, List actors, float x, float y){
		// Tests delegates in list order and returns the first hit, so overlapping delegates
		// resolve to the earlier one.
		Iterator iterator = actors.iterator();
		while(iterator.hasNext()){
			Actor target = (Actor)iterator.next();
			// touchPoint is reset from the listener's local (x, y) on every pass because
			// stageToLocalCoordinates below overwrites it in place.
			actor.localToStageCoordinates(manager.touchPoint.set(x, y));
			target.stageToLocalCoordinates(manager.touchPoint);
			// Passing true only counts touchable actors as hits.
			if(target.hit(manager.touchPoint.x, manager.touchPoint.y, true) != null){
				return target;
			}
		}
		return null;
	}

	public static synchronized GuideManager getInstance(){
		if(instance == null){
			instance = new GuideManager();
			// Guides are parsed once per process; later edits to the file are not reloaded here.
			instance.guides = instance.loadGuides("guides.xml");
		}

		return instance;
	}

	/**
	 * Holds the current step's overlay; each GuideStepRunner replaces it and the click, long-press
	 * and skip listeners remove it.
	 */
	public Group maskGroup;

	public final GuideEntry getGuide(String id){
		//确保每次运行时，正在运行的引导必须唯一
		if(java.util.Objects.equals(id, currentGuideId)){
			// The same id cannot start while it is running; because Objects.equals(null, null) is
			// true, a null id is also refused while no guide runs.
			return null;
		}

		//尝试获取当前id的引导
		GuideEntry ge = findValidGuide(id);
		// Falls back to a progress-suffixed id: for id "shop" with saved guideSeq 2 it looks up
		// "shop_2".
		if(ge == null){
			//尝试获取下一步引导
			ge = findValidGuide(id + "_" + GameUtils.getInteger(PlayerData.getInstance().settings, "guideSeq", 0));
		}
		return ge;
	}

	/**
	 * Returns the entry only if its seq rule allows it now, otherwise null; a missing id also
	 * gives null.
	 */
	public final GuideEntry findValidGuide(String id){
		GuideEntry ge = guides.get(id);
		if(ge != null){
			//seq=0，可以被反复使用
			if(ge.seq == 0){
				//通过
			}
			//seq>0，仅当seq大于已完成的引导进度时可用
			else if(ge.seq > 0){
				// Example: seq 3 with saved guideSeq 2 passes; once guideSeq reaches 3 the entry
				// is rejected.
				int guideSeq = GameUtils.getInteger(PlayerData.getInstance().settings, "guideSeq", 0);
				if(ge.seq > guideSeq){
					//通过
				}
				else{
					ge = null;
				}
			}
			//seq=-1，用完即弃
			else if(ge.seq == -1){
				// One-shot guides are gated by a boolean in PlayerData named by the entry's type,
				// which markGuideDone sets to true.
				if(!PlayerData.getInstance().getBoolean(ge.type, false)){
					//如果是首次调用
				}
				else{
					ge = null;
				}
			}
		}
		// A seq below -1 matches no branch, so such an entry is returned unchanged.
		return ge;
	}

	/**
	 * Entries are cached in the guides map and reused across runs, so stepIndex, callback and
	 * callbacks carry over until overwritten.
	 */
	public class GuideEntry{
		public List<GuideStep> steps;
		public Runnable callback;
		//0：无条件执行，>0需要进步执行，-1：只执行一次
		public int seq;
		public String type;

		//当前正在执行的step，即第几步
		public int stepIndex = 0;

		/**
		 * Per-step callbacks keyed by a step's id; GuideStepRunner runs the matching one after the
		 * step is shown.
		 */
		public Map<String, Runnable> callbacks;
	}

	public class GuideStep{
		public float paddingTop;
		public float paddingBottom;
		public float paddingLeft;
		public float paddingRight;

		public float fingerOffsetX;
		public float fingerOffsetY;

		public String textKey;
		public float textY;

		public float delay;
		public String delegateActor;
		public String eventType;

		public boolean showFinger;
		public boolean canSkip;

		public String id;
	}

	/**
	 * The XML is read from path, but the modified time is always taken from guidesFile.
	 */
	public Map<String, GuideEntry> loadGuides(String path){
		String xml = GameUtils.readFileString(path);

		fileModifiedTime = guidesFile.lastModified();
		loadTime = System.currentTimeMillis();

		XmlReader reader = new XmlReader();
		Element root = reader.parse(xml);

		Map<String, GuideEntry> guides = new HashMap<>();
		for(int i = 0, n = root.getChildCount(); i < n; i++){
			Element guide = root.getChild(i);
			// getAttribute without a default throws if a guide has no type attribute; this value
			// becomes the map key.
			String type = guide.getAttribute("type");

			GuideEntry ge = new GuideEntry();
			List<GuideStep> steps = new ArrayList<>();

			//一个<Guide>下面有多个<Step>
			for(int j = 0, m = guide.getChildCount(); j < m; j++){
				Element step = guide.getChild(j);
				GuideStep gs = new GuideStep();

				String padding = step.getAttribute("padding", null);
				String fingerOffset = step.getAttribute("fingerOffset", null);
				// showFinger and canSkip default to true when the attribute is absent.
				boolean showFinger = step.getBooleanAttribute("showFinger", true);
				boolean canSkip = step.getBooleanAttribute("canSkip", true);
				String delegateActor = step.getAttribute("delegateActor", null);
				String eventType = step.getAttribute("eventType", null);
				String key = step.getAttribute("key", null);
				float textX = step.getFloatAttribute("textX", 0);
				float textY = step.getFloatAttribute("textY", 0);
				float delay = step.getFloatAttribute("delay", 0);
				String id = step.getAttribute("id", null);

				if(padding != null){
					// padding is "top,bottom,left,right", e.g. "10,0,5,5"; fewer than four values
					// throws ArrayIndexOutOfBoundsException and a non-number throws
					// NumberFormatException.
					String[] arr = padding.split(",");
					gs.paddingTop = Float.parseFloat(arr[0]);
					gs.paddingBottom = Float.parseFloat(arr[1]);
					gs.paddingLeft = Float.parseFloat(arr[2]);
					gs.paddingRight = Float.parseFloat(arr[3]);
				}
				if(fingerOffset != null){
					// fingerOffset is "x,y" and moves the finger from the delegate's centre.
					String[] arr = fingerOffset.split(",");
					gs.fingerOffsetX = Float.parseFloat(arr[0]);
					gs.fingerOffsetY = Float.parseFloat(arr[1]);
				}
				gs.textKey = key;
				gs.textY = textY;
				gs.delay = delay;
				gs.delegateActor = delegateActor;
				gs.eventType = eventType;
				gs.showFinger = showFinger;
				gs.canSkip = canSkip;
				gs.id = id;
				steps.add(gs);
			}

			//seq、类型、步骤
			int seq = guide.getIntAttribute("seq", 0);
			String typeText = guide.getAttribute("type", "");
			ge.steps = steps;
			ge.seq = seq;
			ge.type = typeText;

			// Keyed by type, so a later guide with the same type replaces an earlier one.
			guides.put(type, ge);
		}
		return guides;
	}

	/**
	 * 标记某个引导已完成
	 */
	public final void markGuideDone(GuideEntry ge){
		// seq -1 stores true under the type key so findValidGuide never returns it again.
		if(ge.seq == -1){
			GameUtils.putBoolean(PlayerData.getInstance().settings, ge.type, true, true);
		}
		else if(ge.seq > 0){
			// Saves this entry's seq as the new guideSeq, e.g. finishing seq 4 writes 4, which
			// rejects every entry with seq 4 or lower.
			GameUtils.putInteger(PlayerData.getInstance().settings, "guideSeq", ge.seq, true);
		}
		else if(ge.seq == 0){
			// Only repeatable guides rewind stepIndex; other entries keep it at the end of their
			// steps.
			ge.stepIndex = 0;
		}
	}

	//把即将要显示的step转换成callback，并添加到延时动画上去，然后由动画系统来调度。
	public final boolean runNextStep(GuideEntry ge){
		if(ge != null && ge.steps != null){
			if(ge.stepIndex < ge.steps.size()){
				GuideStep step = ge.steps.get(ge.stepIndex);

				// The index advances before the delayed run, so the step scheduled here is not
				// picked again when onFinish recurses.
				ge.stepIndex++;
				Runnable onFinish = new Runnable(){
					@Override
					public void run(){
						runNextStep(ge);
					}
				};
				GuideStepRunner guideStepRunner = new GuideStepRunner(GuideManager.this, ge, step, onFinish);
				//步骤显示之前禁止触摸
				VScreen currentScreen = GameHolder.get().getCurrScreen();
				if(currentScreen != null){
					currentScreen.setCanTouch(false);
				}

				//由步骤内的延迟来控制该步骤的开始
				stage.addAction(Actions.delay(step.delay, Actions.run(guideStepRunner)));

				return true;
			}
			else{
				//标记
				markGuideDone(ge);

				//所有步骤执行完，执行回调
				if(ge.callback != null){
					ge.callback.run();
				}

				// Clearing the id lets getGuide accept this guide again.
				currentGuideId = null;
			}
		}
		return false;
	}

	/**
	 * 开始一个引导
	 * @param guideId  引导id
	 * @param stage    场景节点
	 * @param callback 播放结束后回调
	 */
	public boolean startGuide(String guideId, Group stage, Runnable callback){
		// Same as startGuideWithCallbacks with no per-step callbacks.
		return startGuideWithCallbacks(guideId, stage, callback, null);
	}

	/**
	 * 开始一个引导，同时带有多个回调
	 * @param guideId    引导id
	 * @param stage      场景节点
	 * @param callback   播放结束后回调
	 * @param callbackMap 引导回调方法组
	 */
	public boolean startGuideWithCallbacks(String guideId, Group stage, Runnable callback, Map<String, Runnable> callbackMap){
		//场景节点是用来添加遮罩的
		if(stage == null){
			// Without a group nothing can be shown, so the end callback runs at once and false is
			// returned.
			if(callback != null){
				callback.run();
			}
			return false;
		}

		this.stage = stage;
		GuideEntry ge = getGuide(guideId);
		if(ge != null){
			// Callbacks are stored on the cached entry, replacing those from any earlier run.
			ge.callback = callback;
			ge.callbacks = callbackMap;
			// Recorded before the first step so a repeat start with the same id is refused by
			// getGuide.
			this.currentGuideId = guideId;
			return runNextStep(ge);
		}
		else{
			if(callback != null){
				// When no guide qualifies, the end callback still runs at once so the caller's
				// flow continues.
				callback.run();
			}
			return false;
		}
	}
}
