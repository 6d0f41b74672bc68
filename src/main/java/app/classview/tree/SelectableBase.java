package app.classview.tree;

/**
 * Holds one selection flag, false until setSelected is called.
 */
public abstract class SelectableBase
{
  /** Indicates whether this view is selected. */
  protected boolean selected;

  /** Indicates whether this view is selected.
    * @return  True if the view is selected.
    */
  public boolean isSelected() {return selected;}

  /** Indicates whether this view is selected.
    * @param   flag  , True if selected.
    */
  public void setSelected(boolean flag) {selected = flag;}
}
