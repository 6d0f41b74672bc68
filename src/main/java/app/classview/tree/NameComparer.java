/*
 * Orders named items by name, with lessThan true only when the first name sorts strictly before
 * the second.
 */
package app.classview.tree;

import app.classview.model.NamedItem;
import app.classview.util.Comparer;

class NameComparer implements Comparer
{
  private final MainFrame owner;
  NameComparer(MainFrame owner) {this.owner = owner;}

  public boolean lessThan(Object o1, Object o2)
  {
    // Non-NamedItem arguments fail the cast, and equal names return false.
    return ((NamedItem) o1).getName().compareTo
           (((NamedItem) o2).getName()) < 0;
  }
}
