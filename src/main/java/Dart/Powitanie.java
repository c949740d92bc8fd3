/*
 * Splash screen drawn on a full-screen Nokia canvas. paint() centres one image, and the first
 * press of the right or left soft key leaves the screen, restarting the game or opening the menu.
 */
package Dart;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//klasa wyświetlana przy uruchomieniu programu
public class Powitanie extends FullCanvas {
  private Image obrazek;
  private int h,w;
  private Darts model;
  private boolean choice_made = false;

  public Powitanie(Darts darts) {
    try {
      jbInit(darts);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void jbInit(Darts darts) throws Exception {
    //wczytywane obrazki i pobierane wymiary
    model = darts;
    // The screen size is read once here, so paint() centres on the size at construction.
    h = this.getHeight();
    w = this.getWidth();
    obrazek = Image.createImage("/Dart/DART_hello.png");
  }

  //obsługa zdarzeń przy naciśnięciu klawisza
  protected void keyPressed(int a) {
    // Other key codes are ignored.
    switch(a){
      case Device.RIGHT_OK:
        if(!choice_made){//flaga uniemożliwiająca ponowny wybór
          choice_made = true;
          model.restartGame();
        }
        break;
      case Device.LEFT_OK:
        if(!choice_made){
          choice_made = true;
          model.selectMenu();
        }
        break;
    }
  }

  //metoda rysująca
  protected void paint(Graphics g) {
    g.drawImage(obrazek,w/2,h/2,Graphics.VCENTER|Graphics.HCENTER);//wyrównanie do środka ekranu
    }
}
