package classfile.attribute;

import java.io.DataInput;

/**
 * Base of the attributes that the library keeps; it reads every attribute and skips the others.
 */
public abstract class Attribute {

  /** The pool that the attribute's indexes point into. */
  protected ConstantPool cp;

  /** The pool index of the attribute's name. */
  protected int nameIndex;

  /** The byte count of the attribute's body. */
  protected int length;

  /** Keeps the pool, the name index and the length. */
  protected Attribute(ConstantPool cp, int nameIndex, int length) {
    this.cp = cp;
    this.nameIndex = nameIndex;
    this.length = length;
  }

  /** The attribute's name. */
  protected abstract String getAttributeName() throws Exception;

  /** Hands the visitor the attribute's parts. */
  protected abstract void accept(ClassVisitor v) throws Exception;

  /** Reads one attribute: an InnerClassesAttribute, or null when its bytes are skipped. */
  public static Attribute read(ConstantPool cp, DataInput in) throws Exception {
    int nameIndex = in.readUnsignedShort();
    int length = in.readInt();
    if (ClassFileConstants.INNER_CLASSES_ATTRIBUTE_NAME.equals(cp.getUtf8(nameIndex))) {
      InnerClassesAttribute attribute = new InnerClassesAttribute(cp, nameIndex, length);
      attribute.readInnerClasses(in);
      return attribute;
    }
    in.readFully(new byte[length]);
    return null;
  }

}
