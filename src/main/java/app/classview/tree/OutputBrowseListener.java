/*
 * Relays each button action to the owning frame's browse method, passing the frame's output field
 * as the target.
 */
package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OutputBrowseListener implements ActionListener
{
  private final MainFrame owner;
  OutputBrowseListener(MainFrame owner) {this.owner = owner;}

  public void actionPerformed(ActionEvent ev)
  {owner.browse(owner.outputField);}
}
