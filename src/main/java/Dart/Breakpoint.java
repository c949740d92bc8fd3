/*
 * Shows an image centred on a full-screen canvas, then moves the display to the welcome screen
 * through the model once a single 2.5-second timer fires; start() must be called to begin the
 * countdown.
 */
package Dart;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Breakpoint extends FullCanvas {
        private Image adv;
        private Darts model;
        private int h, w;

	Timer timer = new Timer();

	public Breakpoint(Darts m) {
		model = m;
		try
		{
			jbInit();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		h = getHeight();
		w = getWidth();
		adv = Image.createImage("/Dart/breakpoint.png");
	}

	void start() {
		// Cancelling the earlier timer first means repeated start() calls leave only one pending
		// switch.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		TimerTask o = new TimerTask() {
			public void run() {
				if (timer != null)
					WylaczTimer();
			}
		};

		timer.schedule(o, 2500);
	}

	final void WylaczTimer() {
		timer.cancel();
		model.selectPowitanie();
	}

	protected void paint(Graphics g) {
		g.drawImage(adv, w/2, h/2, Graphics.HCENTER | Graphics.VCENTER);
	}

}
