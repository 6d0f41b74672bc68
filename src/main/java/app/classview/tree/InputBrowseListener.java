/*
 * Relays each button action to the owning frame's browse method, passing the frame's input field
 * as the target.
 */
package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputBrowseListener implements ActionListener
{
  private final MainFrame owner;
  InputBrowseListener(MainFrame owner) {this.owner = owner;}

  public void actionPerformed(ActionEvent ev)
  {owner.browse(owner.inputField);}
}
