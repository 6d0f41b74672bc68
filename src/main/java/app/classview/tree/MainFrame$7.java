package app.classview.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame$7 implements ActionListener
{
  private final MainFrame owner;
  MainFrame$7(MainFrame owner) {this.owner = owner;}

  /**
   * Button click runs browse with the option field as argument.
   */
  public void actionPerformed(ActionEvent ev)
  {owner.browse(owner.optionField);}
}
