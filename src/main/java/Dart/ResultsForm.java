/*
 * Results form whose OK and EXIT commands both send the game back to the main menu through the
 * canvas's model.
 */
package Dart;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Formularz z wynikami gry
 */
class ResultsForm extends FormListener {
	private final DartsCanvas canvas;

	ResultsForm(DartsCanvas canvas, String title,
	        String string4okayCommand,
	        String string4exitCommand) {
		super(title, string4okayCommand, string4exitCommand);
		this.canvas = canvas;
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			canvas.model.selectMenu();
		}

		if (c.getCommandType() == Command.EXIT) {
			canvas.model.selectMenu();
		}
	}
}
