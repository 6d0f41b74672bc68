package app.classview.util;

/**
 * Sorts arrays in place by a Comparer.
 */
public class Sorter
{
  /** Sorts the array in ascending order; equal items keep their order. */
  public static void sort(Object[] items, Comparer comparer)
  {
    for (int i = 1; i < items.length; i++)
    {
      Object item = items[i];
      int j = i;
      for (; j > 0 && comparer.lessThan(item, items[j - 1]); j--) items[j] = items[j - 1];
      items[j] = item;
    }
  }
}
