/*
 * Lists the game types and sends the chosen one's code to the model, or returns to the menu. Its
 * constants also serve as the game codes that Hand.punkty() tests when scoring.
 */
package Dart;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class RodzajGry extends List implements CommandListener {
    private Darts model;
    private Image ikonki;
    private Image gra_i;
    private Image powr_i;
    /**
     * Each x01 code is 1 plus a distinct power of two (301 is 1 + 2, 1001 is 1 + 32). A mask with
     * GRA_x01 therefore recognises them all, while ATC, 64, lacks that bit.
     */
    public static final int GRA_x01 = 1;
    public static final int GRA_301 = 3;
    public static final int GRA_401 = 5;
    public static final int GRA_501 = 9;
    public static final int GRA_601 = 17;
    public static final int GRA_1001 = 33;
    public static final int GRA_ATC = 64;
    public static final int MAX = 16384;

  public RodzajGry(Darts model) {
    super("Darts-Wybór gry", List.IMPLICIT);
    this.model = model;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      ikonki = Image.createImage("/Dart/ikonki.png");
      Image img1 = Image.createImage(12,12);
      // Same 12x12 crops as the player-count list: the tile at x = 24 for games and the tile at x
      // = 108 for back.
      img1.getGraphics().drawImage(ikonki, -24, 0, Graphics.TOP | Graphics.LEFT);
      gra_i = Image.createImage(img1);

      Image img2 = Image.createImage(12,12);
      img2.getGraphics().drawImage(ikonki, -108, 0, Graphics.TOP | Graphics.LEFT);
      powr_i = Image.createImage(img2);

      //append( - ) - ikonka i opcja menu

      this.append( " Gra 301", gra_i);
      this.append( " Gra 401", gra_i);
      this.append( " Gra 501", gra_i);
      this.append( " Gra 601", gra_i);
      this.append( " Gra 1001", gra_i);
      this.append( " Gra ATC", gra_i);
      this.append( " Powrót", powr_i);//powrót do menu
      this.setCommandListener(this);
      this.addCommand(new Command("Powrót", Command.EXIT, 1));
  }

  public void commandAction(Command c, Displayable s) {
      if (c.getCommandType()==Command.EXIT) {
          model.selectMenu();
      }
      if (c == SELECT_COMMAND) {
          int x = this.getSelectedIndex();
          // Indices 0 to 5 follow the append order above, so adding or reordering entries means
          // changing these checks and the back check together.
          if (x==0) {
              model.selectGra(GRA_301);// wybor jaka gra
          }
          if (x==1) {
              model.selectGra(GRA_401);
          }
          if (x==2) {
              model.selectGra(GRA_501);
          }
          if (x==3) {
              model.selectGra(GRA_601);
          }
          if (x==4) {
              model.selectGra(GRA_1001);
          }
          if (x==5) {
              model.selectGra(GRA_ATC);
          }
          // The back item is last, at index 6, so it is tested by size rather than by a fixed
          // number.
          if (x==this.size()-1) {
              model.selectMenu();
          }
      }
    }
}
