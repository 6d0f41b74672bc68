package app.classview.model;

/**
 * Something with a name.
 */
public interface NamedItem
{
  /** Returns the name. */
  String getName();
}
