/*
 * Lets the player pick one to eight players for a game type chosen earlier, then hands both to the
 * model. The type arrives in the constructor and is kept in rodzaj_gry; selecting entry i calls
 * selectGra(i + 1, rodzaj_gry), while the last entry or the back command returns to the new-game
 * screen.
 */
package Dart;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class IleGraczy extends List implements CommandListener {
    private Darts model;
    private int rodzaj_gry;
    private Image ikonki;
    private Image gra_i;
    private Image powr_i;

  public IleGraczy(Darts model, int rodzaj) {
    super("Darts-Gracze", List.IMPLICIT);
    this.model = model;
    rodzaj_gry = rodzaj;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      ikonki = Image.createImage("/Dart/ikonki.png");//ikonki menu do zastosowania do elementu listy
      Image img1 = Image.createImage(12,12);
      // Drawing the sheet at -24 puts its 12-pixel tile starting at x = 24 into the 12x12 image;
      // createImage then makes an immutable copy for the list.
      img1.getGraphics().drawImage(ikonki, -24, 0, Graphics.TOP | Graphics.LEFT);
      gra_i = Image.createImage(img1);

      Image img2 = Image.createImage(12,12);
      img2.getGraphics().drawImage(ikonki, -108, 0, Graphics.TOP | Graphics.LEFT);
      powr_i = Image.createImage(img2);

      this.append( " 1 gracz", gra_i);//lista dostepnych mozliwosci
      this.append( " 2 graczy", gra_i);
      this.append( " 3 graczy", gra_i);
      this.append( " 4 graczy", gra_i);
      this.append( " 5 graczy", gra_i);
      this.append( " 6 graczy", gra_i);
      this.append( " 7 graczy", gra_i);
      this.append( " 8 graczy", gra_i);
      this.append( " Powrót", powr_i);
      this.setCommandListener(this);
      this.addCommand(new Command("Powrót", Command.EXIT, 1));
  }

  public void commandAction(Command c, Displayable s) {
      if (c.getCommandType()==Command.EXIT) {
          model.startNewGame();
      }
      if (c == SELECT_COMMAND) {
          int x = this.getSelectedIndex();
          // The last entry (index 8) is the back item, so it is excluded before the index becomes
          // a player count; index 0 means 1 player.
          if (x==this.size()-1) {
              model.startNewGame();
          }
          else {
              model.selectGra(x+1,rodzaj_gry);// wywolanie wybrania ilosci graczy i zapamietanego rodzaju gry
          }
      }
    }
}
