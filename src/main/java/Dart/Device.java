/*
 * Shared constants for the game: the image folder, key codes, colours, and the pixel layout of the
 * screen, dart, board and button.
 */
package Dart;

public class Device {

	public static final String PATH = "/Dart/";

	/**
	 * Character codes of the star and hash keys.
	 */
	public static final int EMULATE_LEFT_OK = '*';
	public static final int EMULATE_RIGHT_OK = '#';

	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = 0;
	public static final int KEY_RIGHT = 0;
	public static final int KEY_OK = 0;
	/**
	 * LEFT_OK and RIGHT_OK are the soft key codes that DartsCanvas compares against in keyPressed.
	 */
	public static final int LEFT_OK = -6;
	public static final int RIGHT_OK = -7;
	public static final int HANDSET_PICK = -10;
	public static final int HANDSET_PUT = -11;

	public static final int WHITE = 0xffffff;
	public static final int BLACK = 0;

	public static final int fontSize = 3;

	/* Stałe związane z lotką i tarczą */

	/* Szerokość i wysokość lotki */
	public static final int dartWidth = 9;
	public static final int dartHeight = 9;

	/* Szerokość i wysokość tarczy */
	public static final int boardWidth = 59;
	public static final int boardHeight = 59;

	/* Zakres ruchów lotki */
	public static final int minX = 36;
	public static final int minY = 1;
	public static final int maxX = 94;
	public static final int maxY = 59;

	public static final int shake = 5;

	/* Środek tarczy */
	public static final int[] srodek_Tarczy = new int[] { 2, 0, 1 };

	/* Oko tarczy */
	public static final int[] sroOko_Tarczy = new int[] { 2, 2, 3 };
	public static final int[] wewOko_Tarczy = new int[] { 2, 10, 11 };
	public static final int[] zewOko_Tarczy = new int[] { 2, 20, 21 };

	/* Pozycja przycisku „Dalej” */
	public static final int rightButton_X = 77;
	public static final int rightButton_Y = 56;

	/* Rozmiar wyświetlacza */
	public static final int EKRAN_WIDTH = 96;
	public static final int EKRAN_HEIGHT = 65;

}
