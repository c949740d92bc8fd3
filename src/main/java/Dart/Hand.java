/*
 * Drives a small random wobble of the aiming hand and turns an aim position into a dart score.
 * Each move() steps the offset x, y two pixels in one random direction and copies it to the
 * canvas's dx and dy. On every 201st call it instead adds the offset to the canvas's sX and sY,
 * when the sum stays within fixed limits. punkty() measures distance and angle from the board
 * centre with the integer sqrt(), picks one of twenty sectors and applies the Device ring tables
 * for x01 games.
 */
package Dart;

import java.util.Random;

//klasa malej dloni wskazującej celowanie 
public class Hand {
 int x, y, licznik, hx, hy, west, north, east, south; //ruch Sprite'a i licznik do komunikacji między obiektami
 /**
  * Each flag permits one direction. A step clears the opposite flag, which is set again only once
  * the offset passes west, east, north or south in the direction being moved.
  */
 boolean right, left, up, down;
 Random r = new Random();
 DartsCanvas dc;

  public Hand(DartsCanvas dc) {
    this.licznik = 0;
    this.dc = dc;
//pola wyznaczające zakres poruszania się dloni
    this.right = true;
    this.up = true;
    this.west = -Device.shake;
    this.east = Device.shake;
    this.north = -Device.shake;
    this.south = Device.shake;
  }

  /**
   * Takes the absolute value of a random int, divides it by 536870911 and adds one, so nearly
   * every draw gives 1 to 4; for example 600000000 gives 1 + 1 = 2.
   */
  public int rand(int max){//losowanie liczby do sterowania losowym ruchem dloni
    int klik  = (r.nextInt());
    if(klik<0){
    klik = -(klik);
    }
    return(((klik)/(536870911))+1);
  }

//metody opisujące ruch
  public void left(){
  this.x-=2;
  this.right=false;
  }

  public void right(){
  this.x+=2;
  this.left=false;
  }

  public void up(){
  this.y-=2;
  this.down=false;
  }

  public void down(){
  this.y+=2;
  this.up=false;
  }

  public void move(){//łączy poszczególne składowe ruchu i zapewnia jego poprawność
  int z = rand(4);
      if(this.right && z==1){
      this.right();
      // From x = 0, three right steps reach 6, past east (5), which re-enables left; right stays
      // allowed until a left step clears it.
      if(this.x>this.east){
      this.left=true;
      }
      }

      if(this.left && z==2){
      this.left();
      if(this.x<this.west){
      this.right=true;
      }
      }

      if(this.up && z==3){
      this.up();
      if(this.y<this.north){
      this.down=true;
      }
      }

      if(this.down && z==4){
      this.down();
      if(this.y>this.south){
      this.up=true;
      }
      }
    licznik++;
      // On every 201st call the offset is added to sX and sY, each axis only if the new value
      // stays strictly inside its limits; on all other calls it is only published as dx and dy.
      if(licznik>200){
        if(dc.sX + this.x < Device.maxX && dc.sX + this.x> Device.minX){//przekroje Sprite'a
          dc.sX += this.x;
        }
        if(dc.sY + this.y < Device.maxY && dc.sY + this.y> Device.minY){
          dc.sY += this.y;
        }
        licznik = 0;
      }else{
        dc.dx = this.x;
        dc.dy = this.y;
      }
  }

  /**
   * Integer square root by Newton's method, starting from n (or from 1 when n is below 1) and
   * stopping when an iterate repeats; n = 10 runs 10, 5, 3, 3 and returns 3. The 100-step cap ends
   * inputs like 3, whose iterates alternate between 2 and 1.
   */
  int sqrt( long n ) {//wyliczanie pierwiastka
  int iter = 100;
    if( n < 0 ) {
      return 0;
    }
    long _n = (n < 1) ? 1 : n;

    for( long i = 0; i < iter; ++i ) {
      if( _n == 0 ) {
      return 0;
      }
      long t = (_n + n / _n) / 2;
        if( _n == t ) {
        break;
        }
      _n = t;
    }
    return (int)_n;
 }

