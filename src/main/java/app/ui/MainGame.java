/*
 * Runs the game's lifecycle on top of VGame. At startup it installs a phase loading screen, starts
 * a user-data sync as its init task, and shows the logo screen once the base start has run. On
 * dispose it releases the base game, then tears down the resource loaders and the animation,
 * action and particle singletons by clearing their collections and nulling their static instances.
 * The sync reads the saved user and records progress in the shared RedeemNoCodeRunnable status. It
 * then either fetches the remote account through chained finish and success runnables or syncs
 * locally when the user is not logged in.
 */
package app.ui;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;

import java.util.Map;
import java.util.Set;

import app.account.AccountService;
import app.action.ActionFactory;
import app.effect.ParticleCache;
import app.sync.SyncHelper;
import app.user.GameUser;
import app.ui.social.login.impl.GameLoginService;
import app.util.AnimationManager;
import common.util.Logger;
import framework.game.core.util.SkeletonLoader;
import game.dailyreward.PlayerData;
import game.dailyreward.RedeemNoCodeRunnable;
import game.dailyreward.RedeemSuccessRunnable;
import game.dailyreward.SyncFinishRunnable;
import game.dailyreward.UserDataCallback;

/**
 * 主游戏类。
 */
public class MainGame extends VGame{

    public MainGame(VGameListener listener) {
        super(listener);
    }

    @Override
    public void initLoadingScreen(){
        loadingScreen = new PhaseLoadingScreen(this);
    }

    @Override
    public void initTasks() {
        // The user sync is the only init task, so its status is reset each time this hook runs.
        startSync();
    }

    @Override
    public void start() {
        super.start();
        // The logo screen is requested by class only after super.start() has returned.
        setScreen(LogoScreen.class);
    }

    @Override
    public void dispose() {
        Gdx.app.log("PenguinFriends","MyGame.dispose()");
        // Base-class disposal runs first, and the singletons and loaders below are torn down after
        // it.
        super.dispose();

        PlayerData.getInstance();
        PhaseResourceLoader.getInstance().dispose();

        AnimationManager animationManager = AnimationManager.getInstance();
        Logger.debug("AnimationManager.innerDispose()");
        // The collections are emptied only when the static field is set. Each collection is
        // null-checked, and then the static reference is cleared so the old manager is no longer
        // held.
        if (AnimationManager.instance != null) {
            Map<String, AnimationManager.AnimationData> animationDataMap = animationManager.animationDataMap;
            if (animationDataMap != null) {
                animationDataMap.clear();
            }
            Map<String, Animation> animations = animationManager.animations;
            if (animations != null) {
                animations.clear();
            }
            Set<String> animationNames = animationManager.animationNames;
            if (animationNames != null) {
                animationNames.clear();
            }
            AnimationManager.instance = null;
        }

        ActionFactory actionFactory = ActionFactory.getInstance();
        Logger.debug("ActionFactory.dispose()");
        // The action list is emptied before both the field and the static instance are set to
        // null.
        actionFactory.actions.clear();
        actionFactory.actions = null;
        ActionFactory.instance = null;

        Logger.debug("Box2dHelper.dispose()");

        ParticleCache particleCache = ParticleCache.getInstance();
        Logger.debug("ParticleEffectPools.dispose()");
        // Pools are cleared and the static instance is dropped only when one exists.
        if (ParticleCache.instance != null) {
            particleCache.pools.clear();
            ParticleCache.instance = null;
        }

        // Skeleton and shared resource loaders are disposed last.
        SkeletonLoader.getInstance().dispose();
        LorroLix.resourceLoader.dispose();
    }

    private void startSync() {
        RedeemNoCodeRunnable redeemNoCodeRunnable = RedeemNoCodeRunnable.getInstance();
        // Each sync resets the shared status to 0 before deciding, and a logged-in user moves it
        // to 1.
        redeemNoCodeRunnable.status = 0;

        GameUser gameUser = PlayerData.getInstance().loadUserInfo();
        Logger.info("startSync() - gameUser=" + gameUser.user);
        if (gameUser.loggedIn) {
            redeemNoCodeRunnable.status = 1;
            SocializeUser objectUser = gameUser.user;
            // A logged-in user with no user object or object id leaves status at 1 and starts
            // neither a fetch nor a local sync.
            if (objectUser != null && objectUser.getObjectId() != null) {
                // The finish runnable is shared: the success runnable, the fetch callback and the
                // early exit below all receive it.
                SyncFinishRunnable onFinishRunnable = new SyncFinishRunnable(redeemNoCodeRunnable);
                RedeemSuccessRunnable onSuccessRunnable = new RedeemSuccessRunnable(redeemNoCodeRunnable, objectUser, gameUser, onFinishRunnable);
                Logger.info("syncUserData() - gameUser=" + gameUser);
                // If the login service is absent or reports no login, nothing is fetched: the sync
                // is finished at once (status 2), so the menu does not wait for it.
                if (LorroLix.loginService == null || !((GameLoginService) LorroLix.loginService).isLoggedIn()) {
                    onFinishRunnable.run();
                    return;
                }

                // Fetches the remote account by object id. The callback gets the user, the game
                // user and both runnables.
                AccountService.getUser(gameUser.user.getObjectId(), new UserDataCallback(gameUser.user,gameUser,onSuccessRunnable,onFinishRunnable));
            }
        } else {
            // Users who are not logged in skip the remote fetch and are synced locally, with both
            // extra arguments null.
            SyncHelper.syncLocal(gameUser, null,null);
        }
    }
}
