package classfile.attribute;

/**
 * Receives the parts of a class file; the library's caller implements it.
 */
public interface ClassVisitor {

  /** Receives one InnerClasses entry: the four u2 values as the class file holds them. */
  void visitInnerClass(int innerClassIndex, int outerClassIndex, int innerNameIndex,
      int accessFlags) throws Exception;

}
