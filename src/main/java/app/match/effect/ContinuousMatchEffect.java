/*
 * Pipeline step with priority 1010 that rewards a streak of consecutive matches, read from
 * board.multiplier. At 3 or more, it plays a tiered sound and shows a tip word at the centre of
 * the screen. It then schedules a FinishTurnRunnable, which holds next and events, to run after
 * 0.2 seconds. Below 3, it hands the unchanged events straight to next.onComplete. In both cases
 * the step passes its events on either at once or through the delayed runnable.
 */
package app.match.effect;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import match3.game.board.ui.BoardGroup;
import framework.ScreenConfig;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import framework.util.SoundPlayer;
import common.util.GameUtils;

import java.util.Map;

public class ContinuousMatchEffect extends ActionStep {

        public ContinuousMatchEffect(BoardGroup boardGroup) {
            super(boardGroup);
            this.priority = 1010;
        }

        @Override
        public void execute(Map<String, Object> events, ActionListener next) {
            Logger.info(ContinuousMatchEffect.class.getName());
            int continuousMatch = board.multiplier;
            if (continuousMatch >= 3) {
                FinishTurnRunnable turnOver = new FinishTurnRunnable(this, next, events);
                int n = continuousMatch;
                if (n < 3) {
                    turnOver.run();
                } else {
                    String sound;
                    String message;
                    // Counts map to tiers in pairs: 3–4 good, 5–6 great, 7–8 excellent, 9–10
                    // amazing, 11 and up unbelievable; for example, a multiplier of 6 plays
                    // "sound.contnuous.match.5" and shows "great".
                    if (n == 3 || n == 4) {
                        sound = "sound.contnuous.match";
                        message = "good";
                    } else if (n == 5 || n == 6) {
                        sound = "sound.contnuous.match.5";
                        message = "great";
                    } else if (n == 7 || n == 8) {
                        sound = "sound.contnuous.match.7";
                        message = "excellent";
                    } else if (n == 9 || n == 10) {
                        sound = "sound.contnuous.match.9";
                        message = "amazing";
                    } else if (n >= 11) {
                        sound = "sound.contnuous.match.11";
                        message = "unbelievable";
                    } else {
                        sound = "sound.contnuous.match";
                        message = "good";
                    }
                    SoundPlayer.play(sound);
                    //show continuous sucess
                    GameUtils.showTip("game/tips", message, ScreenConfig.WIDTH / 2.0f, ScreenConfig.HEIGHT / 2.0f, context.getStage());

                    // Finishing the turn is delayed 0.2 seconds after the sound and tip start,
                    // rather than run at once.
                    context.addAction(Actions.delay(0.2f, Actions.run(turnOver)));
                }
            } else {
                // Streaks shorter than 3 get no feedback and the pipeline continues immediately.
                next.onComplete(events);
            }
        }
    }
