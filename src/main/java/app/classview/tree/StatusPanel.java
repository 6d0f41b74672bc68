/*
 * Panel belonging to the owning frame that reports a fixed two-pixel margin on every side.
 */
package app.classview.tree;

import java.awt.Insets;

class StatusPanel extends MainFrame.InsetPanel
{
  private final MainFrame owner;
  StatusPanel(MainFrame owner)
  {
    // The inner InsetPanel superclass needs the owner as its enclosing instance.
    owner.super(); this.owner = owner;
  }

  public Insets getInsets()
  {
    return new Insets(2, 2, 2, 2);
  }
}
