package app.classview.model;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named node of the model that holds classes.
 */
public abstract class ModelNode implements NamedItem
{
  /** The name. */
  private String name;
  /** The classes held. */
  private Vector classes = new Vector();

  /** Creates a node with the given name. */
  protected ModelNode(String name) {this.name = name;}

  /** Returns the name. */
  public String getName() {return name;}

  /** Returns the count of classes held. */
  public int getClassCount() {return classes.size();}

  /** Returns the classes held. */
  public Enumeration getClasses() {return classes.elements();}

  /** Adds a class. */
  public void addClass(ClassNode node) {classes.addElement(node);}
}
