/*
 * Shows the main menu list and routes a selection to the matching model screen. The list exists in
 * two layouts, with or without a leading Continue entry. addKontynuuj() and subKontynuuj() rebuild
 * it and set kontynuuj, and commandAction() reads that flag to line up the indices. Icons are
 * 12x12 tiles cut from one sheet at fixed offsets.
 */
package Dart;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Menu extends List implements CommandListener{
    private Darts model;
    private Image ikonki;
    private Image kont_i;
    private Image nowa_i;
    private Image ust_i;
    private Image instr_i;
    private Image zasad_i;
    private Image info_i;
    private Image exit_i;
    /**
     * Remembered by addKontynuuj() and passed to selectPlansza() when Continue is chosen, then
     * cleared.
     */
    private boolean rzucanie = false;
    public boolean choice_made = false;
    /**
     * True while the list starts with Continue; commandAction() relies on it to decode indices, so
     * it must change only together with a rebuild.
     */
    public boolean kontynuuj = false;


  public Menu(Darts model) {
      super("Darts-Menu", List.IMPLICIT);
    this.model = model;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      ikonki = Image.createImage("/Dart/ikonki.png");//obrazek ze wszystkimi ikonkami interfejsu menu - wycinany na kawalki 12x12
      Image img1 = Image.createImage(12, 12);
      // Each drawImage at a negative x shifts the sheet so that the wanted 12-pixel tile lands at
      // the origin; for example -36 takes the tile starting at x = 36 for the Continue icon.
      img1.getGraphics().drawImage(ikonki, 0, 0, Graphics.TOP | Graphics.LEFT);
      instr_i = Image.createImage(img1);
      Image img2 = Image.createImage(12, 12);
      img2.getGraphics().drawImage(ikonki, -12, 0, Graphics.TOP | Graphics.LEFT);
      info_i = Image.createImage(img2);
      Image img3 = Image.createImage(12, 12);
      img3.getGraphics().drawImage(ikonki, -24, 0, Graphics.TOP | Graphics.LEFT);
      nowa_i = Image.createImage(img3);
      Image img4 = Image.createImage(12, 12);
      img4.getGraphics().drawImage(ikonki, -36, 0, Graphics.TOP | Graphics.LEFT);
      kont_i = Image.createImage(img4);
      Image img5 = Image.createImage(12, 12);
      img5.getGraphics().drawImage(ikonki, -48, 0, Graphics.TOP | Graphics.LEFT);
      exit_i = Image.createImage(img5);
      Image img6 = Image.createImage(12, 12);
      img6.getGraphics().drawImage(ikonki, -84, 0, Graphics.TOP | Graphics.LEFT);
      zasad_i = Image.createImage(img6);
      Image img7 = Image.createImage(12, 12);
      img7.getGraphics().drawImage(ikonki, -96, 0, Graphics.TOP | Graphics.LEFT);
      ust_i = Image.createImage(img7);

      //append( - ) - ikonka i opcja menu 
      
      this.append( " Nowa Gra", nowa_i);//standardowe wyswietlanie
      this.append( " Ustawienia", ust_i);
      this.append( " Pomoc", instr_i);
      this.append( " Zasady", zasad_i);
      this.append( " O grze", info_i);
      this.append( " Wyjście", exit_i);
      this.setCommandListener(this);

  }

  public void commandAction(Command c, Displayable s) {
    if (c == SELECT_COMMAND) {
      int x=this.getSelectedIndex();
      // Without Continue the index is raised by one, so both layouts share the numbers 1 to 6; New
      // Game is index 0 there and becomes 1. With Continue, index 0 resumes play and then matches
      // none of the checks below.
      if(kontynuuj){
        if(x==0){
          model.selectPlansza(rzucanie);// wywolanie wlaczenia planszy (z opcji Kontynuuj)
          rzucanie = false;//kasowanie flagi rzucania
        }}else{
          x++;
        }
      
      if (x==1) {
        model.startNewGame();//wywolanie ekranu nowej gry
      }
      
      if (x==2) {
        model.selectUst();//wywolanie ekranu ustawien
      }
      
      if (x==3) {
        model.selectInstrukcje();//wywolanie ekranu instrukcji
      }
      
      if (x==4) {
        model.selectZasady();//wywolanie ekranu zasad
      }
      
      if (x==5) {
        model.selectInfo();//wywolanie ekranu informacji
      }
      
      if (x==6) {
        Darts.quitApp();//wyjscie z gry
      }

    }
  }

  public void addKontynuuj(boolean rzucanie){
  //dodaje opcje Kontynuuj na poczatku listy
      int y = this.size() - 1;
      this.rzucanie = rzucanie;
      // Deleting from the last index down keeps the remaining indices valid, and clearing the list
      // first means repeated calls never duplicate Continue.
      for (int i=y; i >= 0; i--) {
      this.delete(i);//usuwamy cala liste  by zmienic jej postac
      }
      this.append( " Kontynuuj", kont_i);//nastepuje dodanie ekstra opcji
      this.append( " Nowa Gra", nowa_i);//dodanie poprzednio istniejacych
      this.append( " Ustawienia", ust_i);
      this.append( " Pomoc", instr_i);
      this.append( " Zasady", zasad_i);
      this.append( " O grze", info_i);
      this.append( " Wyjście", exit_i);
      kontynuuj = true;
  }

  /**
   * Rebuilds the six-entry layout and clears kontynuuj, so commandAction() raises the indices
   * again.
   */
  public void subKontynuuj(){
  //usuwa opcje Kontynuuj z listy
  int y = this.size() - 1;
      for (int i=y; i >= 0; i--) {
      this.delete(i);//usuwamy cala liste
      }//dodajac opcje o jedna (Kontynuuj) mniej:
      this.append( " Nowa Gra", nowa_i);
      this.append( " Ustawienia", ust_i);
      this.append( " Pomoc", instr_i);
      this.append( " Zasady", zasad_i);
      this.append( " O grze", info_i);
      this.append( " Wyjście", exit_i);
      kontynuuj = false;
  }
}
