/*
 * Forwards each item state change to the owning frame's updateClassOption, ignoring the event's
 * details.
 */
package app.classview.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ClassOptionListener implements ItemListener
{
  private final MainFrame owner;
  ClassOptionListener(MainFrame owner) {this.owner = owner;}

  public void itemStateChanged(ItemEvent event)
  {owner.updateClassOption();}
}
