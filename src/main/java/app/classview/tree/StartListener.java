/*
 * Relays each button action to the owning frame's start method, ignoring the event's details.
 */
package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener
{
  private final MainFrame owner;
  StartListener(MainFrame owner) {this.owner = owner;}

  public void actionPerformed(ActionEvent ev)
  {owner.start();}
}
