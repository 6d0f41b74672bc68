package app.classview.util;

/**
 * An order for Sorter.
 */
public interface Comparer
{
  /** Indicates whether the first object comes strictly before the second. */
  boolean lessThan(Object o1, Object o2);
}
