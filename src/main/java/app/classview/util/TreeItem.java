package app.classview.util;

import java.util.Enumeration;

/**
 * A row of the tree view, as the window walks it.
 */
public interface TreeItem
{
  /** Returns the children as tree items. */
  Enumeration getChildren();
}
