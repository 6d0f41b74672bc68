/*
 * Orders member nodes by name for sorting, with lessThan true only when the first name sorts
 * strictly before the second.
 */
package app.classview.tree;

import app.classview.model.MemberNode;
import app.classview.util.Comparer;

class MemberNameComparer implements Comparer
{
  private final MainFrame owner;
  MemberNameComparer(MainFrame owner) {this.owner = owner;}

  public boolean lessThan(Object o1, Object o2)
  {
    // Non-MemberNode arguments fail the cast with ClassCastException, and equal names return
    // false.
    return ((MemberNode) o1).getName().compareTo
           (((MemberNode) o2).getName()) < 0;
  }
}
