package app.classview.tree;

import app.classview.model.ModelNode;
import app.classview.model.PackageNode;
import app.classview.util.Comparer;
import app.classview.util.Sorter;
import app.classview.util.TreeItem;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Tree row wrapping a model node. The label is built once here, so a later rename of the node does
 * not change the displayed text.
 */
public class TreeNode implements TreeItem
{
  /** The wrapped node. */
  private ModelNode node;
  /** The displayed label. */
  private String label;
  /** Indicates whether this node is selected in the tree view. */
  private boolean selected;
  /** The tree node depth. */
  private int depth;

  /** Creates a new object.
    * @param   depth    The depth in the tree (zero based).
    * @param   node     The wrapped node.
    */
  public TreeNode(int depth, ModelNode node)
  {
    // Set fields.
    this.depth = depth;
    this.node = node;

    // Eight spaces per depth level, e.g. depth 2 gives a 16-space prefix. Depth 0 gives no prefix.
    StringBuffer indentation = new StringBuffer();
    for (int i = 0; i < depth; i++) indentation.append("        ");

    // Set the label.
    if (node instanceof PackageNode)
    {label = indentation.toString() + "[Package]" + node.getName();}
    else
    {label = indentation.toString() + node.getName();}
  }

  /** Returns the wrapped node.
    * @return  The node.
    */
  public ModelNode getNode() {return node;}

  /** Indicates whether this node is selected in the tree view.
    * @return  True if the node is selected.
    */
  public boolean isSelected() {return selected;}

  /** Indicates whether this node is selected in the tree view.
    * @param   flag  , True if selected.
    */
  public void setSelected(boolean flag) {selected = flag;}

  /** Indicates whether this node is expandable.
    * @return  True.
    */
  public boolean isExpandable() {return true;}

  /** Returns the label of the tree node.
    * @return  The label.
    */
  public String toString() {return this.label;}

  /** Returns the count of children below the wrapped node.
    * @return  The count of children.
    */
  public int getChildCount()
  {
    // Classes, plus sub packages for package nodes only. This must match what getChildren lists.
    int count = node.getClassCount();
    if (node instanceof PackageNode) count += ((PackageNode) node).getPackageCount();

    return count;
  }

  /** Returns the children of the wrapped node as tree nodes.
    * @return  The children, if any.
    */
  public Enumeration getChildren()
  {
    Vector children = new Vector();

    // Any exception while building the children yields an empty enumeration, never a partial list.
    try
    {
      // Add sub packages first.
      if (node instanceof PackageNode)
      {
        // The array is sized from getPackageCount. If the enumeration yields more elements, the
        // index error is caught below and no children are returned.
        TreeNode[] packages = new TreeNode[((PackageNode) node).getPackageCount()];
        int index = 0;

        // Copy children to array.
        Enumeration e = ((PackageNode) node).getPackages();
        while (e.hasMoreElements())
        {
          packages[index] = new TreeNode(depth + 1, (ModelNode) e.nextElement());
          index++;
        }

        // Sub packages are sorted by name with String.compareTo, which is case-sensitive
        // (uppercase before lowercase). They are listed before all classes.
        Sorter.sort(packages, new Comparer()
          {
            public boolean lessThan(Object o1, Object o2)
            {
              return ((TreeNode) o1).getNode().getName().compareTo
                     (((TreeNode) o2).getNode().getName()) < 0;
            }
          }
        );

        // Copy array to vector.
        for (int i = 0; i < packages.length; i++)
        {children.addElement(packages[i]);}
      }

      // Add classes.
      TreeNode[] classes = new TreeNode[node.getClassCount()];
      int index = 0;

      // Copy children to array.
      Enumeration e = node.getClasses();
      while (e.hasMoreElements())
      {
        classes[index] = new TreeNode(depth + 1, (ModelNode) e.nextElement());
        index++;
      }

      // Classes use the same name order and follow the packages.
      Sorter.sort(classes, new Comparer()
        {
          public boolean lessThan(Object o1, Object o2)
          {
            return ((TreeNode) o1).getNode().getName().compareTo
                   (((TreeNode) o2).getNode().getName()) < 0;
          }
        }
      );

      // Copy array to vector.
      for (int i = 0; i < classes.length; i++)
      {children.addElement(classes[i]);}
    }
    catch (Exception ex)
    {children = new Vector();}

    // Each call builds a fresh Vector, so callers never share the enumerated list.
    return children.elements();
  }
}
