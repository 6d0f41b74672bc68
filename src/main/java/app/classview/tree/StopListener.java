/*
 * Relays each button action to the owning frame's stop method, ignoring the event's details.
 */
package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopListener implements ActionListener
{
  private final MainFrame owner;
  StopListener(MainFrame owner) {this.owner = owner;}

  public void actionPerformed(ActionEvent ev)
  {owner.stop();}
}
