package app.idlist;

import java.util.ArrayList;

/**
 * A list of IDs together with a count.
 */
public class IdBatch {

  public ArrayList<Long> ids;

  /**
   * Stored as given; nothing here keeps count equal to ids.size().
   */
  public int count;

  public IdBatch(ArrayList<Long> ids, int count) {
    this.ids = ids;
    this.count = count;
  }
}
