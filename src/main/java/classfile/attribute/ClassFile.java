package classfile.attribute;

import java.io.DataInput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A class file read whole; keeps its names, flags, members and the class attributes.
 */
public class ClassFile implements ClassFileConstants {

  /** The constant pool. */
  private ConstantPool cp;

  /** The class access flags. */
  private int accessFlags;

  /** The internal names of the class and its super class (null for none). */
  private String className, superClassName;

  /** Name and descriptor of each field and each method, in class file order. */
  private String[][] fields, methods;

  /** The class attributes that were kept, in class file order. */
  private Vector attributes;

  /** Reads a class file; one that does not start with MAGIC is refused. */
  public ClassFile(DataInput in) throws Exception {
    if (in.readInt() != MAGIC) {
      throw new IOException("Not a class file");
    }
    in.readInt();
    cp = new ConstantPool(in);
    accessFlags = in.readUnsignedShort();
    className = cp.getClassName(in.readUnsignedShort());
    int superIndex = in.readUnsignedShort();
    superClassName = superIndex == 0 ? null : cp.getClassName(superIndex);
    in.readFully(new byte[2 * in.readUnsignedShort()]);
    fields = readMembers(in);
    methods = readMembers(in);
    attributes = readAttributes(in);
  }

  /** Reads the fields or the methods: name and descriptor each, their attributes skipped. */
  private String[][] readMembers(DataInput in) throws Exception {
    String[][] members = new String[in.readUnsignedShort()][];
    for (int i = 0; i < members.length; i++) {
      in.readUnsignedShort();
      members[i] = new String[] {cp.getUtf8(in.readUnsignedShort()), cp.getUtf8(in.readUnsignedShort())};
      readAttributes(in);
    }
    return members;
  }

  /** Reads a u2 count of attributes and keeps those that Attribute reads. */
  private Vector readAttributes(DataInput in) throws Exception {
    Vector list = new Vector();
    for (int count = in.readUnsignedShort(); count > 0; count--) {
      Attribute attribute = Attribute.read(cp, in);
      if (attribute != null) {
        list.addElement(attribute);
      }
    }
    return list;
  }

  /** The constant pool. */
  public ConstantPool getConstantPool() {
    return cp;
  }

  /** The class access flags. */
  public int getAccessFlags() {
    return accessFlags;
  }

  /** The internal name of the class. */
  public String getClassName() {
    return className;
  }

  /** The internal name of the super class, null for none. */
  public String getSuperClassName() {
    return superClassName;
  }

  /** Name and descriptor of each field. */
  public String[][] getFields() {
    return fields;
  }

  /** Name and descriptor of each method. */
  public String[][] getMethods() {
    return methods;
  }

  /** The kept class attributes, in class file order. */
  public Enumeration getAttributes() {
    return attributes.elements();
  }

  /** Hands the visitor to each class attribute in order. */
  public void accept(ClassVisitor v) throws Exception {
    for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
      ((Attribute) e.nextElement()).accept(v);
    }
  }

}
