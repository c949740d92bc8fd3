package Dart;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Runs Dart.Darts in MicroEmulator's headless device inside the test JVM, with its RecordStore in
 * memory, and works its keys and commands as the phone would.
 */
class Phone {
	private static final ByteArrayOutputStream wyjscie = new ByteArrayOutputStream();
	private static boolean uruchomiony = false;
	private static Darts ostatni;

	/** Starts the MIDlet with an empty store, or with the store the last one left. */
	static synchronized Darts start(boolean czystySklep) throws Exception {
		if (!uruchomiony) {
			uruchomiony = true;
			final PrintStream konsola = System.out;
			System.setOut(new PrintStream(konsola) {
				public void write(byte[] b, int off, int len) {
					super.write(b, off, len);
					synchronized (wyjscie) {
						wyjscie.write(b, off, len);
					}
				}
			});
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "Dart.Darts"});
		}
		else {
			Darts stary = Darts.instance;
			if (stary != null)
				MIDletBridge.getMIDletAccess(stary).destroyApp(true);
			if (ostatni != null)
				zatrzymaj(ostatni);
			if (czystySklep)
				MIDletBridge.getRecordStoreManager().deleteStores();
			Darts.instance = null;
			Method m = org.microemu.app.Common.class.getDeclaredMethod("getInstance");
			m.setAccessible(true);
			((org.microemu.app.Common) m.invoke(null)).initMIDlet(true);
		}
		for (int i = 0; i < 100 && Darts.instance == null; i++)
			Thread.sleep(50);
		Darts d = Darts.instance;
		ostatni = d;
		czekajNa(d, Breakpoint.class);
		return d;
	}

	/** Puts an old canvas's animation thread to sleep instead of spinning on its flag. */
	static void zatrzymaj(Darts d) throws Exception {
		DartsCanvas c = (DartsCanvas) pole(d, "canvas");
		c.reka = nieruchomaReka(c);
		c.rzucanie = true;
	}

	/** A hand that does not sway, so a dart lands where the aim is. */
	static Hand nieruchomaReka(DartsCanvas c) {
		return new Hand(c) {
			public void move() {
			}
		};
	}

	static DisplayAccess ekran(Darts d) {
		return MIDletBridge.getMIDletAccess(d).getDisplayAccess();
	}

	/** Waits for a screen of the given class, or with the given title. */
	static Displayable czekajNa(Darts d, Object rodzajLubTytul) throws Exception {
		for (int i = 0; i < 100; i++) {
			Displayable s = ekran(d).getCurrent();
			if (s != null && (rodzajLubTytul.equals(s.getTitle())
			        || rodzajLubTytul instanceof Class && ((Class) rodzajLubTytul).isInstance(s)))
				return s;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + rodzajLubTytul + " on screen: " + ekran(d).getCurrent());
	}

	/** Presses a key and waits until the event thread has handled it. */
	static void klawisz(Darts d, int kod) throws Exception {
		ekran(d).keyPressed(kod);
		ekran(d).keyReleased(kod);
		final Object znak = new Object();
		final boolean[] gotowe = new boolean[1];
		synchronized (znak) {
			javax.microedition.lcdui.Display.getDisplay(d).callSerially(new Runnable() {
				public void run() {
					synchronized (znak) {
						gotowe[0] = true;
						znak.notify();
					}
				}
			});
			while (!gotowe[0])
				znak.wait(5000);
		}
	}

	/** Picks entry i of the list on screen. */
	static void wybierz(Darts d, int i) throws Exception {
		List l = (List) ekran(d).getCurrent();
		l.setSelectedIndex(i, true);
		ekran(d).commandAction(List.SELECT_COMMAND, l);
	}

	/** Gives the screen's command of the given type. */
	static void polecenie(Darts d, Displayable s, int typ) throws Exception {
		ekran(d).commandAction(new Command("", typ, 1), s);
	}

	static Object pole(Object o, String nazwa) throws Exception {
		Field f = o.getClass().getDeclaredField(nazwa);
		f.setAccessible(true);
		return f.get(o);
	}

	static int liczba(Object o, String nazwa) throws Exception {
		return ((Integer) pole(o, nazwa)).intValue();
	}

	static int znacznik() {
		return wypisane(0).length();
	}

	/** What the program printed since the mark. */
	static String wypisane(int od) {
		synchronized (wyjscie) {
			return wyjscie.toString().substring(od);
		}
	}
}
