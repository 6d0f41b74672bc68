package app.classview.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainFrame$6 implements ItemListener
{
  private final MainFrame owner;
  MainFrame$6(MainFrame owner) {this.owner = owner;}

  public void itemStateChanged(ItemEvent event)
  {
    // The field and its button follow the checkbox and are enabled only while it is checked.
    owner.optionField.setEnabled(owner.optionCheckbox.getState());
    owner.optionButton.setEnabled(owner.optionCheckbox.getState());
  }
}
