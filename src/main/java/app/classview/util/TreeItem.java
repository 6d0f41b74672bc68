package app.classview.util;

import java.util.Enumeration;

/**
 * A row of the tree view, as the window walks and selects it.
 */
public interface TreeItem
{
  /** Returns the children as tree items. */
  Enumeration getChildren();

  /** Indicates whether the row is selected. */
  boolean isSelected();

  /** Sets whether the row is selected. */
  void setSelected(boolean flag);
}
