/*
 * Keeps one 33-byte record in a device record store, creating it with defaults when the store is
 * empty. The constructor opens or creates the store, then either loads the first record or writes
 * defaults. getData() returns the cached bytes, saveData() replaces them and writes them back, and
 * close() releases the store.
 */
package Dart;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Save {

 /**
  * 0 means no record has been written yet; saveData() then adds one and keeps its id for later
  * overwrites.
  */
 private int recordId = 0;//rekord zapisu
 private byte[] daneRec;
 private RecordStore store = null;

  Save() {                    //konstruktor 
  boolean rozpoczeto = false;
  RecordEnumeration portRec = null;//odczytywanie slotow

    try {
      store = RecordStore.openRecordStore("DartsolotkiSaves", true);// ewentualnie stworz nowy magazyn
      portRec = store.enumerateRecords(null, null, true);
      rozpoczeto = store.getNumRecords() > 0;//czy byl chociaz jeden zapis
   }catch (RecordStoreException ex) {//wystapil blad
      System.out.println(ex);
      ex.printStackTrace();
    }
  // Also taken when opening failed: the defaults are still built and cached, though saveData()
  // returns false with no store.
  if (!rozpoczeto) {//dane do tworzenia nowych, domyslnych zapisow
      daneRec = new byte[33];
      daneRec[1] = 1;
      daneRec[2] = 1;
      saveDefault(daneRec);// stworz rekord
  } else {
    try {
          if(portRec.hasNextElement()){
            int id = portRec.nextRecordId();
            recordId = id;
            if(store.getRecordSize(id) == 33) { //zawiera zapis o odpowiednim rozmiarze
          }
          daneRec = store.getRecord(id);//brac dane z recordID id
        }
        if (daneRec == null) {
          System.out.print("sav1");
        }
        if (portRec.hasNextElement()) {// num record > 1
          System.out.print("sav2");
        }
      } catch (RecordStoreException ex) {
         ex.printStackTrace();
      }
    }
    if (portRec != null) {
      portRec.destroy();
    }
  }

  public void saveDefault(byte[] daneRec) {//domyslne wartosci rekordu
    daneRec[0] = 0;

    daneRec[3] = 3;
    daneRec[4] = 2;
    daneRec[5] = 1;
    daneRec[6] = 3;
    daneRec[7] = 0;

    // 16-bit words are big-endian, so putWord(b, 8, 300) writes 1 and 44. The loop clears eight
    // words at bytes 10 to 25, and bytes 26 and 27 are not written here.
    putWord(daneRec, 8, 0);

    for(int i = 0; i < 8; i++)
      putWord(daneRec, 10 + i * 2, 0);

    daneRec[28] = 0;
    daneRec[29] = 1;
    daneRec[30] = 0;
    daneRec[31] = 0;
    daneRec[32] = 0;
    saveData(daneRec);
  }

  byte[] getData() {  //pobiera dane rekordu
    return daneRec;
  }

  boolean saveData(byte[] daneRec) {//zapisuje dane do rekordu
    this.daneRec = daneRec;
    if (store == null) {//blad
      return false;
    }
    try {
      if (recordId == 0) {
        recordId = store.addRecord(this.daneRec, 0, this.daneRec.length);//tworzy nowy rekord
      } else {
        store.setRecord(recordId, this.daneRec, 0, this.daneRec.length);
      }
      return true;
    } catch (RecordStoreException ex) {
      ex.printStackTrace();
      return false;
    }
  }

  private int getWord(byte[] daneRec, int offset) {//odczyt i zapis slowa 16-bitowego
    return ((daneRec[offset + 0] & 0xFF) << 8) |
      ((daneRec[offset + 1] & 0xFF) << 0);
  }

  private void putWord(byte[] daneRec, int offset, int value) {
    daneRec[offset + 0] = (byte)((value >> 8) & 0xFF);
    daneRec[offset + 1] = (byte)((value >> 0) & 0xFF);
  }

  void close() {
    try {
      if (store != null) {
        store.closeRecordStore();//zwalnia dostep do bazy danych po zakonczeniu jej uzywania
      }
    } catch (RecordStoreException ex) {
      ex.printStackTrace();
    }
  }
}
