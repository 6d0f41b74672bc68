/*
 * Holds the entries of an InnerClasses attribute: readInnerClasses reads a u2 count and then that
 * many entries through InnerClassInfo.read, writeInnerClasses emits the count and each entry in
 * the same order, and accept hands the visitor to each entry. accept and getInnerClasses depend on
 * readInnerClasses having filled the array first.
 */
package classfile.attribute;

import java.io.DataInput;
import java.io.DataOutput;

public class InnerClassesAttribute extends Attribute {

  /**
   * Kept apart from the array length, and writeInnerClasses loops on it, so the two must stay in
   * step.
   */
  private int innerClassCount;

  private InnerClassInfo[] innerClasses;

  protected InnerClassesAttribute(ConstantPool cp, int nameIndex, int length) {
    super(cp, nameIndex, length);
  }

  protected String getAttributeName() throws Exception {
    return ClassFileConstants.INNER_CLASSES_ATTRIBUTE_NAME;
  }

  protected InnerClassInfo[] getInnerClasses() throws Exception {
    return this.innerClasses;
  }

  protected void accept(ClassVisitor v) throws Exception {
    for (int i = 0; i < this.innerClasses.length; i++) {
      this.innerClasses[i].accept(v);
    }
  }

  protected void readInnerClasses(DataInput in) throws Exception {
    // readUnsignedShort yields 0 to 65535; a zero count gives an empty array and no entries are
    // read.
    this.innerClassCount = in.readUnsignedShort();
    this.innerClasses = new InnerClassInfo[this.innerClassCount];
    for (int i = 0; i < this.innerClassCount; i++) {
        this.innerClasses[i] = InnerClassInfo.read(in);
    }
  }

  public void writeInnerClasses(DataOutput out) throws Exception {
    // writeShort keeps only the low 16 bits, so an unsigned count such as 40000 round-trips
    // unchanged.
    out.writeShort(this.innerClassCount);
    for (int i = 0; i < this.innerClassCount; i++) {
        this.innerClasses[i].write(out);
    }
  }

}
