/*
 * Rebuilds and runs the step chain that follows each drop or explosion phase, using two board
 * queues: swapList and cellsToRefill. onElementRemoved shrinks cellsToRefill, and once it is
 * empty, checkPendingDrops either runs the post-drop steps or replays notifyExplodeFinished if
 * that method set isWon while drops were still pending. Each rebuild clears the shared handlers
 * list, adds steps, sorts them and starts the chain with handlers.execute(null). Both phases wait
 * while swapList is non-empty.
 */
package app.board.refill;

import app.autoplay.AutoPlayHandler;
import app.autoplay.AutoPlayManager;
import app.autoplay.LevelJudgeHandler;
import app.autoplay.TimeLimitHandler;
import app.match.effect.ActivateClearBombAction;
import app.match.effect.AdvanceGrowthAction;
import app.match.effect.BigBombStep;
import app.match.effect.ChainCollectStep;
import app.match.effect.ClearHelpAction;
import app.match.effect.CollectFinishedElementsAction;
import app.match.effect.CollectStep;
import app.match.effect.ContinuousMatchEffect;
import app.match.effect.CounterStep;
import app.match.effect.CrushFlyStep;
import app.match.effect.HelpNextStep;
import app.match.effect.HintAction;
import app.match.effect.HintEffectStep;
import app.match.effect.IdleCheckStep;
import app.match.effect.LightningStepAction;
import app.match.effect.MoveToMatchStep;
import app.match.effect.OnceGridCollectStep;
import app.match.effect.ReleaseLocksAction;
import app.match.effect.RefreshBoardAction;
import app.match.effect.ReshuffleBoardAction;
import app.match.effect.ResetTimerAction;
import app.match.effect.RoleMoodStep;
import app.match.effect.SuperElementHandler;
import app.match.level.model.GridTarget;
import app.match.listener.ElementEventListener;
import common.util.GameUtils;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import game.board.element.BoardCell;
import game.board.element.BoardState;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

import java.util.Collections;

/**
 * 元素下落与爆炸完成后，重建并执行后续 Handler 链。
 */
public class PostDropHandlerChain implements ElementEventListener {
   public BoardState board;

   public BoardGroup screen;

   /**
    * Shared step list; each phase clears and refills it, so only the latest phase's steps are
    * held.
    */
   public ActionListener handlers = new ActionListener();

   public PostDropHandlerChain(BoardGroup screen) {
      this.screen = screen;
      this.board = screen.model;
   }

   /**
    * Synchronized on this instance, so a removal and its emptiness check do not interleave with
    * another removal. Removing an element that is not queued still triggers checkPendingDrops if
    * the queue is already empty.
    */
   @Override
   public synchronized void onElementRemoved(Element element) {
      this.board.cellsToRefill.remove(element);
      if (this.board.cellsToRefill.size() == 0) {
         checkPendingDrops();
      }
   }

   @Override
   public synchronized void onBoardChanged(BoardCell boardCell) {
   }

   /**
    * Appends steps without clearing; checkPendingDrops clears the list first. On a finished level
    * nothing is added, so the chain runs only what the caller adds afterwards.
    */
   public void addHandlersAfterDrop() {
      Logger.info("addHandlersAfterAllElementsDropFinished()");
      if (this.board.levelFinished) {
         return;
      }
      // Controls whether the collect, bomb, lightning and super-element steps are added below.
      boolean needCheckMatch = true;
      if (AutoPlayManager.enabled) {
         TimeLimitHandler timeLimitHandler = new TimeLimitHandler(this.screen);
         this.handlers.steps.add(timeLimitHandler);
      }

      MoveToMatchStep c = new MoveToMatchStep(this.screen);
      this.handlers.steps.add(c);
      // Stops a combo when the board is not frozen, the multiplier is above 5, and either
      // checkLevelState passes or a hint target exists. Example: multiplier 6 with a hint
      // available skips the matching steps, while multiplier 5 keeps them.
      if (needCheckMatch && !this.board.isFrozen && (GameUtils.checkLevelState(this.board.levelState) || new HintAction(this.screen).findTarget(false) != null) && this.board.multiplier > 5) {
         needCheckMatch = false;
         Logger.info("needCheckMatch() - combo被强制停下来!");
      }

      if (needCheckMatch) {
         // The collect step holds two collectors, the chained one and then the once-per-grid one,
         // in that order.
         CollectStep collectStep = new CollectStep(this.screen);
         ChainCollectStep chainedCollectStep = new ChainCollectStep(this.screen);
         collectStep.collectors.add(chainedCollectStep);
         OnceGridCollectStep onceCollectStep = new OnceGridCollectStep(this.screen);
         collectStep.collectors.add(onceCollectStep);
         this.handlers.steps.add(collectStep);
         ActivateClearBombAction activateBombAction = new ActivateClearBombAction(this.screen);
         this.handlers.steps.add(activateBombAction);
         BigBombStep bigBombStep = new BigBombStep(this.screen);
         this.handlers.steps.add(bigBombStep);
         LightningStepAction lightningStep = new LightningStepAction(this.screen);
         this.handlers.steps.add(lightningStep);
         SuperElementHandler superElementHandler = new SuperElementHandler(this.screen);
         this.handlers.steps.add(superElementHandler);
      }

      // Hint, finished-element collection and reshuffle are each added only while the game is not
      // over.
      if (!this.board.gameOver) {
         HintAction hintAction = new HintAction(this.screen);
         this.handlers.steps.add(hintAction);
      }
      if (!this.board.gameOver) {
         CollectFinishedElementsAction collectFinishedElementsAction = new CollectFinishedElementsAction(this.screen);
         this.handlers.steps.add(collectFinishedElementsAction);
      }
      if (!this.board.gameOver) {
         ReshuffleBoardAction reshuffleBoardAction = new ReshuffleBoardAction(this.screen);
         this.handlers.steps.add(reshuffleBoardAction);
      }
      // Added only while moveIndex is below 1010 and the board is animating and unlocked; the 150
      // that SuperElementHandler stores in moveIndex on one path is within this bound.
      if (this.board.moveIndex < 1010 && !this.board.isLocked && this.board.animating) {
         ContinuousMatchEffect continuousMatchEffect = new ContinuousMatchEffect(this.screen);
         this.handlers.steps.add(continuousMatchEffect);
      }
      if (!this.board.gameOver && this.board.animating) {
         HelpNextStep helpNextStep = new HelpNextStep(this.screen);
         this.handlers.steps.add(helpNextStep);
      }
      // These two steps are added whenever the level is not finished, whatever the flags above.
      HintEffectStep hintEffectStep = new HintEffectStep(this.screen);
      this.handlers.steps.add(hintEffectStep);
      ResetTimerAction resetTimerAction = new ResetTimerAction(this.screen);
      this.handlers.steps.add(resetTimerAction);
      // Autoplay replaces the idle check with a level-judge step.
      if (AutoPlayManager.enabled) {
         LevelJudgeHandler levelJudgeHandler = new LevelJudgeHandler(this.screen);
         this.handlers.steps.add(levelJudgeHandler);
      } else {
         IdleCheckStep idleCheckStep = new IdleCheckStep(this.screen);
         this.handlers.steps.add(idleCheckStep);
      }
   }

