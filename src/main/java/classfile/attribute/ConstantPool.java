package classfile.attribute;

import java.io.DataInput;
import java.io.IOException;

/**
 * The constant pool of a class file; keeps the UTF8 texts and the name index of each class.
 */
public class ConstantPool implements ClassFileConstants {

  /** The UTF8 text at each index, else null. */
  private String[] texts;

  /** The name index of each class entry. */
  private int[] classNames;

  /** Reads the u2 count and the entries from index 1; a long or double takes two slots. */
  public ConstantPool(DataInput in) throws IOException {
    int count = in.readUnsignedShort();
    texts = new String[count];
    classNames = new int[count];
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      switch (tag) {
        case TAG_UTF8: texts[i] = in.readUTF(); break;
        case TAG_CLASS: classNames[i] = in.readUnsignedShort(); break;
        case TAG_LONG: case TAG_DOUBLE: in.readLong(); i++; break;
        // 16 method type, 19 module, 20 package.
        case TAG_STRING: case 16: case 19: case 20: in.readUnsignedShort(); break;
        // 15 method handle.
        case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
        // 17 dynamic, 18 invoke dynamic.
        case TAG_INTEGER: case TAG_FLOAT: case TAG_FIELDREF: case TAG_METHODREF:
        case TAG_INTERFACE_METHODREF: case TAG_NAME_AND_TYPE: case 17: case 18: in.readInt(); break;
        default: throw new IOException("Bad constant pool tag " + tag + " at " + i);
      }
    }
  }

  /** Returns the UTF8 text at an index. */
  public String getUtf8(int index) {
    return texts[index];
  }

  /** Returns the name of the class entry at an index. */
  public String getClassName(int index) {
    return texts[classNames[index]];
  }

}
