package classfile.attribute;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One entry of the InnerClasses attribute: four u2 values.
 */
public class InnerClassInfo {

  /** Pool indexes of the inner class, its outer class and its simple name, and its flags. */
  private int innerClassIndex, outerClassIndex, innerNameIndex, accessFlags;

  /** Reads one entry. */
  public static InnerClassInfo read(DataInput in) throws IOException {
    InnerClassInfo info = new InnerClassInfo();
    info.innerClassIndex = in.readUnsignedShort();
    info.outerClassIndex = in.readUnsignedShort();
    info.innerNameIndex = in.readUnsignedShort();
    info.accessFlags = in.readUnsignedShort();
    return info;
  }

  /** Writes the entry as it was read. */
  public void write(DataOutput out) throws IOException {
    out.writeShort(innerClassIndex);
    out.writeShort(outerClassIndex);
    out.writeShort(innerNameIndex);
    out.writeShort(accessFlags);
  }

  /** Hands the four values to the visitor. */
  public void accept(ClassVisitor v) throws Exception {
    v.visitInnerClass(innerClassIndex, outerClassIndex, innerNameIndex, accessFlags);
  }

}
