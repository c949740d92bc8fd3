/*
 * Base Form that listens to its own commands: the constructor adds an OK and an EXIT command for
 * each label that is not null, then calls the jbFurtherInit hook.
 */
package Dart;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Super class created for forms with commands
 */

public abstract class FormListener extends Form
		implements CommandListener {
	private String ok_button;
	private String exit_button;

	public FormListener(String title,
	        String okB,
	        String exitB) {
		super(title);
		ok_button = okB;
		exit_button = exitB;
		// Errors during setup are printed, and the form is still built.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.print(ex.getMessage());
		}
	}

	private void jbInit() throws Exception {
		this.setCommandListener(this);

		// Okay command
		if (ok_button != null) {
			addCommand(new Command(ok_button, Command.OK, 1));
		}

		// Exit command
		if (exit_button != null) {
			addCommand(new Command(exit_button, Command.EXIT, 1));
		}

		// jbFurtherInit runs inside the superclass constructor, before a subclass's own fields are
		// assigned, so an override cannot use them yet.
		jbFurtherInit();
	}

	/**
	 * Further implementation - implemented in inheriting classes
	 */
	protected void jbFurtherInit() throws Exception {
	}

	/**
	 * Command action - implemented in inheriting classes
	 * 
	 * @param command
	 *            event occured command
	 * @param displayable
	 *            event source item
	 */
	public void commandAction(Command command, Displayable displayable) {

	}

}
