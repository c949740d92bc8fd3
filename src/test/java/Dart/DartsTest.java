package Dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * One test for each job of the MIDlet, run as MicroEmulator runs it; see Phone.
 */
public class DartsTest {
	static final int LEWY = -6, PRAWY = -7;

	/** Starts the MIDlet and waits for the welcome screen. */
	static Darts powitanie(boolean czystySklep) throws Exception {
		Darts d = Phone.start(czystySklep);
		Phone.czekajNa(d, Powitanie.class);
		return d;
	}

	/**
	 * Presses the left soft key on the welcome screen and returns the menu it opens.
	 */
	static Menu menu(boolean czystySklep) throws Exception {
		Darts d = powitanie(czystySklep);
		Phone.klawisz(d, LEWY);
		return (Menu) Phone.czekajNa(d, Menu.class);
	}

	/** From the menu, starts a game of the given list entry and player count. */
	static DartsCanvas nowaGra(Darts d, int gra, int gracze) throws Exception {
		// With kontynuuj set, entry 0 is " Kontynuuj" and every other entry moves down one, so the
		// new-game entry is at 1 instead of 0.
		Phone.wybierz(d, ((Menu) Phone.ekran(d).getCurrent()).kontynuuj ? 1 : 0);
		Phone.czekajNa(d, RodzajGry.class);
		Phone.wybierz(d, gra);
		Phone.czekajNa(d, IleGraczy.class);
		// Player counts are listed from one, so two players is entry 1.
		Phone.wybierz(d, gracze - 1);
		return unieruchom((DartsCanvas) Phone.czekajNa(d, DartsCanvas.class));
	}

	/** Gives the canvas a hand that does not sway, once the swaying one has stopped. */
	static DartsCanvas unieruchom(DartsCanvas c) throws Exception {
		// Swapping the hand makes later aims land where rzut puts them; the pause gives the
		// canvas's own thread a moment before the test touches the aim.
		c.reka = Phone.nieruchomaReka(c);
		Thread.sleep(50);
		return c;
	}

	/** Leaves the player screen with a key once its timer is set, and waits for the throw. */
	static void tura(Darts d, DartsCanvas c) throws Exception {
		// Polls up to 100 times 50 ms, about five seconds, and presses '0' only once the canvas's
		// private timer field is set, so the key is not lost before the player screen is ready.
		for (int i = 0; i < 100 && !c.rzucanie; i++) {
			if (Phone.pole(c, "timer") != null)
				Phone.klawisz(d, '0');
			Thread.sleep(50);
		}
		assertTrue(c.rzucanie);
	}

	/**
	 * Places the aim directly and zeroes the sway, so with a still hand the '5' key throws exactly
	 * at (x, y).
	 */
	static void rzut(Darts d, DartsCanvas c, int x, int y) throws Exception {
		c.sX = x;
		c.sY = y;
		c.dx = 0;
		c.dy = 0;
		Phone.klawisz(d, '5');
	}

	/**
	 * Indexed by player number from 1: player 2's total is suma(c, 2).
	 */
	static int suma(DartsCanvas c, int gracz) throws Exception {
		return ((int[]) Phone.pole(c, "suma"))[gracz];
	}

