package app.classview.model;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A package, named by its path ("a/b", the root ""), with its classes and sub packages.
 */
public class PackageNode extends ModelNode
{
  /** The sub packages. */
  private Vector packages = new Vector();

  /** Creates a package with the given path. */
  public PackageNode(String path) {super(path);}

  /** Returns the count of sub packages. */
  public int getPackageCount() {return packages.size();}

  /** Returns the sub packages. */
  public Enumeration getPackages() {return packages.elements();}

  /** Adds a sub package. */
  public void addPackage(PackageNode node) {packages.addElement(node);}
}
