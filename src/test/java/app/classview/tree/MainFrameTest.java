/*
 * Tests MainFrame by setting its fields and firing the events its controls would fire, against a
 * jar built in a temporary folder from the compiled Sample, Sample$Part and Shape classes. Each
 * test gets a new window from open, and close disposes it. Runs go through run, which starts the
 * frame's worker, joins it and reads back the output file, so assertions compare whole written
 * scripts. One test starts a second JVM on this class's main to check the exit status of closing
 * the window.
 */
package app.classview.tree;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.*;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Drives the window as its controls do; needs a display. */
public class MainFrameTest
{
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /** The window under test. */
  private MainFrame frame;
  /** The output file. */
  private File output;

  /** Opens the window on a jar of the fixtures. */
  @Before public void open() throws Exception
  {
    File jar = folder.newFile("in.jar");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
    // Resource paths double as entry names, so the jar holds the package layout the tree listing
    // expects.
    String[] names = {"app/classview/tree/Sample.class", "app/classview/tree/Sample$Part.class", "Shape.class"};
    for (int i = 0; i < names.length; i++)
    {
      zip.putNextEntry(new ZipEntry(names[i]));
      InputStream in = getClass().getResourceAsStream("/" + names[i]);
      for (int b = in.read(); b >= 0; b = in.read()) zip.write(b);
    }
    zip.close();
    frame = new MainFrame();
    frame.inputField.setText(jar.getPath());
    output = new File(folder.getRoot(), "out.txt");
    frame.outputField.setText(output.getPath());
  }

  @After public void close() {frame.dispose();}

  /** Sets a checkbox as a click does. */
  private static void click(Checkbox box, boolean state)
  {
    // Checkbox.setState fires no ItemEvent by itself, so the event is dispatched by hand to reach
    // the registered listeners.
    box.setState(state);
    box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  /** Selects or deselects a tree row as a click does. */
  private void select(int row, boolean state)
  {
    if (state) frame.treeList.select(row); else frame.treeList.deselect(row);
    // SelectionListener ignores the event, so sending SELECTED on a deselect too is enough to
    // trigger updateSelection.
    frame.treeList.dispatchEvent(new ItemEvent(frame.treeList, ItemEvent.ITEM_STATE_CHANGED, new Integer(row), ItemEvent.SELECTED));
  }

  /** Starts a run, waits for it and returns the script written. */
  private String run() throws Exception
  {
    Thread worker;
    // Reads the worker created by this start while still holding the frame's monitor, then join
    // waits for the whole run.
    synchronized (frame) {frame.start(); worker = frame.worker;}
    worker.join();
    // Platform line ends become \n so the expected scripts match on any OS.
    return new String(Files.readAllBytes(output.toPath())).replace(System.getProperty("line.separator"), "\n");
  }

  /** Started as a program: opens the window, then closes it; the exit status must be 0. */
  public static void main(String[] args) throws Exception
  {
    MainFrame.main(args);
    // Takes the first open frame and sends it WINDOW_CLOSING, which WindowCloser answers with
    // System.exit(0).
    Frame window = Frame.getFrames()[0];
    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    // If the close does not end the JVM within 20 seconds, status 3 makes the waiting test fail.
    Thread.sleep(20000);
    System.exit(3);
  }

  @Test public void closingTheWindowEndsTheProgramWithStatusZero() throws Exception
  {
    // A separate JVM with the same class path is needed because System.exit would otherwise end
    // the test run itself.
    Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
      System.getProperty("java.class.path"), MainFrameTest.class.getName()).inheritIO().start();
    assertEquals(0, program.waitFor());
  }

  @Test public void optionCheckboxEnablesTheOptionField()
  {
    assertFalse(frame.optionField.isEnabled() || frame.optionButton.isEnabled());
    click(frame.optionCheckbox, true);
    assertTrue(frame.optionField.isEnabled() && frame.optionButton.isEnabled());
  }

  /**
   * Rows are indented 8 spaces per level, packages carry [Package], Sample$Part sits one level
   * below Sample, and Shape from the root package is at depth 0.
   */
  @Test public void loadListsPackagesFirstThenClassesWithInnerClassesBelow() throws Exception
  {
    frame.load();
    assertEquals("[Package]app\n        [Package]app/classview\n                [Package]app/classview/tree\n"
      + "                        app/classview/tree/Sample\n                                app/classview/tree/Sample$Part\n"
      + "Shape", String.join("\n", frame.treeList.getItems()));
    assertEquals("Loaded 3 classes", frame.statusLabel.getText());
  }

