/*
 * Acts as the MIDlet that owns every screen and routes the display between them, starting with the
 * break image, then the welcome screen, menus, game setup and the playing canvas. A byte array
 * loaded from Save holds settings shared by several methods: index 0 marks a saved game, 1
 * vibration, 2 sound, 3 the player count and 4 the game type, and it is written back after each
 * change. Choosing a game is a two-step flow: selectGra(i) asks for the player count, and
 * selectGra(i, ile) starts the canvas. Device light, vibration and sound calls ignore any
 * exception they raise.
 */
package Dart;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Darts extends MIDlet {
    private Save aSave = new Save();
    private Breakpoint aBP = new Breakpoint(this);
    private Menu aMenu = new Menu(this);
    private Powitanie aPow = new Powitanie(this);
    /**
     * The canvas receives the same Save object, so saveGame and loadGame share storage with the
     * settings array.
     */
    private DartsCanvas canvas = new DartsCanvas(this, aSave);
    private RodzajGry aRodzaj = new RodzajGry(this);

    private Display display;

    private boolean wibracje = true;
    private boolean dzwiek = true;
    private byte[] setts;

    private boolean choice_made = false;

    /**
     * Static so that quitApp can reach the running MIDlet without a reference; it is cleared after
     * notifyDestroyed.
     */
    static Darts instance;

    public Darts() {
        super();
        instance = this;
        display = Display.getDisplay(this);
    }

    public void startApp() {

        // Loads settings before anything uses them; any value other than 1 at indices 1 or 2
        // counts as off.
        setts = aSave.getData();
        if (setts[1] == 1) wibracje=true; else wibracje=false;
        if (setts[2] == 1) dzwiek=true; else dzwiek=false;

        canvas.init();

        // The break screen is made current before its timer starts, so the 2.5-second delay runs
        // while it is visible.
        selectBreakpoint();

        LightsOn();
        wstrzas();
	aBP.start();

    }

    public void LightsOn() {
        try {
            // Turns light 0 on at level 100; unsupported devices simply leave the lights
            // unchanged.
            DeviceControl.setLights(0, 100);
        } catch (Exception e) {}
    }

    public void wstrzas() {
        if (wibracje) {
            try {
                // Runs only when vibration is enabled; a short buzz gives feedback without
                // blocking.
                DeviceControl.startVibra(10, 50);
            } catch (Exception e) {}
        }
    }

    public void graj(int i) {
        if (dzwiek) {
            try {
                // Plays a tone at frequency i lasting 100 ms, once; nothing plays when sound is
                // off.
                Sound s = new Sound(i, 100);
                s.play(1);
            } catch (Exception e) {}
        }
    }

    /**
     * wybierz ktora gre
     */
    public void startNewGame() {
        display.setCurrent(aRodzaj);
    }

    /**
     * wybor liczby graczy dla wybranej gry
     */
    public void selectGra(int i) {
        display.setCurrent(new IleGraczy(this, i));
    }

    /**
     * rozpoczyna nowa gre i zapisuje jej ustawienia
     */
    public void selectGra(int i, int ile) {
        canvas.nowaGra(i, ile);
        // The type and the player count are stored as bytes, so values above 127 would wrap to
        // negatives when read back by restartGame.
        setts[4] = (byte) i;
        setts[3] = (byte) ile;
        aSave.saveData(setts);
        display.setCurrent(canvas);
    }

    /**
     * rozpoczyna ponownie gre z zapisanymi ustawieniami
     */
    public void restartGame() {
        // Reuses the last type and player count saved by selectGra(i, ile), so it depends on a
        // game having been chosen at least once.
        canvas.nowaGra(setts[4], setts[3]);
        display.setCurrent(canvas);
    }

    /**
     * wybiera ktory z formularzy ma byc wyswietlony
     */
    public void selectForm(Form form) {
        display.setCurrent(form);
    }

    /**
     * przerywnik
     */
    public void selectBreakpoint() {
        display.setCurrent(aBP);
    }

    /**
     * ekran powitalny
     */
    public void selectPowitanie() {
        display.setCurrent(aPow);
    }

    /**
     * plansza
     */
    public void selectPlansza() {
        display.setCurrent(canvas);
    }

    /**
     * plansza z ustawieniem rzucajacego
     */
    public void selectPlansza(boolean ruszaj) {
        // Sets only the thrower flag and the saved state; it does not change the current screen.
        canvas.rzucanie=ruszaj;
        // A saved game is restored only when flag 0 is 1.
        if (setts[0] == 1)
            canvas.loadGame();
    }

    /**
     * menu glowne
     */
    public void selectMenu() {
        // Flag 0 decides whether the menu offers a continue entry; 0 removes it, 1 adds it without
        // a win.
        if (setts[0] == 0)
            aMenu.subKontynuuj();
        else
            aMenu.addKontynuuj(false);
        display.setCurrent(aMenu);
    }

    public void selectMenuGry(boolean win) {
        aMenu.addKontynuuj(win);
        display.setCurrent(aMenu);
    }

    public void ustawienia(boolean dz, boolean wibr) {
        dzwiek = dz;
        wibracje = wibr;
        // Both flags are stored as 1 or 0 to match how startApp reads them.
        if (wibracje) setts[1] = 1; else setts[1] = 0;
        if (dzwiek)  setts[2] = 1;   else setts[2] = 0;
        aSave.saveData(setts);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (aSave != null) {
            // The game is saved only if the canvas is on screen at exit; from any other screen the
            // saved state is left as is.
            if (display.getCurrent() == canvas)
                canvas.saveGame();
            aSave.close();
        }
    }

    public static void quitApp() {
        // Runs cleanup before notifyDestroyed, since the platform does not call destroyApp when
        // the MIDlet ends itself this way.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void selectZasady() {
        Form aForm = new FormListener("Darts-Zasady Gry", "Powrót", null) {
            public void commandAction(Command c, Displayable s) {
                // Only an OK-type command returns to the menu; other commands are ignored.
                if (c.getCommandType() == Command.OK)
                    selectMenu();
            }
        };
        aForm.append("Gra x01:\n");
        aForm.append("Grę rozpoczyna się z wynikiem 301, 401, 501, 601 lub 1001 punktów. ");
        aForm.append("Gracze rzucają naprzemiennie 3 lotkami każdy. ");
        aForm.append("Każde trafienie tarczy liczone jest w zależności od punktacji pola, w którym utkwiła lotka, z tym że punkty lotki wbitej w wewnętrzny pierścień mnożymy przez 3, a w zewnętrzny przez 2. Trafienie w środek daje 50 punktów, a trafienie w obrębie najbardziej wewnętrznego pierścienia liczone jest za 25 punktów.");
        aForm.append("Zatem najwyższy wynik gracza w jednej turze to 180 o ile trafi 3 lotkami potrójną 20.");
        aForm.append("Punkty zdobyte w jednej turze są sumowane i odejmowane od aktualnej punktacji gracza. ");
        aForm.append("Jeśli po odjęciu łączna liczba punktów gracza jest mniejsza od zera to wynik tury jest anulowany i przywracana jest punktacja z początku tury.");
        aForm.append("Wygrywa ten gracz, który pierwszy osiągnie dokładnie zero punktów.\n");

        aForm.append("\nGra ATC:\n");
        aForm.append("Celem gry jest trafienie w każdy numer na tablicy w kolejności od 1 do 20. " +
                "Tura gracza trwa tak długo, jak długo udaje się mu trafiać odpowiednie pola. " +
                "Wygrywa ten gracz, który pierwszy trafi wszystkie 20 pól w zadanej kolejności.");
        selectForm(aForm);
    }

    public void selectInstrukcje() {
        Form aForm = new FormListener("Darts-Pomoc", "Powrót", null) {
            public void commandAction(Command c, Displayable s) {
                if (c.getCommandType() == Command.OK)
                    selectMenu();
            }
        };
        aForm.append("Aby rozpocząć grę, po ukazaniu się planszy z numerem gracza, naciśnij dowolny klawisz.\n");
        aForm.append("Sterowanie lotką:\n");
        aForm.append("Klawisze 1,3,7,9 przesuwają lotkę po ukosach.\n");
        aForm.append("Klawisz 5 - rzut lotki.\n");
        selectForm(aForm);
    }

    public void selectInfo() {
        Form aForm = new FormListener("Darts-O Grze", "Powrót", null) {
            public void commandAction(Command c, Displayable s) {
                if (c.getCommandType() == Command.OK)
                    selectMenu();
            }
        };
        aForm.append("(C) Darts, wersja 1.0\n\nProdukcja: Studio Przyklad\nwww.studio.example\n");
        aForm.append("Wszelkie prawa zastrzeżone\n\n");
        aForm.append("Autor: AB \n\n");
        selectForm(aForm);
    }

    public void selectUst() {
        final ChoiceGroup group = new ChoiceGroup("", Choice.MULTIPLE);
        Form tempForm = new FormListener("Darts-Ustawienia", null, "Zastosuj") {
            public void commandAction(Command c, Displayable s) {
                // Only an EXIT-type command applies the checkbox states and goes back to the menu.
                if (c.getCommandType() == Command.EXIT) {
                    ustawienia(group.isSelected(0), group.isSelected(1));
                    selectMenu();
                }
            }
        };
        try {
            Image all = Image.createImage("/Dart/ikonki.png");

            // Cuts a 12×12 icon from the sheet by drawing it shifted left by 60 pixels, so only
            // columns 60–71 land in the buffer; the second icon uses 72–83.
            Image dzw_on = Image.createImage(12, 12);
            Graphics g = dzw_on.getGraphics();
            g.drawImage(all, -60, 0, Graphics.LEFT | Graphics.TOP);
            // Turns the mutable buffer into an immutable image for the choice element.
            dzw_on = Image.createImage(dzw_on);

            Image dzw_off = Image.createImage(12, 12);
            Graphics g2 = dzw_off.getGraphics();
            g2.drawImage(all, -72, 0, Graphics.LEFT | Graphics.TOP);
            dzw_off = Image.createImage(dzw_off);

            group.append("Dźwięk", dzw_on);
            group.append("Wibracje", dzw_off);
            // Flag order follows append order, index 0 sound and 1 vibration, matching the
            // group.isSelected(0) and group.isSelected(1) arguments passed to ustawienia.
            group.setSelectedFlags(new boolean[]{dzwiek, wibracje});

            tempForm.append(group);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.getMessage());
        }
        // The form is shown even if loading the icons failed, in which case the group is not
        // added.
        selectForm(tempForm);
    }


}
