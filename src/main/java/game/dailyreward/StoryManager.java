/*
 * Loads story definitions and speaking roles from storys.xml and plays a story's steps one after
 * another. getStory and findValidStory choose an entry based on saved storySeq progress or an
 * unused first-time flag, and playNextStory removes the next step, schedules a StoryStepRunner on
 * the stage after its delay, and is called again by the runner's finish callback. When no steps
 * remain it saves progress to PlayerData settings and runs the story's end callback. The
 * singleton's stage and maskGroup are shared with the step runner.
 */
package game.dailyreward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import common.util.GameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryManager{
	public static StoryManager instance;
	//所有的剧情
	public Map<String, StoryEntry> stories;
	//所有的角色
	public Map<String, StoryRole> roles;

	//剧情配置文件storys.xml
	public File storysFile;
	//元素即文件内容的装载时间
	public Long loadTime;
	//文件最后修改时间
	public Long fileModifiedTime;

	//用来摆放剧情ui
	public Group stage;
	//指向剧情ui
	public Group maskGroup;
	//指向当前剧情
	public String currentStoryId;

	/**
	 * roles is left null here and is only filled by getInstance after parsing.
	 */
	public StoryManager(){
		storysFile = GameUtils.getFile("storys.xml");
		stories = new HashMap<String, StoryEntry>();
		loadTime = System.currentTimeMillis();
		fileModifiedTime = System.currentTimeMillis();
	}

	public static synchronized StoryManager getInstance(){
		if(instance == null){
			instance = new StoryManager();
			Object[] arr = instance.parseStorys("storys.xml");
			// The casts rely on parseStorys returning stories at index 0 and roles at index 1.
			instance.stories = (Map<String, StoryEntry>)arr[0];
			instance.roles = (Map<String, StoryRole>)arr[1];
		}

		return instance;
	}

	public final StoryEntry getStory(String id){
		//尝试获取当前id的剧情
		StoryEntry se = findValidStory(id);
		if(se == null){
			//尝试获取下一步剧情
			se = findValidStory(id + "_" + GameUtils.getInteger(PlayerData.getInstance().settings, "storySeq", 0));
		}
		return se;
	}

	public final StoryEntry findValidStory(String id){
		StoryEntry story = stories.get(id);
		if(story != null){
			// Progress is read once per call, before the seq comparison.
			int storySeq = GameUtils.getInteger(PlayerData.getInstance().settings, "storySeq", 0);

			//seq大于已完成的剧情进度，或是还没播放过的首次剧情，才可用
			if(story.seq > storySeq){
				//通过
			}
			else{
				// A story whose seq is already reached can still play once if marked firstTime and
				// its type flag is not yet set.
				if(story.firstTime){
					if(!PlayerData.getInstance().getBoolean(story.type, false)){
						//如果是首次调用
					}
					else{
						story = null;
					}
				}
				else{
					story = null;
				}
			}
		}
		return story;
	}

	/**
	 * Entries are cached in the stories map, and playNextStory removes steps from the list, so an
	 * entry plays its steps only once per process.
	 */
	public class StoryEntry{
		public List<StoryStep> steps;
		public Runnable callback;
		//剧情进度序号
		public int seq;
		public String type;
		public boolean firstTime;

		public Map<String, Runnable> callbacks;
	}

	public class StoryStep{
		//角色id，区别于step.id
		public String roleId;
		public String key;
		public String ui;
		public float delay;
		public boolean showCoverBg;
		public boolean canSkip;
		//回调id，用于执行回调
		public String id;
	}

	public class StoryRole{
		public String id;
		public String name;
		public String image;
	}

	/**
	 * Returns an Object array of the story map and the role map, in that order.
	 */
	public Object[] parseStorys(String storys){
		String xml = GameUtils.readFileString(storys);

		fileModifiedTime = storysFile.lastModified();
		loadTime = System.currentTimeMillis();

		XmlReader reader = new XmlReader();
		Element root = reader.parse(xml);

		Map<String, StoryEntry> entries = new HashMap<String, StoryEntry>();

		// Only Story children become stories; every child of a Story, whatever its tag, becomes a
		// step.
		for(Element story:root.getChildrenByName("Story")){
			StoryEntry ge = new StoryEntry();
			List<StoryStep> steps = new ArrayList<StoryStep>();

			//一个<story>下面有多个<step>
			for(int j = 0, m = story.getChildCount(); j < m; j++){
				Element step = story.getChild(j);
				StoryStep gs = new StoryStep();

				String roleId = step.getAttribute("roleId", null);
				String key = step.getAttribute("key", null);
				String ui = step.getAttribute("ui", null);

				boolean showCoverBg = step.getBooleanAttribute("showCoverBg", true);
				// Story steps default canSkip to false and showCoverBg to true.
				boolean canSkip = step.getBooleanAttribute("canSkip", false);
				float delay = step.getFloatAttribute("delay", 0);
				String id = step.getAttribute("id", null);

				gs.key = key;
				gs.roleId = roleId;
				gs.delay = delay;
				gs.key = key;
				gs.ui = ui;
				gs.id = id;
				gs.showCoverBg = showCoverBg;
				gs.canSkip = canSkip;
				steps.add(gs);
			}

			//seq、类型、首次标记、步骤
			int seq = story.getIntAttribute("seq");
			String type = story.getAttribute("type", "");
			String firstTime = story.getAttribute("firstTime", "false");
			ge.steps = steps;
			ge.seq = seq;
			ge.type = type;
			ge.firstTime = Boolean.parseBoolean(firstTime);

			// Keyed by type, which is "" when absent, so stories without a type overwrite each
			// other under one key.
			entries.put(ge.type, ge);
		}

		Map<String, StoryRole> roles = new HashMap<String, StoryRole>();
		// If the Roles element is missing this is null and the loop below throws
		// NullPointerException.
		Element rolesElement = root.getChildByName("Roles");
		for(Element roleElement:rolesElement.getChildrenByName("Role")){
			StoryRole roleEntry = new StoryRole();
			String id = roleElement.getAttribute("id", null);
			String name = roleElement.getAttribute("name", null);
			String image = roleElement.getAttribute("image", null);
			roleEntry.id = id;
			roleEntry.name = name;
			roleEntry.image = image;
			// Keyed by role id; StoryStep.roleId refers to these keys.
			roles.put(roleEntry.id, roleEntry);
		}

		return new Object[]{entries, roles};
	}

	//剧情逻辑
	public final boolean playNextStory(StoryEntry se){
		if(se != null){
			if(se.steps.size() > 0){
				//取出第一步
				StoryStep gs = se.steps.remove(0);

				Runnable onFinish = new Runnable(){
					@Override
					public void run(){
						playNextStory(se);
					}
				};

				StoryStepRunner storyStepRunner = new StoryStepRunner(StoryManager.this, se, gs, onFinish);
				//通过延迟时间来控制该步骤的开始
				stage.addAction(Actions.delay(gs.delay, Actions.run(storyStepRunner)));

				return true;
			}
		}
		else{
			return false;
		}

		//标记
		if(se.firstTime){
			GameUtils.putBoolean(PlayerData.getInstance().settings, se.type, true, true);
		}
		else{
			GameUtils.putInteger(PlayerData.getInstance().settings, "storySeq", se.seq, true);
		}

		//剧情播放结束，执行回调
		if(se.callback != null){
			// The end callback runs after progress is saved.
			se.callback.run();
		}

		return false;
	}
}
