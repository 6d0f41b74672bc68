/*
 * Checks ClassFile reading against a hand-built class file, with the test class as its own
 * ClassVisitor so that visited InnerClasses entries are recorded as text. classFile writes the
 * bytes, read parses them, and the tests check names, visit order, a byte-exact write of the
 * entries, and rejection of a wrong magic number.
 */
package classfile.attribute;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;
import java.util.Enumeration;
import org.junit.Test;

public class ClassFileTest implements ClassVisitor {

  /** The entries visited, in order. */
  private final StringBuffer visited = new StringBuffer();

  public void visitInnerClass(int inner, int outer, int name, int flags) {
    // Each entry becomes "inner outer name flags;", so the visit order shows in one string.
    visited.append(inner + " " + outer + " " + name + " " + flags + ";");
  }

  /** Class A: a long, a method handle and an invoke dynamic in its pool, an attribute to skip,
   *  then InnerClasses with two entries as its last 18 bytes. */
  private static byte[] classFile(int magic) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(magic);
    out.writeInt(52);
    // Count 11 covers indexes 1 to 10: the long written at index 7 also takes index 8, so the
    // method handle is 9 and the invoke dynamic is 10.
    out.writeShort(11);
    out.writeByte(1); out.writeUTF("A");
    out.writeByte(7); out.writeShort(1);
    out.writeByte(1); out.writeUTF("A$B");
    out.writeByte(7); out.writeShort(3);
    out.writeByte(1); out.writeUTF("InnerClasses");
    out.writeByte(1); out.writeUTF("B");
    out.writeByte(5); out.writeLong(7);
    out.writeByte(15); out.writeByte(6); out.writeShort(2);
    out.writeByte(18); out.writeInt(0);
    // Access flags, this class at index 2 ("A"), super index 0 so the super name stays null, then
    // zero interfaces, fields and methods.
    out.writeShort(0x21); out.writeShort(2); out.writeShort(0);
    out.writeShort(0); out.writeShort(0); out.writeShort(0);
    out.writeShort(2);
    // The first attribute is named by index 6 ("B"), so its 3 bytes are skipped and it is not
    // kept.
    out.writeShort(6); out.writeInt(3); out.write(new byte[] {5, 5, 5});
    // Length 18 is the u2 entry count plus two 8-byte entries, the last 18 bytes that the write
    // test compares.
    out.writeShort(5); out.writeInt(18); out.writeShort(2);
    out.writeShort(4); out.writeShort(2); out.writeShort(6); out.writeShort(9);
    out.writeShort(2); out.writeShort(0); out.writeShort(0); out.writeShort(1);
    return bytes.toByteArray();
  }

  private static ClassFile read(byte[] data) throws Exception {
    return new ClassFile(new DataInputStream(new ByteArrayInputStream(data)));
  }

  @Test
  public void readsAndVisitsInnerClassesInClassFileOrder() throws Exception {
    ClassFile file = read(classFile(ClassFileConstants.MAGIC));
    assertEquals("A", file.getClassName());
    assertNull(file.getSuperClassName());
    // Index 4 is the class entry pointing at UTF8 index 3, "A$B".
    assertEquals("A$B", file.getConstantPool().getClassName(4));
    file.accept(this);
    assertEquals("4 2 6 9;2 0 0 1;", visited.toString());
  }

  @Test
  public void writesInnerClassesBackAsRead() throws Exception {
    byte[] data = classFile(ClassFileConstants.MAGIC);
    Enumeration attributes = read(data).getAttributes();
    InnerClassesAttribute attribute = (InnerClassesAttribute) attributes.nextElement();
    assertFalse(attributes.hasMoreElements());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    attribute.writeInnerClasses(new DataOutputStream(out));
    assertArrayEquals(Arrays.copyOfRange(data, data.length - 18, data.length), out.toByteArray());
  }

  @Test(expected = IOException.class)
  public void refusesAFileWithBadMagic() throws Exception {
    read(classFile(0xCAFEBABF));
  }

}
