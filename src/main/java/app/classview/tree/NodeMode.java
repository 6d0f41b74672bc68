package app.classview.tree;

import app.classview.model.ModelNode;

/**
 * Per-node display mode. All three mode flags start false. After any mode setter, exactly one of
 * them is true.
 */
public class NodeMode extends SelectableBase
{
  /** The node to which the mode settings apply. */
  private ModelNode node;
  /** Indicates whether this view is enabled. */
  private boolean enabled;
  /** Indicates whether this view is editable. */
  private boolean editable;
  /** Indicates whether this map is a plain map. */
  private boolean plainMode;
  /** Indicates whether this map is in package mode. */
  private boolean packageMode;
  /** Indicates whether this map is a full map. */
  private boolean fullMode;

  /** Returns the wrapped node to which the mode settings apply.
    * @return  The wrapped node.
    */
  public ModelNode getNode() {return node;}

  /** Indicates whether the mode settings apply.
    * @return  True if applied.
    */
  public boolean isEnabled() {return enabled;}

  /** Indicates whether the mode settings may be edited.
    * @return  True if editable.
    */
  public boolean isEditable() {return editable;}

  /** Indicates whether this map is a plain map.
    * @return  True if a plain map.
    */
  public boolean isPlainMode() {return plainMode;}

  /** Indicates whether this map is a package map.
    * @return  True if a package map.
    */
  public boolean isPackageMode() {return packageMode;}

  /** Indicates whether this map is a full map.
    * @return  True if a full map.
    */
  public boolean isFullMode() {return fullMode;}

  /** Indicates whether this view is selected.
    * @param   flag  , True if selected.
    */
  public void setSelected(boolean flag)
  {
    // Set field.
    super.setSelected(flag);

    // Reset enabled status, too.
    if (!flag) setEnabled(false);
  }

  /** Indicates whether the mode settings apply.
    * @param   flag      , True if applied.
    */
  public void setEnabled(boolean flag)
  {
    // Set field.
    enabled = flag;

    // Disable edition and reset mode.
    if (!flag)
    {
      // Disabling also clears editable and forces plain mode. Deselecting reaches here through
      // setEnabled(false). Enabling leaves these untouched.
      setEditable(false);
      setPlainMode();
    }
  }

  /** Indicates whether the mode settings may be edited.
    * @param   flag     , True if editable.
    */
  public void setEditable(boolean flag)
  {
    // Set field.
    editable = flag;
  }

  /** Indicates that the map is a plain map.
    */
  public void setPlainMode()
  {
    // Each mode setter writes all three flags, so the modes stay mutually exclusive.
    plainMode = true;
    packageMode = false;
    fullMode = false;
  }

  /** Indicates that the map is a package map.
    */
  public void setPackageMode()
  {
    // Package mode clears the plain and full flags.
    plainMode = false;
    packageMode = true;
    fullMode = false;
  }

  /** Indicates that the map is a full map.
    */
  public void setFullMode()
  {
    // Full mode clears the plain and package flags.
    plainMode = false;
    packageMode = false;
    fullMode = true;
  }

  /** Creates a new object.
    * @param   node     , The wrapped node to which the mode settings apply .
    */
  public NodeMode(ModelNode node)
  {
    // Set field.
    this.node = node;
  }
}