  @Test public void optionsWriteTheOptionFileAttributesAndAppletAndMainClasses() throws Exception
  {
    File options = folder.newFile("options.txt");
    Files.write(options.toPath(), "; options\n".getBytes());
    frame.optionField.setText(options.getPath());
    click(frame.optionCheckbox, true);
    // The member checkbox starts disabled and is expected to be enabled once the other boxes are
    // set.
    assertFalse(frame.memberCheckbox.isEnabled());
    Checkbox[] boxes = {frame.methodCheckbox, frame.fieldCheckbox, frame.memberCheckbox, frame.descriptorCheckbox,
      frame.appletCheckbox, frame.mainCheckbox, frame.publicCheckbox, frame.protectedCheckbox, frame.sourceFileCheckbox,
      frame.localVariableCheckbox, frame.lineNumberCheckbox, frame.attributeCheckbox, frame.classCheckbox,
      frame.interfaceCheckbox, frame.innerClassCheckbox};
    for (int i = 0; i < boxes.length; i++) click(boxes[i], true);
    assertTrue(frame.memberCheckbox.isEnabled() && frame.descriptorCheckbox.isEnabled());
    // Expected script: the option file's text first, then the attribute lines, then Sample with
    // its flags and members, then a .method line for Sample's main.
    assertEquals("; options\n.attribute SourceFile\n.attribute LocalVariableTable\n.attribute LineNumberTable\n"
      + ".attribute Code\n.attribute ConstantValue\n.attribute Exceptions\n.attribute InnerClasses\n.attribute Synthetic\n"
      + ".class app/classview/tree/Sample public protected\n method <init> ()V\n field count I\n"
      + " method main ([Ljava/lang/String;)V\n.method app/classview/tree/Sample/main ([Ljava/lang/String;)V\n", run());
    assertEquals("Wrote " + output.getPath(), frame.statusLabel.getText());
  }

  @Test public void selectedNodesAreWrittenByTheirMode() throws Exception
  {
    frame.load();
    Checkbox[] boxes = {frame.methodCheckbox, frame.fieldCheckbox, frame.classCheckbox, frame.interfaceCheckbox,
      frame.innerClassCheckbox};
    for (int i = 0; i < boxes.length; i++) click(boxes[i], true);
    // Row 1 is the app/classview package and row 5 is Shape, going by the listing checked in the
    // load test.
    select(1, true);
    select(5, true);
    // editableCheckbox is expected to stay disabled until enabledCheckbox is checked, and
    // fullCheckbox until editableCheckbox is.
    assertTrue(frame.enabledCheckbox.isEnabled() && !frame.editableCheckbox.isEnabled());
    click(frame.enabledCheckbox, true);
    click(frame.editableCheckbox, true);
    assertTrue(frame.fullCheckbox.isEnabled());
    click(frame.fullCheckbox, true);
    String sample = ".class app/classview/tree/Sample\n", part = ".class app/classview/tree/Sample$Part\n";
    assertEquals(".class Shape\n" + sample + ".method app/classview/tree/Sample/<init> ()V\n"
      + ".method app/classview/tree/Sample/main ([Ljava/lang/String;)V\n.field app/classview/tree/Sample/count I\n"
      + part + ".method app/classview/tree/Sample$Part/<init> (Lapp/classview/tree/Sample;)V\n"
      + ".field app/classview/tree/Sample$Part/this$0 Lapp/classview/tree/Sample;\n", run());
    // Full mode writes each class with its methods and fields, package mode only the class lines,
    // plain mode only Shape, and no row at all once interfaces are excluded.
    click(frame.packageCheckbox, true);
    assertEquals(".class Shape\n" + sample + part, run());
    click(frame.plainCheckbox, true);
    assertEquals(".class Shape\n", run());
    click(frame.interfaceCheckbox, false);
    assertEquals("", run());

    // A deselected node loses its mode.
    click(frame.fullCheckbox, true);
    select(1, false);
    select(1, true);
    assertFalse(frame.enabledCheckbox.getState() || frame.editableCheckbox.isEnabled());
  }

  @Test public void stoppedOrFailingRunsWriteNothing() throws Exception
  {
    Thread worker;
    // stop follows start inside the same lock hold, and the worker is expected to end with the
    // status Stopped.
    synchronized (frame) {frame.start(); worker = frame.worker; frame.stop();}
    worker.join();
    assertEquals("Stopped", frame.statusLabel.getText());
    // A blank output name is expected to end the run with a status message, and neither run
    // creates the output file.
    frame.outputField.setText(" ");
    synchronized (frame) {frame.start(); worker = frame.worker;}
    worker.join();
    assertEquals("No file name given", frame.statusLabel.getText());
    assertFalse(output.exists());
  }
}

/** A fixture: an applet with a main method, a field and an inner class. */
class Sample extends java.applet.Applet
{
  /** A field. */
  int count;

  /** The main method. */
  public static void main(String[] args) {}

  /** An inner class. */
  class Part {}
}
