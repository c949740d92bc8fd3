/*
 * Runs one dart game on a full-screen canvas. nowaGra or loadGame sets up the sums and flags,
 * paint switches between a black player screen and the board, and keyPressed moves the aim, throws
 * with key 5 and scores through the hand object. Three off-screen images are layered: tlo holds
 * the plain board, ekran adds thrown darts and the digit HUD drawn by show_hit, and widok combines
 * ekran with the moving dart before it is copied to the screen. A background thread animates the
 * hand while rzucanie is set, and a timer ends the player screen by calling nowaTura. Odd game
 * types count a start total down to exactly zero with three darts per turn, type 64 needs the next
 * number after the player's sum until it reaches 20, and saveGame and loadGame keep the state in a
 * fixed byte layout.
 */
package Dart;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DartsCanvas extends FullCanvas implements Runnable {

	/**
	 * Creates the animation thread only on the first call, so calling init again does not start a
	 * second loop.
	 */
	public void start() {
		if (Animation == null) {
			Animation = new Thread(this);
			Animation.start();
		}
	}

	/**
	 * While rzucanie is true, runs batches of 100 steps, each moving the hand, sleeping 10 ms and
	 * requesting a repaint, so one batch takes at least about one second; rzucanie is only checked
	 * before each batch, so a started batch always finishes.
	 */
	public void run() {
		while (true) {
			if (rzucanie == true) {
				for (int i = 0; i < 100; i++) {
					reka.move();
					try {
						Thread.sleep(10);
					}
					catch (Exception ee) {}
					repaint();
				}
			}

		}
	}

	Thread Animation;
	Hand reka;

	public int sX; //aktualna pozycja x celownika
	public int sY; //aktualna pozycja y celownika
	/**
	 * Offsets added to sX and sY wherever the dart is drawn or scored; nowaGra, nowaTura and
	 * loadGame reset them to 0.
	 */
	public int dx;
	public int dy;

	private Save aSave;
	Darts model;
	private Display display;

	private int w, h;

	/**
	 * Only row 3 is loaded and used: tiles 0 to 9 are drawn as digits, tile 10 is drawn over each
	 * digit slot before new digits, and tile 11 is drawn ahead of a 0 when a sum is negative.
	 */
	private Image cyfry[][];
	private Image cyfry3[];
	private Image dart, tlo, ekran, widok, dalej;
	private Graphics gEkran;

	private boolean dzwiek = true;
	private boolean wibracje = true;
	protected volatile boolean rzucanie = false; //rzucam strzalki
	/**
	 * When true paint draws the board; when false it draws the player screen and restarts the turn
	 * timer.
	 */
	private boolean pokazPlansze = false;
	/**
	 * wait is true between turns; with wait2 also true the finished board stays up until the right
	 * soft key, and with wait2 false any key starts the next turn.
	 */
	private boolean wait = true;
	private boolean wait2 = false;
	private boolean zwyciestwo = false;
	/**
	 * Stays -1 until a game is set up, which makes saveGame write default data; it becomes 3 for
	 * odd game types and 0 for type 64.
	 */
	private int max_lotek = -1;
	/**
	 * Sums indexed from 1 to ilu_graczy; index 0 is filled but never read here.
	 */
	private int suma[];

	/**
	 * punkty is the active player's sum at the start of the turn, used to undo a bust; ostpunkty
	 * is the last score in odd games.
	 */
	private int punkty, ostpunkty;
	/**
	 * Darts left in the turn for odd game types, darts thrown so far for type 64.
	 */
	private int ile_lotek;
	private int ilu_graczy = 2;
	private int aktywny_gracz = 1;
	/**
	 * 3, 5, 9, 17 and 33 are the odd count-down types starting at 301, 401, 501, 601 and 1001; 64
	 * is the sequence type.
	 */
	private int rodzaj_gry;

	/**
	 * Has only an OK command, since the exit label is null; it is emptied and refilled at each
	 * win.
	 */
	private Form wyniki = new ResultsForm(this, "Punktacja:", "Menu", null);
	private Timer timer;

	/**
	 * Only stores references; init must run before any paint or key press, since it builds the
	 * images and the hand.
	 */
	public DartsCanvas(Darts model, Save save) {
		this.model = model;
		display = Display.getDisplay(this.model);
		aSave = save;
	}

	public void init() {

		h = getHeight();
		w = getWidth();

		try {

			cyfry = new Image[4][];
			// Splits cyfry3x5.png into 12 tiles of 3 by 5 pixels.
			cyfry[3] = getImages(Device.PATH + "cyfry3x5.png", 12, 3, 5);

			dart = Image.createImage(Device.PATH + "DART_aim.png");
			dalej = Image.createImage(Device.PATH + "right_dalej.png");

			/* Ekran gry - plansza */
			widok = Image.createImage(w, h);
			// gEkran keeps the Graphics of widok so paint can compose each frame there.
			gEkran = widok.getGraphics();

			/* Statyczna część gry */
			tlo = Image.createImage(w, h);

			/* Plansza w trakcie gry */
			ekran = Image.createImage(w, h);

			/* Rysowanie tła */
			tlo.getGraphics().drawImage(
			        Image.createImage(Device.PATH + "DART_board.png"), 0, 0,
			        Graphics.TOP | Graphics.LEFT);
			// ekran starts as a copy of the plain board.
			ekran.getGraphics().drawImage(tlo, 0, 0,
			        Graphics.TOP | Graphics.LEFT);

		}
		catch (Exception e) {
			// A load failure is only printed; init carries on, and image fields not yet created
			// stay null.
			System.out.println("Dc er 1");
		}

		reka = new Hand(this);

		repaint();

		start();
	}

	/**
	 * Cuts a horizontal strip into count tiles of w by h pixels: tile i is made by drawing the
	 * strip shifted left by i*w into a blank image, so tile 2 of 3-pixel tiles shows columns 6 to
	 * 8, and then taking an immutable copy. The w and h parameters hide the canvas fields of the
	 * same names.
	 */
	private Image[] getImages(String f_name, int count, int w, int h)
			throws Exception {

		Image tmp = Image.createImage(f_name);
		Image[] sprites = new Image[count];
		for (int i = 0; i < count; i++) {
			Image image = Image.createImage(w, h);
			image.getGraphics().drawImage(tmp, -i * w, 0,
			        Graphics.TOP | Graphics.LEFT);
			sprites[i] = Image.createImage(image);
		}
		return sprites;
	}

	/**
	 * Checks three states in order: after a win any key saves and returns to the menu; while
	 * throwing the keys aim, throw or open the game menu; between turns they continue or leave.
	 * Keys in any other state are ignored.
	 */
	protected void keyPressed(int key) {
		if (zwyciestwo == true) {
			// The flags are cleared before saveGame, so the saved state no longer marks the game
			// as won.
			zwyciestwo = false;
			rzucanie = false;
			gEkran.setColor(Device.WHITE);
			repaint();
			serviceRepaints();
			saveGame();
			model.selectMenu();
		}
		else {
			if (rzucanie == true) {
				switch (key) {
					case Device.LEFT_OK:
						// Saved before rzucanie is cleared, so the saved state records a throw in
						// progress, and selectMenuGry also receives true.
						saveGame();
						model.selectMenuGry(rzucanie);
						rzucanie = false;
						break;
					case KEY_NUM5:
						if ((rodzaj_gry & RodzajGry.GRA_x01) == RodzajGry.GRA_x01) {
							// Once no darts are left, key 5 does nothing.
							if (ile_lotek >= 1) {
								Graphics g = ekran.getGraphics();
								// The dart lands where it is shown: the aim plus the offset.
								int dartX = sX + dx;
								int dartY = sY + dy;
								g.drawImage(dart, dartX, dartY,
								        Graphics.TOP | Graphics.LEFT);
								// The aim goes back to its start position for the next dart.
								sX = Device.minX;
								sY = 50;
								ile_lotek--;

								// show_hit subtracts the score from suma and redraws the HUD
								// before the checks below read the new sum.
								show_hit(reka.punkty(dartX, dartY, rodzaj_gry),
								        aktywny_gracz, ile_lotek);

								// Only an exact zero wins; the form is emptied from its last item
								// down so each delete index stays valid.
								if (suma[aktywny_gracz] == 0) {
									rzucanie = false;
									zwyciestwo = true;
									for (int i = wyniki.size() - 1; i >= 0; i--) {
										wyniki.delete(i);
									}
									wyniki.append("Wygrał gracz "
									        + aktywny_gracz + "!\n");
									for (int ii = 1; ii <= ilu_graczy; ii++) {
										wyniki.append("Gracz "
										        + ii
										        + " skończył z "
										        + suma[ii] + " punktami!\n");
									}
									saveGame();
									model.selectForm(wyniki);
									break; // ZWYCIESTWO
								}
								else if (ile_lotek == 0
								        || suma[aktywny_gracz] < 0) { // koniec tury
									// Going below zero is a bust: the sum returns to its value at
									// the turn's start, which nowaTura kept in punkty; the HUD
									// drawn just before still shows the negative marker.
									if (suma[aktywny_gracz] < 0) {
										suma[aktywny_gracz] = punkty;
									}

									rzucanie = false;
									wait2 = true;
									wait = true;
									// Players cycle from 1 to ilu_graczy: with 3 players, 3 % 3 +
									// 1 gives 1 and 2 % 3 + 1 gives 3.
									aktywny_gracz = aktywny_gracz % ilu_graczy
									        + 1;
									// pokazPlansze is still true, so paint shows the finished
									// board with the continue button.
									repaint();
									serviceRepaints();
								}
							}
						}
						else if (rodzaj_gry == RodzajGry.GRA_ATC) {
							// For type 64 there is no dart limit; ile_lotek counts up and the turn
							// lasts until a throw misses the next number.
							Graphics g = ekran.getGraphics();
							int dartX = sX + dx;
							int dartY = sY + dy;
							g.drawImage(dart, dartX, dartY,
							        Graphics.TOP | Graphics.LEFT);
							sX = Device.minX;
							sY = 50;
							ile_lotek++;

							// This local punkty hides the field, so the turn-start sum kept in the
							// field is not touched here.
							int punkty = reka.punkty(dartX, dartY, rodzaj_gry);
							if (punkty != suma[aktywny_gracz] + 1) { // pudlo - tura dla kolejnego gracza
								rzucanie = false;
								wait2 = true;
								wait = true;
								// show_hit runs before aktywny_gracz changes, so the miss is drawn
								// for the player who threw.
								show_hit(
								        punkty,
								        aktywny_gracz,
								        ile_lotek);
								aktywny_gracz = aktywny_gracz % ilu_graczy + 1;
								break;
							}

							// On a hit, such as 4 after a sum of 3, show_hit raises suma to the
							// score.
							show_hit(
							        punkty,
							        aktywny_gracz,
							        ile_lotek);

							// Reaching 20 wins.
							if (suma[aktywny_gracz] == 20) {
								rzucanie = false;
								zwyciestwo = true;
								for (int i = wyniki.size() - 1; i >= 0; i--) {
									wyniki.delete(i);
								}
								wyniki.append("Wygrał gracz " + aktywny_gracz
								        + "!\n");
								for (int ii = 1; ii <= ilu_graczy; ii++) {
									wyniki.append("Gracz "
									        + ii
									        + " skończył z "
									        + suma[ii] + " punktami!\n");
								}
								saveGame();
								model.selectForm(wyniki);
								break; // ZWYCIESTWO
							}

						}
						break;
					case KEY_NUM7:
						// The step length comes from reka.rand with an argument of 4; each axis
						// moves only if the result stays within x 32 to 90 and y -3 to 55, so at
						// an edge only the other axis changes. Key 7 moves left and down, since y
						// grows downward.
						int dl_kroku = reka.rand(32 / 8);
						if (sX >= 32 + dl_kroku) {
							sX = sX - dl_kroku;
						}
						if (sY <= 55 - dl_kroku) {
							sY = sY + dl_kroku;
						}
						repaint();
						serviceRepaints();
						break;
					case KEY_NUM9:
						// Key 9 moves right and down.
						dl_kroku = reka.rand(32 / 8);
						if (sX <= 90 - dl_kroku) {
							sX = sX + dl_kroku;
						}
						if (sY <= 55 - dl_kroku) {
							sY = sY + dl_kroku;
						}
						repaint();
						serviceRepaints();
						break;
					case KEY_NUM1:
						// Key 1 moves left and up.
						dl_kroku = reka.rand(32 / 8);
						if (sX >= 32 + dl_kroku) {
							sX = sX - dl_kroku;
						}
						if (sY >= -3 + dl_kroku) {
							sY = sY - dl_kroku;
						}
						repaint();
						serviceRepaints();
						break;
					case KEY_NUM3:
						// Key 3 moves right and up.
						dl_kroku = reka.rand(32 / 8);
						if (sX <= 90 - dl_kroku) {
							sX = sX + dl_kroku;
						}
						if (sY >= -3 + dl_kroku) {
							sY = sY - dl_kroku;
						}
						repaint();
						serviceRepaints();
						break;
				}
			}
			else if (wait == true) {
				if (wait2 == true) {
					switch (key) {
						// Leaves the finished board for the player screen, whose paint starts the
						// timer that later calls nowaTura.
						case Device.RIGHT_OK:
							wait2 = false;
							pokazPlansze = false;
							repaint();
							serviceRepaints();
							break;
						case Device.LEFT_OK:
							saveGame();
							model.selectMenuGry(rzucanie);
							rzucanie = false;
							break;
					}
				}
				else {
					// With wait2 false, any key starts the turn at once instead of waiting for the
					// timer.
					nowaTura();
				}
			}
		}
	}

	/**
	 * Applies a score to the given player's sum and redraws the HUD on ekran. A negative score, as
	 * nowaTura passes, counts as 0 and only redraws. Odd types subtract the score; type 64 sets
	 * the sum to the score only when it is one more than the sum.
	 */
	private void show_hit(int punkty, int aktywny_gracz, int ile_lotek) {
		int tymczasowa = 0, tymczasowa2 = 0;
		Graphics g = ekran.getGraphics();
		// A positive score calls wstrzas and a zero score calls graj; a negative score calls
		// neither.
		if (punkty > 0)
			model.wstrzas();
		else if (punkty == 0) {
			model.graj(1555);
		}
		else if (punkty < 0)
			punkty = 0;
		if ((rodzaj_gry & RodzajGry.GRA_x01) == RodzajGry.GRA_x01) {
			/* Ostatni rzut odejmowany od sumy */
			ostpunkty = punkty;
			suma[aktywny_gracz] = suma[aktywny_gracz] - punkty;

			// Shows the number of the next dart, capped at max_lotek: with 3 darts left 3 - 3 + 1
			// gives 1, and with 0 left the 4 is capped to 3.
			g.drawImage(
			        cyfry[3][max_lotek - ile_lotek + 1 > max_lotek ? max_lotek
			                : max_lotek - ile_lotek + 1], 28, 26,
			        Graphics.TOP | Graphics.LEFT);

			// Darts left, drawn near the right edge.
			g.drawImage(cyfry[3][ile_lotek], w - 1 - 3, 9,
			        Graphics.TOP | Graphics.LEFT);

		}
		else if (rodzaj_gry == RodzajGry.GRA_ATC) {
			if (punkty == suma[aktywny_gracz] + 1) {
				suma[aktywny_gracz] = punkty;
			}

			/* Liczba rzuconych lotek */
			g.drawImage(cyfry[3][10], 28, 26,
			        Graphics.TOP | Graphics.LEFT);
			g.drawImage(cyfry[3][10], 32, 26,
			        Graphics.TOP | Graphics.LEFT);

			// One digit below 10, otherwise tens at x 28 and units at x 32, so 12 draws 1 then 2.
			if (ile_lotek < 10) {
				g.drawImage(
				        cyfry[3][ile_lotek],
				        28, 26,
				        Graphics.TOP | Graphics.LEFT);
			}
			else {
				g.drawImage(
				        cyfry[3][ile_lotek / 10],
				        28, 26,
				        Graphics.TOP | Graphics.LEFT);
				g.drawImage(
				        cyfry[3][ile_lotek % 10],
				        32, 26,
				        Graphics.TOP | Graphics.LEFT);
			}
		}
		/* Numer gracza */
		g.drawImage(cyfry[3][aktywny_gracz], 28, 10, Graphics.TOP
		        | Graphics.LEFT);
		/* Wynik ostatniego rzutu */
		g.drawImage(cyfry[3][10], 28, 18,
		        Graphics.TOP | Graphics.LEFT);
		g.drawImage(cyfry[3][10], 32, 18,
		        Graphics.TOP | Graphics.LEFT);
		if (punkty == 0) {
			g.drawImage(cyfry[3][0], 28, 18,
			        Graphics.TOP | Graphics.LEFT);
		}
		else {
			// Counts the digits first so the loop below can draw from the last digit leftwards, 4
			// pixels apart: 157 has 3 digits, so 7 goes to x 36, 5 to 32 and 1 to 28.
			tymczasowa = 0;
			tymczasowa2 = punkty;
			while (tymczasowa2 > 0) {
				tymczasowa++;
				tymczasowa2 /= 10;
			}
			tymczasowa--;
			while (punkty > 0) {
				g.drawImage(cyfry[3][punkty % 10], 28 + 4 * tymczasowa,
				        18,
				        Graphics.TOP | Graphics.LEFT);
				punkty /= 10;
				tymczasowa--;
			}
		}
		/* Suma punktow gracza */
		tymczasowa2 = tymczasowa = suma[aktywny_gracz];
		// Clears four digit slots, enough for a start total of 1001.
		g.drawImage(cyfry[3][10], 28, 2,
		        Graphics.TOP | Graphics.LEFT);
		g.drawImage(cyfry[3][10], 32, 2,
		        Graphics.TOP | Graphics.LEFT);
		g.drawImage(cyfry[3][10], 36, 2,
		        Graphics.TOP | Graphics.LEFT);
		g.drawImage(cyfry[3][10], 40, 2,
		        Graphics.TOP | Graphics.LEFT);
		// A zero sum draws 0; a negative sum, left by a bust before it is undone, draws tile 11
		// followed by 0.
		if (tymczasowa <= 0) {
			if (tymczasowa == 0) {
				g.drawImage(cyfry[3][0], 28, 2, Graphics.TOP
				        | Graphics.LEFT);
			}
			else {
				g.drawImage(cyfry[3][11], 28, 2,
				        Graphics.TOP | Graphics.LEFT);
				g.drawImage(cyfry[3][0], 32, 2, Graphics.TOP
				        | Graphics.LEFT);
			}
		}
		else {
			tymczasowa = 0;
			while (tymczasowa2 > 0) {
				tymczasowa++;
				tymczasowa2 /= 10;
			}
			tymczasowa--;
			tymczasowa2 = suma[aktywny_gracz];
			while (tymczasowa2 > 0) {
				g.drawImage(cyfry[3][tymczasowa2 % 10], 28 + 4 * tymczasowa,
				        2,
				        Graphics.TOP | Graphics.LEFT);
				tymczasowa2 /= 10;
				tymczasowa--;
			}
		}

		// serviceRepaints makes the new HUD appear before the caller goes on.
		repaint();
		serviceRepaints();
	}

	/**
	 * Composes into widok rather than straight onto the screen; the clips limit each extra draw to
	 * the dart's 9 by 9 box or the 19 by 8 button.
	 */
	protected void paint(Graphics g) {
		if (pokazPlansze == true) {
			gEkran.setClip(0, 0, w, h);

			/* Rysowanie aktualnej planszy */
			gEkran.drawImage(ekran, 0, 0, Graphics.TOP | Graphics.LEFT);

			if (rzucanie) {
				/* Pozycja lotki */
				gEkran.setClip(sX + dx, sY + dy, Device.dartWidth, Device.dartHeight);
				gEkran.drawImage(dart, sX + dx, sY + dy, Graphics.TOP
				        | Graphics.LEFT);
			}
			else if (zwyciestwo == false) {
				/* Przycisk „Dalej” */
				gEkran.setClip(Device.rightButton_X, Device.rightButton_Y, 19, 8);
				gEkran.drawImage(dalej, Device.rightButton_X, Device.rightButton_Y, Graphics.TOP
				        | Graphics.LEFT);
			}

			/* Zakończ rysowanie */
			gEkran.setClip(0, 0, w, h);
			g.drawImage(widok, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			// Every paint of the player screen cancels and restarts the 2.5 second timer through
			// show, so nowaTura follows 2.5 seconds after the last repaint.
			g.setColor(Device.BLACK);
			g.fillRect(0, 0, w, h);

			g.setColor(Device.WHITE);
			g.drawString("Gracz "
			        + aktywny_gracz, w / 2, h
			        / 2 + 3, Graphics.BASELINE | Graphics.HCENTER);

			show(2500);
		}

	}

	/**
	 * Replaces any pending timer with a new one that runs EndTurnTask once after delay
	 * milliseconds.
	 */
	void show(int delay) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		EndTurnTask task = new EndTurnTask(this);
		timer.schedule(task, delay);
	}

	//The form will display until the timer delay runs out
	void endTask() {
		// Runs on the timer thread and starts the turn only if a timer has been set.
		if (timer != null) {
			nowaTura();
		}
	}

	/**
	 * Needs a timer from show, since it cancels it first; then it clears ekran to the plain board,
	 * resets the darts and the aim, keeps the starting sum in punkty for a bust, draws the HUD
	 * with a score of -1 and enables throwing.
	 */
	void nowaTura() {
		timer.cancel();
		pokazPlansze = true;
		ekran.getGraphics().drawImage(tlo, 0, 0, Graphics.TOP | Graphics.LEFT);
		if ((rodzaj_gry & RodzajGry.GRA_x01) == RodzajGry.GRA_x01) {
			ile_lotek = max_lotek;
		}
		else if (rodzaj_gry == RodzajGry.GRA_ATC) {
			ile_lotek = 0;
		}
		sX = Device.minX;
		sY = 50;
		dx = 0;
		dy = 0;

		punkty = suma[aktywny_gracz];

		show_hit(-1, aktywny_gracz, ile_lotek);

		wait = false;
		rzucanie = true;
	}

	/**
	 * Sets up a game with no turn running, so the next paint shows the player screen whose timer
	 * leads to nowaTura. A game type not in the switch starts every sum at 0, as type 64 does.
	 */
	void nowaGra(int ilegrajacych, int rodzaj_rozgrywki) {
		rzucanie = false; //rzucam strzalki !
		wait = true;
		wait2 = false;
		pokazPlansze = false;
		zwyciestwo = false;
		sX = Device.minX;
		sY = 50;
		dx = 0;
		dy = 0;
		ilu_graczy = ilegrajacych;
		// One extra slot so players are indexed from 1.
		suma = new int[ilu_graczy + 1];
		aktywny_gracz = 1;
		rodzaj_gry = rodzaj_rozgrywki;
		if ((rodzaj_gry & RodzajGry.GRA_x01) == RodzajGry.GRA_x01)
			max_lotek = 3;
		if (rodzaj_gry == RodzajGry.GRA_ATC) {
			max_lotek = 0;
		}
		int suma_startowa = 0;
		switch (rodzaj_gry) {
			case RodzajGry.GRA_301:
				suma_startowa = 301;
				break;
			case RodzajGry.GRA_401:
				suma_startowa = 401;
				break;
			case RodzajGry.GRA_501:
				suma_startowa = 501;
				break;
			case RodzajGry.GRA_601:
				suma_startowa = 601;
				break;
			case RodzajGry.GRA_1001:
				suma_startowa = 1001;
				break;
		}
		for (int i = 0; i <= ilegrajacych; i++)
			suma[i] = suma_startowa;
		ile_lotek = max_lotek;
		repaint();
		serviceRepaints();
	}

	/**
	 * Reads the layout written by saveGame. suma is always sized for 8 players, so slots past
	 * ilu_graczy hold whatever the buffer has. max_lotek is not stored and is rebuilt from the
	 * game type, and the aim is reset rather than restored.
	 */
	protected void loadGame() {

		byte[] data = aSave.getData();
		// Single bytes are read back as signed values.
		rodzaj_gry = data[3];
		ilu_graczy = data[4];
		aktywny_gracz = data[5];
		ile_lotek = data[6];
		ostpunkty = data[7];
		punkty = ((data[8] & 0xFF) << 8) | (data[9] & 0xFF);
		int max_os = 8;
		suma = new int[max_os + 1];
		for (int i = 0; i < max_os; i++) {
			suma[i + 1] = ((data[10 + i * 2] & 0xFF) << 8)
			        | (data[10 + i * 2 + 1] & 0xFF);
			// 0x4000 marks a negative sum written by saveGame and comes back as -1.
			if (suma[i + 1] == 0x4000)
				suma[i + 1] = -1;
		}
		rzucanie = data[28] == 1;
		wait = data[29] == 1;
		wait2 = data[30] == 1;
		pokazPlansze = data[31] == 1;
		zwyciestwo = data[32] == 1;
		sX = Device.minX;
		sY = 50;
		dx = 0;
		dy = 0;
		if ((rodzaj_gry & RodzajGry.GRA_x01) == RodzajGry.GRA_x01)
			max_lotek = 3;
		if (rodzaj_gry == RodzajGry.GRA_ATC) {
			max_lotek = 0;
		}
		if (zwyciestwo == true) {
			for (int i = wyniki.size() - 1; i >= 0; i--) {
				wyniki.delete(i);
			}
			wyniki.append("Wygrał gracz " + aktywny_gracz + "!\n");
			for (int i = 1; i <= ilu_graczy; i++) {
				wyniki.append("Gracz " + i + " skończył z " + suma[i]
				        + " punktami!\n");
			}
			model.selectForm(wyniki);
		}
		else {
			model.selectPlansza();
			if (pokazPlansze == true) {
				show_hit(-1, aktywny_gracz, ile_lotek);
			}
			else {
				repaint();
				serviceRepaints();
			}
		}
	}

	/**
	 * Writes into the buffer from aSave and hands it back: byte 0 is set to 1, bytes 3 to 7 hold
	 * type, player count, active player, darts and last score, bytes 8 and 9 hold punkty high byte
	 * first, bytes 10 to 27 hold two bytes per player for up to 8 players, and bytes 28 to 32 hold
	 * the five flags. While max_lotek is still -1 or suma is null, default data is saved instead.
	 */
	protected void saveGame() {

		byte[] data = aSave.getData();
		if (max_lotek == -1 || suma == null) {
			aSave.saveDefault(data);
			return;
		}
		data[0] = 1;
		data[3] = (byte) rodzaj_gry;
		data[4] = (byte) ilu_graczy;
		data[5] = (byte) aktywny_gracz;
		data[6] = (byte) ile_lotek;
		data[7] = (byte) ostpunkty;
		data[8] = (byte) ((punkty >> 8) & 0xFF);
		data[9] = (byte) ((punkty >> 0) & 0xFF);
		for (int i = 0; i < ilu_graczy; i++) {
			// A negative sum is written as 0x4000, and that value is also stored back into suma.
			if (suma[i + 1] < 0)
				suma[i + 1] = 0x4000;
			data[10 + i * 2] = (byte) ((suma[i + 1] >> 8) & 0xFF);
			data[10 + i * 2 + 1] = (byte) ((suma[i + 1] >> 0) & 0xFF);
		}
		data[28] = (byte) (rzucanie ? 1 : 0);
		data[29] = (byte) (wait ? 1 : 0);
		data[30] = (byte) (wait2 ? 1 : 0);
		data[31] = (byte) (pokazPlansze ? 1 : 0);
		data[32] = (byte) (zwyciestwo ? 1 : 0);
		aSave.saveData(data);
	}

}
