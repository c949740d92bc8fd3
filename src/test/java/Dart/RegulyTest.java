/*
 * Checks the rules the jobs rest on without the menus: how Hand.punkty scores a point under x01
 * and ATC, and the byte layout of the record Save reads. The record is checked twice: with
 * defaults after a clean start, and after one T20 in the default two-player 301 game, written by
 * saveGame.
 */
package Dart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules the jobs rest on: scoring a dart by sector and ring, and the saved record's layout.
 */
public class RegulyTest {

	@Test
	public void dartScoresBySectorAndRing() {
		// The canvas is null; punkty is given only the point and the game type.
		Hand h = new Hand(null);
		int[][] x01 = { // x, y, score
		        {61, 26, 50}, {61, 24, 25}, {61, 21, 20}, {61, 16, 60}, {61, 6, 40},
		        {66, 26, 6}, {61, 31, 3}, {56, 26, 11}, {61, -4, 0}};
		for (int i = 0; i < x01.length; i++)
			assertEquals("x01 " + x01[i][0] + "," + x01[i][1], x01[i][2],
			        h.punkty(x01[i][0], x01[i][1], RodzajGry.GRA_301));
		// Under ATC the centre scores 0, and the outer bull, triple and double rings score 20
		// here, while the single ring at (66, 26) scores 6.
		int[][] atc = {{61, 26, 0}, {61, 24, 20}, {61, 16, 20}, {61, 6, 20}, {66, 26, 6}};
		for (int i = 0; i < atc.length; i++)
			assertEquals("ATC " + atc[i][0] + "," + atc[i][1], atc[i][2],
			        h.punkty(atc[i][0], atc[i][1], RodzajGry.GRA_ATC));
	}

	@Test
	public void recordHoldsDefaultsThenTheSavedGame() throws Exception {
		Darts d = Phone.start(true);
		byte[] domyslne = new byte[33];
		domyslne[1] = 1;
		domyslne[2] = 1;
		domyslne[3] = 3;
		domyslne[4] = 2;
		domyslne[5] = 1;
		domyslne[6] = 3;
		domyslne[29] = 1;
		assertArrayEquals(domyslne, new Save().getData());

		Phone.czekajNa(d, Powitanie.class);
		Phone.klawisz(d, DartsTest.PRAWY);
		DartsCanvas c = DartsTest.unieruchom((DartsCanvas) Phone.czekajNa(d, DartsCanvas.class));
		DartsTest.tura(d, c);
		DartsTest.rzut(d, c, 61, 16);
		// Writes the record at once instead of waiting for the MIDlet to be destroyed.
		c.saveGame();
		byte[] zapis = new Save().getData();
		// 241 does not fit a signed byte, so it is cast and stored as −15.
		byte[] gra = {1, 1, 1, 3, 2, 1, 2, 60, 1, 45, 0, (byte) 241, 1, 45};
		for (int i = 0; i < gra.length; i++)
			assertEquals("byte " + i, gra[i], zapis[i]);
		assertArrayEquals(new byte[] {1, 0, 0, 1, 0}, new byte[] {zapis[28], zapis[29], zapis[30], zapis[31], zapis[32]});
	}
}
