/*
 * Panel belonging to the owning frame that reports a fixed two-pixel margin on every side.
 */
package app.classview.tree;

import java.awt.Insets;

class FilePanel extends MainFrame.InsetPanel
{
  private final MainFrame owner;
  FilePanel(MainFrame owner)
  {
    // InsetPanel is an inner class of MainFrame, so constructing it needs the owner as its
    // enclosing instance.
    owner.super(); this.owner = owner;
  }

  public Insets getInsets()
  {
    return new Insets(2, 2, 2, 2);
  }
}
