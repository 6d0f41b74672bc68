package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame$3 implements ActionListener
{
  private final MainFrame owner;
  MainFrame$3(MainFrame owner) {this.owner = owner;}

  /**
   * Button click runs owner.stop; the action event is not used.
   */
  public void actionPerformed(ActionEvent ev)
  {owner.stop();}
}
