/*
 * Keeps the option field and its browse button enabled exactly while the option checkbox is
 * checked.
 */
package app.classview.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OptionCheckboxListener implements ItemListener
{
  private final MainFrame owner;
  OptionCheckboxListener(MainFrame owner) {this.owner = owner;}

  public void itemStateChanged(ItemEvent event)
  {
    // The checkbox state is reread on every change rather than taken from the event, so both
    // controls always match the checkbox.
    owner.optionField.setEnabled(owner.optionCheckbox.getState());
    owner.optionButton.setEnabled(owner.optionCheckbox.getState());
  }
}
