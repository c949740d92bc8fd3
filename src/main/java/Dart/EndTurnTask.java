/*
 * Timer task that ends the player screen by calling endTask on its canvas when it fires.
 */
package Dart;

import java.util.TimerTask;

class EndTurnTask extends TimerTask {
	private final DartsCanvas canvas;

	EndTurnTask(DartsCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.endTask();
	}

}
