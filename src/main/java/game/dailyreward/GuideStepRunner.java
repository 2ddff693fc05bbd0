/*
 * Builds the overlay for one guide step when its delayed action fires: it finds the delegate
 * actors named in the step on the current screen, darkens everything around the first one with
 * four rectangles, and adds a frame, a text panel, an optional finger and a skip button to
 * GuideManager.maskGroup. The frame forwards touches to the delegate or delegates, and a click or
 * long-press listener removes the mask and calls onFinish to move to the next step. Finally it
 * re-enables touch that runNextStep turned off and runs any per-step callback registered under the
 * step's id.
 */
package game.dailyreward;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.common.LorroLix;

import framework.ScreenConfig;
import framework.util.AssetLoader;
import common.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideStepRunner implements Runnable{

	public final GuideManager owner;
	public final GuideManager.GuideEntry guideEntry;
	public final GuideManager.GuideStep step;
	public final Runnable onFinish;

	public GuideStepRunner(GuideManager owner, GuideManager.GuideEntry guideEntry, GuideManager.GuideStep step, Runnable onFinish){
		this.owner = owner;
		this.guideEntry = guideEntry;
		this.step = step;
		this.onFinish = onFinish;
	}

	@Override
	public void run(){
		//将该step的内容构建出来

		final GuideManager.GuideEntry ge = guideEntry;
		final GuideManager.GuideStep gs = step;
		Runnable onFinish = this.onFinish;

		//委托actor们
		List<Actor> dlgActors = new ArrayList<Actor>();

		//委托者可以是多个，用逗号分隔
		if(gs.delegateActor != null){
			VScreen screen = GameHolder.get().getCurrScreen();
			String[] actorIds;
			// Example: "btnA,btnB" gives two ids; a value without a comma is used as a single id.
			if(gs.delegateActor.contains(",")){
				actorIds = gs.delegateActor.split(",");
			}
			else{
				actorIds = new String[]{gs.delegateActor};
			}
			if(actorIds != null && actorIds.length > 0){
				for(String actorId : actorIds){
					Actor actor = screen.findActor(actorId);
					// Ids not found on the screen are skipped; if none are found no overlay is
					// built, and only the touch restore and step callback below run.
					if(actor != null){
						dlgActors.add(actor);
					}
				}
			}
		}

		//如果委托者有效，则说明是引导针对已存在的界面
		if(!dlgActors.isEmpty()){
			//以第一个委托者来定位遮罩
			Actor dlgActor = dlgActors.get(0);
			// Stage position of the delegate's bottom-left corner, used for the hole, the text and
			// the finger.
			Vector2 vector2 = dlgActor.localToStageCoordinates(new Vector2());

			//最小引导框的留边
			float MINPADDING = 20;

			//坐标必须反向定位
			float maskX = vector2.x - gs.paddingLeft - MINPADDING;
			float maskY = vector2.y - gs.paddingBottom - MINPADDING;
			//而范围则是正向计算
			float maskWidth = dlgActor.getWidth() + gs.paddingRight + gs.paddingLeft + MINPADDING * 2;
			float maskHeight = dlgActor.getHeight() + gs.paddingTop + gs.paddingBottom + MINPADDING * 2;

			//获得遮罩框坐标和范围，已在指定留边信息后，增加最小遮罩留边
			owner.maskGroup = new Group();

			//上下左右四张裁切图拼接成一个框
			Rectangle rect = new Rectangle(maskX, maskY, maskWidth, maskHeight);
			// Above, below, left and right of the hole; together they cover the whole ScreenConfig
			// area except the hole itself.
			Rectangle[] boundaryList = new Rectangle[]{
				new Rectangle(0, rect.y + rect.height, ScreenConfig.width, ScreenConfig.height - (rect.y + rect.height)),
				new Rectangle(0, 0, ScreenConfig.width, rect.y),
				new Rectangle(0, rect.y, rect.x, rect.height),
				new Rectangle(rect.x + rect.width, rect.y, ScreenConfig.width - (rect.x + rect.width), rect.height),
			};

			for(int i = 0; i < 4; i++){
				Rectangle boundary = boundaryList[i];
				// 75% opaque black; the 100x100 size is replaced by setBounds on the next line.
				Actor mask = AssetLoader.createColorActor(new Color(0, 0, 0, 0.75f), 100, 100);
				mask.setBounds(boundary.x, boundary.y, boundary.width, boundary.height);
				owner.maskGroup.addActor(mask);
			}


			//边框效果
			Actor grayFrame = GameUtils.createActor("grayBgFrame");
			grayFrame.setBounds(maskX, maskY, maskWidth, maskHeight);
			owner.maskGroup.addActor(grayFrame);

			//提示话术效果
			Group guide = GameUtils.createActorOfType("guide", Group.class);
			float actorY;
			//如果文字在顶部（提示区域的上方），则
			if(gs.textY > 0){
				actorY = vector2.y + dlgActor.getHeight() + gs.paddingTop + gs.textY;
			}
			//如果文字在底部
			else{
				actorY = vector2.y - guide.getHeight() - gs.paddingBottom - gs.textY;
			}
			//文字居中
			guide.setPosition(ScreenConfig.width / 2 - guide.getWidth() / 2, actorY);
			Label label = guide.findActor("textLabel");
			label.setText(LorroLix.localization.getString(gs.textKey));

			owner.maskGroup.addActor(guide);


			//手指效果
			//是否显示手指
			if(gs.showFinger){
				Actor finger = GameUtils.createActor("fingerClick");
				finger.setTouchable(Touchable.disabled);
				// The finger is placed at the delegate's centre and lowered by its own height so
				// its top edge sits at the centre, then shifted by the offsets.
				finger.setPosition(vector2.x + dlgActor.getWidth() / 2 + gs.fingerOffsetX, vector2.y + dlgActor.getHeight() / 2 - finger.getHeight() + gs.fingerOffsetY);
				// Fades out over 1 second and back in over 1 second, repeating until the mask is
				// removed.
				finger.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 1f), Actions.alpha(1.0f, 1f))));
				owner.maskGroup.addActor(finger);
			}

			//是否可以跳过
			Actor skipBtn = owner.maskGroup.findActor("skip");
			if(gs.canSkip){
				skipBtn.setVisible(true);
				skipBtn.addListener(new SkipListener(owner, ge));
			}
			else{
				skipBtn.setVisible(false);
			}

			//将了遮罩框加入到容器节点
			owner.stage.addActor(owner.maskGroup);

			//如果只有1个委托者，则一点就触发
			if(dlgActors.size() == 1){
				Actor target = dlgActors.get(0);
				// With one delegate every event on the frame is forwarded to it.
				grayFrame.addListener(new FireEventListener(owner, target));
			}
			//如果有多个委托者，则有多点触控
			else if(dlgActors.size() > 1){
				// With several delegates, each touch is forwarded only to the delegate under the
				// finger.
				grayFrame.addListener(new MultiTouchListener(owner, grayFrame, dlgActors));
			}

			//点击某个活动节点ui后续自动触发某个逻辑的情况
			if("click".equals(gs.eventType)){
				// This listener, added after the forwarding one, removes the mask and advances to
				// the next step; with any other eventType no listener here advances the step.
				grayFrame.addListener(new ClickCallbackListener(owner, onFinish));
			}
			//非点击ui，而是长按某个活动节点ui后续自动触发某个逻辑
			else if("longPress".equals(gs.eventType)){
				grayFrame.addListener(new LongPressCallbackListener(owner, onFinish));
			}
		}

		//恢复触摸，并执行该步骤的回调
		VScreen currentScreen = GameHolder.get().getCurrScreen();
		if(currentScreen != null){
			currentScreen.setCanTouch(true);
		}
		if(gs.id != null){
			// Callbacks are looked up by step id; a null map or an id with no entry runs nothing.
			Runnable runnable = guideEntry.callbacks == null ? null : guideEntry.callbacks.get(gs.id);
			if(runnable != null){
				runnable.run();
			}
		}
	}
}
