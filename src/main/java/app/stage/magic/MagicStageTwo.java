/*
 * Board stage for magic levels: it builds its board as a JamTileLayer, finds hints with
 * OccupiedCellView scored by ChainBonusScore, uses MagicStage as its HUD chain and MagicStepHelper
 * to resolve explosions.
 */
package app.stage.magic;

import game.board.element.LevelController;
import app.scoring.ChainBonusScore;
import app.scoring.OccupiedCellView;
import app.match3.stage.BoardStage;
import app.board.layers.BaseTileLayer;
import app.board.layers.JamTileLayer;

public class MagicStageTwo extends BoardStage {

	public MagicStageTwo(LevelController level3) {
		super(level3);
	}

	@Override
	public void initHintFinder() {
		hintFinder = new OccupiedCellView(model.controller, new ChainBonusScore(model));
	}
	
	@Override
	public BaseTileLayer createBoard(){
		return new JamTileLayer(this);
	}

	@Override
	public void initHudPanel() {
		hud = new MagicStage(this);
	}

	@Override
	public void initResolveHandler() {
		resolveHandler = new MagicStepHelper(this);
	}

}
