/*
 * Holds shared string constants used to recognise class file names, applet subclasses and main
 * methods, plus the text prefixes and keywords for classes, members and attributes.
 */
package app.classview.tree;

public interface ClassFileTokens
{
  String classSuffix = ".class";
  String appletClassName = "java/applet/Applet";
  String mainMethodName = "main";
  /**
   * JVM method descriptor for a method taking a String array and returning void.
   */
  String mainMethodSignature = "([Ljava/lang/String;)V";
  /**
   * These prefixes carry their surrounding spaces, so any text matched against them must include
   * the separators too.
   */
  String classPrefix = ".class ";
  String protectedModifier = " protected";
  String publicModifier = " public";
  String methodMemberPrefix = " method ";
  String fieldMemberPrefix = " field ";
  String methodKeyword = ".method ";
  String fieldKeyword = ".field ";
  String attributeKeyword = ".attribute ";
  String sourceFileAttribute = "SourceFile";
  String localVariableTableAttribute = "LocalVariableTable";
  String lineNumberTableAttribute = "LineNumberTable";
}
