package app.classview.model;

import classfile.attribute.ClassFile;

import java.util.Vector;

/**
 * A class, named by its internal name ("a/b/C$D"); its classes are its inner classes.
 */
public class ClassNode extends ModelNode
{
  /** The internal name of the super class, null for none. */
  private String superClassName;
  /** The class access flags. */
  private int accessFlags;
  /** The fields and the methods, as MemberNodes in class file order. */
  private Vector fields, methods;

  /** Creates the node of a class file. */
  public ClassNode(ClassFile file)
  {
    super(file.getClassName());
    superClassName = file.getSuperClassName();
    accessFlags = file.getAccessFlags();
    fields = members(file.getFields());
    methods = members(file.getMethods());
  }

  /** Makes MemberNodes of names and descriptors. */
  private static Vector members(String[][] list)
  {
    Vector members = new Vector();
    for (int i = 0; i < list.length; i++) members.addElement(new MemberNode(list[i][0], list[i][1]));
    return members;
  }

  /** Returns the internal name of the super class, null for none. */
  public String getSuperClassName() {return superClassName;}

  /** Returns the class access flags. */
  public int getAccessFlags() {return accessFlags;}

  /** Returns the fields. */
  public Vector getFields() {return fields;}

  /** Returns the methods. */
  public Vector getMethods() {return methods;}
}
