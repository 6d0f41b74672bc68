/*
 * Forwards each item state change to the owning frame's updateLocalVariableOption, ignoring the
 * event's details.
 */
package app.classview.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LocalVariableOptionListener implements ItemListener
{
  private final MainFrame owner;
  LocalVariableOptionListener(MainFrame owner) {this.owner = owner;}

  public void itemStateChanged(ItemEvent event)
  {owner.updateLocalVariableOption();}
}