   /**
    * Explode-phase counterpart of addHandlersAfterDrop: it appends only and adds nothing on a
    * finished level.
    */
   public void addHandlersAfterExplode() {
      Logger.info("addHandlersAfterAllElementsExplodeFinished()");
      if (this.board.levelFinished) {
         return;
      }

      ClearHelpAction clearHelpAction = new ClearHelpAction(this.screen);
      this.handlers.steps.add(clearHelpAction);
      RoleMoodStep roleMoodStep = new RoleMoodStep(this.screen);
      this.handlers.steps.add(roleMoodStep);

      AdvanceGrowthAction pieceStep = new AdvanceGrowthAction(this.screen);
      this.handlers.steps.add(pieceStep);
      CounterStep counterStep = new CounterStep(this.screen);
      this.handlers.steps.add(counterStep);
      ReleaseLocksAction releaseLocksAction = new ReleaseLocksAction(this.screen);
      this.handlers.steps.add(releaseLocksAction);
      CrushFlyStep crushFlyStep = new CrushFlyStep(this.screen);
      this.handlers.steps.add(crushFlyStep);
      RefreshBoardAction refreshBoardAction = new RefreshBoardAction(this.screen);
      this.handlers.steps.add(refreshBoardAction);
   }

   /**
    * Example: two cells are pending when an explosion ends, so isWon is set. The first removal
    * leaves one cell and does nothing. The second empties the queue, and with swapList empty this
    * replays the explode steps.
    */
   public void checkPendingDrops() {
      if (this.board.swapList.isEmpty()) {
         if (this.board.isWon) {
            Logger.debug(">>>>>>>>>>>>>>>>>>>333,下落完成，需要完成填充掉落队列");
            // isWon is cleared before the call so the replay happens once; with cellsToRefill
            // empty, as after onElementRemoved, notifyExplodeFinished takes its run branch.
            this.board.isWon = false;
            notifyExplodeFinished();
         } else {
            this.handlers.steps.clear();
            addHandlersAfterDrop();
            // AutoPlayHandler goes in after the drop steps, and the sort below sets its final
            // place.
            if (AutoPlayManager.enabled) {
               AutoPlayHandler autoPlayHandler = new AutoPlayHandler(this.screen);
               this.handlers.steps.add(autoPlayHandler);
            }

            // Sorted by the steps' natural ordering; the chain then starts with a null context.
            Collections.sort(this.handlers.steps);
            this.handlers.execute(null);
         }
      } else {
         // Drops ended while explosions remain queued; nothing runs until those finish.
         Logger.debug(">>>>>>>>>>>>>>>>>>>444,下落完成，但消除队列不为空,等消除完成 model.explodeInfomations.size()=" + this.board.swapList.size());
      }
   }

   /**
    * Runs the explode-phase steps only when both queues are empty; otherwise it defers to
    * whichever queue is still busy.
    */
   public void notifyExplodeFinished() {
      if (this.board.swapList.isEmpty() && this.board.cellsToRefill.isEmpty()) {
         Logger.debug("notifyAllElementsExplodeFinished()");
         // Target counters on the board and on each grid target restart at zero before the explode
         // steps run.
         this.board.targetCount = 0;
         for (GridTarget target : this.board.gridInfo.targets) {
            target.count = 0;
         }

         this.handlers.steps.clear();
         addHandlersAfterExplode();
         Collections.sort(this.handlers.steps);
         this.handlers.execute(null);
      } else if (!this.board.swapList.isEmpty()) {
         Logger.debug(">>>>>>>>>>>>>>>>>>>111,爆炸完成，但消除队列不为空，等消除完成, model.explodeInfomations.size()=" + this.board.swapList.size());
      } else {
         if (!this.board.cellsToRefill.isEmpty()) {
            // Records that the explode steps are owed; checkPendingDrops sees the flag when the
            // last drop is removed and calls back here.
            this.board.isWon = true;
            Logger.debug(">>>>>>>>>>>>>>>>>>>222,爆炸完成，但下落队列不为空，等掉落完成, 并通知掉落完成之后再填充掉落队列, model.dropElements.size()=" + this.board.cellsToRefill.size());
         }
      }
   }

}