	/**
	 * Every item must be a StringItem, or the cast throws ClassCastException.
	 */
	static String tekst(Form f) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < f.size(); i++)
			b.append(((StringItem) f.get(i)).getText());
		return b.toString();
	}

	/** Where a sector's single ring lies, 15 pixels from the centre (61, 26). */
	static int[] pole(int numer) {
		// Sector numbers clockwise from the top, each 18 degrees apart.
		int[] kolejnosc = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};
		int i = 0;
		// A number not in the list runs past its end and throws ArrayIndexOutOfBoundsException.
		while (kolejnosc[i] != numer)
			i++;
		double kat = Math.toRadians(i * 18);
		// Screen y grows downward, so cos is subtracted. For 1: i = 1, angle 18°, x = 61 +
		// round(4.64) = 66, y = 26 − round(14.27) = 12.
		return new int[] {61 + (int) Math.round(15 * Math.sin(kat)), 26 - (int) Math.round(15 * Math.cos(kat))};
	}

	@Test
	public void startLoadsSettingsShowsSplashThenWelcome() throws Exception {
		// The mark is taken before start, so only this start's output is searched.
		int od = Phone.znacznik();
		Darts d = Phone.start(true);
		byte[] setts = (byte[]) Phone.pole(d, "setts");
		// A clean store yields the 33-byte default record with bytes 1 and 2 set to 1.
		assertEquals(33, setts.length);
		assertEquals(1, setts[1]);
		assertEquals(1, setts[2]);
		String wypisane = Phone.wypisane(od);
		assertTrue(wypisane.contains("DeviceControl.setLights(0, 100)"));
		assertTrue(wypisane.contains("DeviceControl.startVibra(10, 50)"));
		// The Breakpoint splash is on screen before the welcome screen replaces it.
		assertTrue(Phone.ekran(d).getCurrent() instanceof Breakpoint);
		Phone.czekajNa(d, Powitanie.class);
	}

	@Test
	public void welcomeLeftKeyOpensMenuRightKeyStartsSavedGame() throws Exception {
		Menu m = menu(true);
		// With a clean store there is no game to continue.
		assertFalse(m.kontynuuj);
		// Keeps the store, so the right soft key starts a game from the record: 301 for two
		// players here.
		Darts d = powitanie(false);
		Phone.klawisz(d, PRAWY);
		DartsCanvas c = (DartsCanvas) Phone.czekajNa(d, DartsCanvas.class);
		assertEquals(RodzajGry.GRA_301, Phone.liczba(c, "rodzaj_gry"));
		assertEquals(2, Phone.liczba(c, "ilu_graczy"));
		assertEquals(301, suma(c, 2));
		tura(d, c);
		// This canvas's hand was not stilled, so within two seconds it should sway the aim away
		// from zero.
		for (int i = 0; i < 40 && c.dx == 0 && c.dy == 0; i++)
			Thread.sleep(50);
		assertTrue("the hand sways the aim", c.dx != 0 || c.dy != 0);
	}

	@Test
	public void menuEntriesOpenTheirScreensWithAndWithoutKontynuuj() throws Exception {
		String[] tytuly = {"Darts-Wybór gry", "Darts-Ustawienia", "Darts-Pomoc", "Darts-Zasady Gry", "Darts-O Grze"};
		Menu m = menu(true);
		Darts d = Darts.instance;
		// Six entries without a game in progress; with one there are seven.
		assertEquals(6, m.size());
		for (int i = 0; i < tytuly.length; i++) {
			Phone.wybierz(d, i);
			Phone.czekajNa(d, tytuly[i]);
			d.selectMenu();
			Phone.czekajNa(d, Menu.class);
		}
		DartsCanvas c = nowaGra(d, 0, 1);
		tura(d, c);
		Phone.klawisz(d, LEWY);
		Phone.czekajNa(d, Menu.class);
		// Leaving a started game adds " Kontynuuj" at the top, shifting the five screens to
		// entries 1 to 5.
		assertEquals(7, m.size());
		assertEquals(" Kontynuuj", m.getString(0));
		for (int i = 0; i < tytuly.length; i++) {
			Phone.wybierz(d, i + 1);
			Phone.czekajNa(d, tytuly[i]);
			Phone.klawisz(d, LEWY);
			d.selectMenuGry(false);
			Phone.czekajNa(d, Menu.class);
		}
		Phone.wybierz(d, 0);
		// Kontynuuj brings back the very canvas that was paused, not a new game.
		assertSame(c, Phone.czekajNa(d, DartsCanvas.class));
	}

	@Test
	public void newGameListsGoBackAndSaveTheChoice() throws Exception {
		menu(true);
		Darts d = Darts.instance;
		Phone.wybierz(d, 0);
		Displayable rodzaj = Phone.czekajNa(d, RodzajGry.class);
		// EXIT on the game list goes back to the menu, as entry 6 of that list does.
		Phone.polecenie(d, rodzaj, Command.EXIT);
		Phone.czekajNa(d, Menu.class);
		Phone.wybierz(d, 0);
		Phone.czekajNa(d, RodzajGry.class);
		Phone.wybierz(d, 6);
		Phone.czekajNa(d, Menu.class);
		Phone.wybierz(d, 0);
		Phone.czekajNa(d, RodzajGry.class);
		Phone.wybierz(d, 5);
		// EXIT on the player count, like its entry 8, goes back to the game list rather than the
		// menu.
		Phone.polecenie(d, Phone.czekajNa(d, IleGraczy.class), Command.EXIT);
		Phone.czekajNa(d, RodzajGry.class);
		Phone.wybierz(d, 5);
		Phone.czekajNa(d, IleGraczy.class);
		Phone.wybierz(d, 8);
		Phone.czekajNa(d, RodzajGry.class);
		Phone.wybierz(d, 5);
		Phone.czekajNa(d, IleGraczy.class);
		// Game entry 5 is ATC; player entry 2 means three players.
		Phone.wybierz(d, 2);
		DartsCanvas c = (DartsCanvas) Phone.czekajNa(d, DartsCanvas.class);
		assertEquals(RodzajGry.GRA_ATC, Phone.liczba(c, "rodzaj_gry"));
		assertEquals(3, Phone.liczba(c, "ilu_graczy"));

		// A fresh start with the kept store resumes ATC for three players, so the choice was
		// stored.
		d = powitanie(false);
		Phone.klawisz(d, PRAWY);
		c = (DartsCanvas) Phone.czekajNa(d, DartsCanvas.class);
		assertEquals(RodzajGry.GRA_ATC, Phone.liczba(c, "rodzaj_gry"));
		assertEquals(3, Phone.liczba(c, "ilu_graczy"));
	}

	/** Plays a turn of darts thrown at the given x, y pairs. */
	static void tura(Darts d, DartsCanvas c, int[] xy) throws Exception {
		Phone.klawisz(d, PRAWY);
		tura(d, c);
		for (int i = 0; i < xy.length; i += 2)
			rzut(d, c, xy[i], xy[i + 1]);
	}

	@Test
	public void x01ScoresBustsPassesTurnsAndWinsAtExactlyZero() throws Exception {
		// Three darts that score nothing: the total is unchanged after them.
		int[] pudla = {33, -3, 33, -3, 33, -3};
		menu(true);
		Darts d = Darts.instance;
		DartsCanvas c = nowaGra(d, 0, 2);
		tura(d, c);
		// T20 is 60, so 301 drops to 241.
		rzut(d, c, 61, 16); // T20
		assertEquals(241, suma(c, 1));
		rzut(d, c, 61, 16);
		rzut(d, c, 61, 16);
		// Three T20s take 180 off, leaving 121; after the third dart the turn passes to player 2.
		assertEquals(121, suma(c, 1));
		assertFalse(c.rzucanie);
		assertEquals(2, Phone.liczba(c, "aktywny_gracz"));
		// 40 + 6 + 50 = 96, so 301 becomes 205.
		tura(d, c, new int[] {61, 6, 66, 26, 61, 26}); // D20, 6, 50
		assertEquals(205, suma(c, 2));
		// 60 + 40 + 20 = 120, leaving player 1 on 1.
		tura(d, c, new int[] {61, 16, 61, 6, 61, 21}); // T20, D20, 20
		assertEquals(1, suma(c, 1));
		tura(d, c, pudla);
		assertEquals(205, suma(c, 2));
		// Sixty from 1 would go below zero: the score stays 1, ile_lotek reads 2 after this single
		// dart, and player 2 is up.
		tura(d, c, new int[] {61, 16}); // a bust ends the turn at once
		assertEquals(1, suma(c, 1));
		assertEquals(2, Phone.liczba(c, "ile_lotek"));
		assertEquals(2, Phone.liczba(c, "aktywny_gracz"));
		tura(d, c, pudla);
		int[] jeden = pole(1);
		// A single 1 brings player 1 to exactly 0 and ends the game with the results form.
		tura(d, c, jeden);
		Form wyniki = (Form) Phone.czekajNa(d, "Punktacja:");
		assertEquals("Wygrał gracz 1!\nGracz 1 skończył z 0 punktami!\nGracz 2 skończył z 205 punktami!\n", tekst(wyniki));
		Phone.polecenie(d, wyniki, Command.OK);
		assertTrue(((Menu) Phone.czekajNa(d, Menu.class)).kontynuuj);
	}

	@Test
	public void atcGoesFromOneToTwentyWhileHitting() throws Exception {
		menu(true);
		Darts d = Darts.instance;
		DartsCanvas c = nowaGra(d, 5, 2);
		tura(d, c);
		// Player 1 hits 1 and 2, then misses target 3 with a 4, so progress stops at 2 and the
		// turn passes.
		rzut(d, c, pole(1)[0], pole(1)[1]);
		rzut(d, c, pole(2)[0], pole(2)[1]);
		rzut(d, c, pole(4)[0], pole(4)[1]);
		assertEquals(2, suma(c, 1));
		assertEquals(2, Phone.liczba(c, "aktywny_gracz"));
		Phone.klawisz(d, PRAWY);
		tura(d, c);
		// While each dart hits the next target, throwing goes on past three darts.
		for (int n = 1; n < 20; n++) {
			rzut(d, c, pole(n)[0], pole(n)[1]);
			assertEquals(n, suma(c, 2));
			assertTrue(c.rzucanie);
		}
		rzut(d, c, pole(20)[0], pole(20)[1]);
		Form wyniki = (Form) Phone.czekajNa(d, "Punktacja:");
		assertTrue(tekst(wyniki).startsWith("Wygrał gracz 2!\n"));
	}

	@Test
	public void pausedGameResumesAndSurvivesNewStart() throws Exception {
		menu(true);
		Darts d = Darts.instance;
		DartsCanvas c = nowaGra(d, 0, 2);
		tura(d, c);
		rzut(d, c, 61, 16);
		Phone.klawisz(d, LEWY);
		Menu m = (Menu) Phone.czekajNa(d, Menu.class);
		assertEquals(" Kontynuuj", m.getString(0));
		Phone.wybierz(d, 0);
		Phone.czekajNa(d, DartsCanvas.class);
		assertTrue(c.rzucanie);
		assertEquals(241, suma(c, 1));
		// One dart is gone: ile_lotek counts down, 2 after the first and 1 after the second.
		assertEquals(2, Phone.liczba(c, "ile_lotek"));

		// Restarting ends the old MIDlet through destroyApp, and the new one continues the game
		// saved then.
		d = powitanie(false);
		Phone.klawisz(d, LEWY);
		Phone.czekajNa(d, Menu.class);
		Phone.wybierz(d, 0);
		c = unieruchom((DartsCanvas) Phone.czekajNa(d, DartsCanvas.class));
		assertTrue(c.rzucanie);
		assertEquals(241, suma(c, 1));
		rzut(d, c, 61, 16);
		assertEquals(181, suma(c, 1));
		assertEquals(1, Phone.liczba(c, "ile_lotek"));
	}

	@Test
	public void settingsAreSavedAndSwitchSoundAndVibration() throws Exception {
		menu(true);
		Darts d = Darts.instance;
		Phone.wybierz(d, 1);
		Form f = (Form) Phone.czekajNa(d, "Darts-Ustawienia");
		((ChoiceGroup) f.get(0)).setSelectedFlags(new boolean[] {false, true});
		Phone.polecenie(d, f, Command.EXIT);
		Phone.czekajNa(d, Menu.class);

		d = powitanie(false);
		byte[] setts = (byte[]) Phone.pole(d, "setts");
		assertEquals(1, setts[1]);
		assertEquals(0, setts[2]);
		Phone.klawisz(d, PRAWY);
		DartsCanvas c = unieruchom((DartsCanvas) Phone.czekajNa(d, DartsCanvas.class));
		tura(d, c);
		int od = Phone.znacznik();
		rzut(d, c, 33, -3);
		rzut(d, c, 61, 16);
		// With these settings, a miss and a T20 print only one vibration line; \r is dropped since
		// println may end lines with it.
		assertEquals("DeviceControl.startVibra(10, 50)\n", Phone.wypisane(od).replace("\r", ""));

		Phone.klawisz(d, LEWY);
		Phone.czekajNa(d, Menu.class);
		// With a game paused, the entries shift by one, so settings is entry 2.
		Phone.wybierz(d, 2);
		f = (Form) Phone.czekajNa(d, "Darts-Ustawienia");
		ChoiceGroup g = (ChoiceGroup) f.get(0);
		assertFalse(g.isSelected(0));
		assertTrue(g.isSelected(1));
		g.setSelectedFlags(new boolean[] {true, false});
		Phone.polecenie(d, f, Command.EXIT);
		Phone.czekajNa(d, Menu.class);
		Phone.wybierz(d, 0);
		Phone.czekajNa(d, DartsCanvas.class);
		od = Phone.znacznik();
		rzut(d, c, 61, 16);
		// With both choices flipped, a T20 prints nothing, while a miss plays one tone.
		assertEquals("", Phone.wypisane(od));
		Phone.klawisz(d, PRAWY);
		tura(d, c);
		od = Phone.znacznik();
		rzut(d, c, 33, -3);
		assertEquals("Sound(1555, 100).play(1)\n", Phone.wypisane(od).replace("\r", ""));
	}

	@Test
	public void helpRulesAndAboutReturnToMenu() throws Exception {
		menu(true);
		Darts d = Darts.instance;
		String[] tytuly = {"Darts-Pomoc", "Darts-Zasady Gry", "Darts-O Grze"};
		for (int i = 0; i < 3; i++) {
			// Without a game, help, rules and about are entries 2 to 4.
			Phone.wybierz(d, 2 + i);
			Form f = (Form) Phone.czekajNa(d, tytuly[i]);
			assertTrue(tekst(f).length() > 0);
			Phone.polecenie(d, f, Command.OK);
			Phone.czekajNa(d, Menu.class);
		}
	}

	@Test
	public void exitEndsMidletAndDestroyAppSavesGameOnScreen() throws Exception {
		Darts d = powitanie(true);
		Phone.klawisz(d, PRAWY);
		Phone.czekajNa(d, DartsCanvas.class);
		// Restarting with the kept store destroys the MIDlet while its game is on screen, and the
		// new menu offers to continue it.
		Menu m = menu(false);
		assertTrue(m.kontynuuj);
		// Entry 6 of the seven ends the MIDlet, which clears Darts.instance.
		Phone.wybierz(Darts.instance, 6);
		assertNull(Darts.instance);
	}
}
