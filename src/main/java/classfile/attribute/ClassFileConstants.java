/*
 * Constants shared by class-file reading and writing: the magic number and version pair, access
 * flag bits, constant pool entry tags, and attribute names, with arrays listing which attribute
 * names are recognized.
 */
package classfile.attribute;

public interface ClassFileConstants {

  /**
   * Four-byte value that opens each class file; as a Java int it is negative because its top bit
   * is set.
   */
  int MAGIC = 0xCAFEBABE;

  int MINOR_VERSION = 3;

  int MAJOR_VERSION = 45;

  int ACC_PUBLIC = 0x0001;

  int ACC_PRIVATE = 0x0002;

  int ACC_PROTECTED = 0x0004;

  int ACC_STATIC = 0x0008;

  int ACC_FINAL = 0x0010;

  int ACC_SYNCHRONIZED = 0x0020;

  /**
   * Shares bit 0x0020 with ACC_SYNCHRONIZED, so which meaning applies depends on whether the flags
   * belong to a class or a method.
   */
  int ACC_SUPER = 0x0020;

  int ACC_VOLATILE = 0x0040;

  int ACC_TRANSIENT = 0x0080;

  int ACC_NATIVE = 0x0100;

  int ACC_INTERFACE = 0x0200;

  int ACC_ABSTRACT = 0x0400;

  int TAG_UTF8 = 1;

  int TAG_INTEGER = 3;

  int TAG_FLOAT = 4;

  int TAG_LONG = 5;

  int TAG_DOUBLE = 6;

  int TAG_CLASS = 7;

  int TAG_STRING = 8;

  int TAG_FIELDREF = 9;

  int TAG_METHODREF = 10;

  int TAG_INTERFACE_METHODREF = 11;

  int TAG_NAME_AND_TYPE = 12;

  /**
   * Not listed in either array below.
   */
  String UNKNOWN_ATTRIBUTE_NAME = "Unknown";

  String CODE_ATTRIBUTE_NAME = "Code";

  String CONSTANT_VALUE_ATTRIBUTE_NAME = "ConstantValue";

  String EXCEPTIONS_ATTRIBUTE_NAME = "Exceptions";

  String LINE_NUMBER_TABLE_ATTRIBUTE_NAME = "LineNumberTable";

  String SOURCE_FILE_ATTRIBUTE_NAME = "SourceFile";

  String LOCAL_VARIABLE_TABLE_ATTRIBUTE_NAME = "LocalVariableTable";

  String INNER_CLASSES_ATTRIBUTE_NAME = "InnerClasses";

  String SYNTHETIC_ATTRIBUTE_NAME = "Synthetic";

  String[] STANDARD_ATTRIBUTE_NAMES = {
    CODE_ATTRIBUTE_NAME,
    CONSTANT_VALUE_ATTRIBUTE_NAME,
    EXCEPTIONS_ATTRIBUTE_NAME,
    LINE_NUMBER_TABLE_ATTRIBUTE_NAME,
    SOURCE_FILE_ATTRIBUTE_NAME,
    LOCAL_VARIABLE_TABLE_ATTRIBUTE_NAME,
    INNER_CLASSES_ATTRIBUTE_NAME,
    SYNTHETIC_ATTRIBUTE_NAME
  };

  /**
   * Drops LineNumberTable, SourceFile and LocalVariableTable from STANDARD_ATTRIBUTE_NAMES and
   * keeps the others in the same order.
   */
  String[] CLASS_ATTRIBUTE_SUBSET_NAMES = {
    CODE_ATTRIBUTE_NAME,
    CONSTANT_VALUE_ATTRIBUTE_NAME,
    EXCEPTIONS_ATTRIBUTE_NAME,
    INNER_CLASSES_ATTRIBUTE_NAME,
    SYNTHETIC_ATTRIBUTE_NAME
  };

}
