/*
 * Opens the level's page on the select screen when a touch on an unlocked tile is released,
 * keeping the base listener's press and release handling.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import app.level.SoundClickListener;

final class LevelCellClickListener extends SoundClickListener {	
	final LevelCell cell;
	// zero-based level index
	final int index;
	
	LevelCellClickListener(LevelCell cell, int index) {
		this.cell = cell;
		this.index = index;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		// Returning the superclass result decides whether this listener receives the matching
		// touchUp.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// page 9 with the one-based level number
		this.cell.callback.showPage(9,
				this.index+1);
		super.touchUp(event, x, y, pointer, button);
	}
}