  int punkty (int xKoryg, int yKoryg, int mnoznik) {
  int[] poleSiatki = {0, 6, 13, 4, 18, 1, 20, 5, 12, 9, 14, 11, 8, 16, 7, 19, 3, 17, 2, 15, 10};//pole wskazywania 0 - 20 w zaleznosci od znaczenia pola punktowego na siatce
  // Scales the position by 1000 with the board centre at xKoryg 61, yKoryg 26, and negates k so
  // that positive means above the centre; (61, 16) gives w = 0, k = 10000.
  int w = xKoryg*1000 + 4500 - 36000 - 29500;
  int k = - (yKoryg*1000 + 4500 - 1000 - 29500);//korekcja przekrojenia celownika i przesuniecie o brakujace/dodatkowe przekroje polowy obrazka
  int wycinek = 0;//numer wycinka (1-20)
  int cwiartka = 0;//numer cwiartki (1-4)
  int odleglosc= 0;//poczatkowa a potem koncowa odleglosc rzutu od srodka siatki
  int v = 0;//poczatkowe a potem wynikowe sin rzutu danego na siatce
  int pkt = 0;//wynik do wywolania na ekranie

    if (!(xKoryg < 32 || xKoryg > 94 || yKoryg < -3 || yKoryg > 59)) {//eliminuje sie wyniki gdy x,y poza sensownym przekrojem celownika
      odleglosc = sqrt((long)w*w + (long)k*k); //odleglosc rzutu (w,k) od srodka siatki celowania
      v = (odleglosc == 0) ? 0 : k*1000 / odleglosc;
      odleglosc = odleglosc/1000;//teraz odleglosc rzutu jest mierzona w pierwotnych polach siatki
      if(odleglosc > 29){
        return(0);//przerwanie gdy strzal mija tarcze (odl >29)
      }

      if (w >= 0 && k >= 0) {//wybiera sie cwiartka strzalki
        cwiartka = 1;
      }
      if (w < 0 && k > 0) {
        cwiartka = 2;
      }
      if (w <= 0 && k <= 0) {
        cwiartka = 3;
      }
      if (w > 0 && k<0) {
        cwiartka = 4;
      }

      // The v bands and the quadrant give sectors 1 to 20, counterclockwise from the right; w = 0,
      // k = 10000 is quadrant 1 with v = 1000, so it is sector 6, scoring poleSiatki[6] = 20.
      if (v >= -156 && v < 156 && (cwiartka == 1 || cwiartka == 4)) {//wybiera sie wycinek strzalki
        wycinek = 1;
      }
      if (v >= 156 && v < 454 && cwiartka == 1) {
        wycinek = 2;
      }
      if (v >= 454 && v < 707 && cwiartka == 1) {
        wycinek = 3;
      }
      if (v >= 707 && v < 891 && cwiartka == 1) {
        wycinek = 4;
      }
      if (v >= 891 && v < 987 && cwiartka == 1) {
        wycinek = 5;
      }
      if (v >= 987 && v <= 1000 && (cwiartka == 1 || cwiartka == 2)) {
        wycinek = 6;
      }
      if (v >= 891 && v < 987 && cwiartka == 2) {
        wycinek = 7;
      }
      if (v >= 707 && v < 891 && cwiartka == 2) {
        wycinek = 8;
      }
      if (v >= 454 && v < 707 && cwiartka == 2) {
        wycinek = 9;
      }
      if (v >= 156 && v < 454 && cwiartka == 2) {
        wycinek = 10;
      }
      if (v >= -156 && v < 156 && (cwiartka == 2 || cwiartka == 3)) {
        wycinek = 11;
      }
      if (v >= -454 && v < -156 && cwiartka == 3) {
        wycinek = 12;
      }
      if (v >= -707 && v < -454 && cwiartka == 3) {
        wycinek = 13;
      }
      if (v >= -891 && v < -707 && cwiartka == 3) {
        wycinek = 14;
      }
      if (v >= -987 && v < -891 && cwiartka == 3) {
        wycinek = 15;
      }
      if (v >= -1000 && v < -987 && (cwiartka == 3 || cwiartka == 4)) {
        wycinek = 16;
      }
      if (v >= -987 && v < -891 && cwiartka == 4) {
        wycinek = 17;
      }
      if (v >= -891 && v < -707 && cwiartka == 4) {
        wycinek = 18;
      }
      if (v >= -707 && v < -454 && cwiartka == 4) {
        wycinek = 19;
      }
      if (v >= -454 && v < -156 && cwiartka == 4) {
        wycinek = 20;
      }

      pkt = poleSiatki[wycinek];

      // Every x01 code has the GRA_x01 bit set. The loops read element 0 of each Device table as
      // its entry count, and a matching distance sets the score to 50 or 25, then triples or
      // doubles it.
      if ((mnoznik&RodzajGry.GRA_x01) == RodzajGry.GRA_x01){       //mnozniki
        for (int i = Device.srodek_Tarczy[0]; i > 0; i--) {
        if (odleglosc == Device.srodek_Tarczy[i]) {
        pkt = 50;
        }
        }
      for (int i = Device.sroOko_Tarczy[0]; i > 0; i--) {
        if (odleglosc == Device.sroOko_Tarczy[i]) {
        pkt = 25;
        }
      }

      for (int i = Device.wewOko_Tarczy[0]; i > 0; i--) {
        if (odleglosc == Device.wewOko_Tarczy[i]) {
        pkt *= 3;
        }
      }

      for (int i = Device.zewOko_Tarczy[0]; i > 0; i--) {
        if (odleglosc == Device.zewOko_Tarczy[i]) {
        pkt *= 2;
        }
      }
      }else
      if (mnoznik == RodzajGry.GRA_ATC){
      // In ATC only a hit at distance 0 is zeroed; other distances keep the sector number.
      if (odleglosc == 0){
        pkt = 0;
      }
      }
    } else {
    pkt = 0;
    }
    return(pkt);
  }
}
