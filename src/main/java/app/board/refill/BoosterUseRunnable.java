/*
 * Runnable that applies a booster move: it explodes the stored step through the board group's
 * resolve handler, resets the booster view, then decrements that booster's count unless the item
 * is marked isCurrentLevel.
 */
package app.board.refill;

import app.match.level.model.ExplodeInformation;
import cn.lorrolix.entities.BoosterType;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.BoosterView;

public class BoosterUseRunnable implements Runnable {
   public final BoosterType boosterType;
   public final BoardContext owner;
   public final ExplodeInformation step;

   public BoosterUseRunnable(BoardContext owner, ExplodeInformation step, BoosterType boosterType) {
      this.owner = owner;
      this.step = step;
      this.boosterType = boosterType;
   }

   @Override
   public void run() {
      BoardGroup screen = owner.screen;
      screen.resolveHandler.explode2(step);
      BoosterView boosterView = owner.screen.screen.boosterView;
      boosterView.reset();
      // Expects boosterItems to hold an entry for boosterType; a missing one yields null and fails
      // on the next line.
      BoosterView.BoosterItem boosterItem = boosterView.boosterItems.get(boosterType);
      if (!boosterItem.isCurrentLevel) {
         boosterItem.setCount(boosterItem.count - 1);
      }
   }
}
