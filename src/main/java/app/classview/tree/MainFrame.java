package app.classview.tree;

import app.classview.model.ClassNode;
import app.classview.model.MemberNode;
import app.classview.model.ModelNode;
import app.classview.model.PackageNode;
import app.classview.util.Sorter;
import app.classview.util.TreeItem;
import classfile.attribute.ClassFile;
import classfile.attribute.ClassFileConstants;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The class tree viewer: loads a jar into a tree and writes a rule script for the classes picked.
 */
public class MainFrame extends Frame implements ClassFileTokens, Runnable
{
  /** Groups controls; FilePanel, OptionPanel, NodePanel, StatusPanel and TreePanel add insets. */
  class InsetPanel extends Panel
  {
  }

  /** The input jar, option file and output file names. */
  TextField inputField = new TextField(40), optionField = new TextField(40),
    outputField = new TextField(40);
  /** Writes the option file's lines first while checked. */
  Checkbox optionCheckbox = new Checkbox("Option file");
  /** Browses for the option file. */
  Button optionButton = new Button("Browse...");
  /** The script option checkboxes. */
  Checkbox appletCheckbox = new Checkbox("Applets"), mainCheckbox = new Checkbox("Main"),
    publicCheckbox = new Checkbox("Public"), protectedCheckbox = new Checkbox("Protected"),
    methodCheckbox = new Checkbox("Methods"), fieldCheckbox = new Checkbox("Fields"),
    sourceFileCheckbox = new Checkbox("Source file"),
    localVariableCheckbox = new Checkbox("Local variables"),
    lineNumberCheckbox = new Checkbox("Line numbers"), attributeCheckbox = new Checkbox("Attributes"),
    classCheckbox = new Checkbox("Classes"), memberCheckbox = new Checkbox("Members"),
    interfaceCheckbox = new Checkbox("Interfaces"), innerClassCheckbox = new Checkbox("Inner classes"),
    descriptorCheckbox = new Checkbox("Descriptors");
  /** The script options that the checkboxes set. */
  OptionSelection appletOption = new OptionSelection(), mainOption = new OptionSelection(),
    publicOption = new OptionSelection(), protectedOption = new OptionSelection(),
    methodOption = new OptionSelection(), fieldOption = new OptionSelection(),
    sourceFileOption = new OptionSelection(), localVariableOption = new OptionSelection(),
    lineNumberOption = new OptionSelection(), attributeOption = new OptionSelection();
  /** The kinds of class written and the member details. */
  PlainSelection classOption = new PlainSelection(), memberOption = new PlainSelection(),
    interfaceOption = new PlainSelection(), innerClassOption = new PlainSelection(),
    descriptorOption = new PlainSelection();
  /** The tree, one row per TreeNode. */
  List treeList = new List(20, true);
  /** The node controls. */
  Checkbox enabledCheckbox = new Checkbox("Enabled"), editableCheckbox = new Checkbox("Editable");
  /** Holds the three mode boxes. */
  CheckboxGroup modeGroup = new CheckboxGroup();
  /** The mode boxes. */
  Checkbox plainCheckbox = new Checkbox("Plain", false, modeGroup),
    packageCheckbox = new Checkbox("Package", false, modeGroup),
    fullCheckbox = new Checkbox("Full", false, modeGroup);
  /** Shows the state. */
  Label statusLabel = new Label();
  /** The TreeNode of each row of the tree list. */
  Vector rows = new Vector();
  /** The NodeMode of each model node selected so far. */
  Hashtable modes = new Hashtable();
  /** The loaded ClassNodes by name. */
  Hashtable classes = new Hashtable();
  /** The name of the jar that the tree holds. */
  String loadedFile;
  /** The running worker, else null. */
  Thread worker;

  /** Creates the window with its controls and listeners. */
  public MainFrame()
  {
    super("Class tree");
    Button inputButton = new Button("Browse..."), outputButton = new Button("Browse...");
    Button startButton = new Button("Start"), stopButton = new Button("Stop");
    addWindowListener(new WindowCloser(this));
    startButton.addActionListener(new StartListener(this));
    stopButton.addActionListener(new StopListener(this));
    inputButton.addActionListener(new InputBrowseListener(this));
    optionCheckbox.addItemListener(new OptionCheckboxListener(this));
    optionButton.addActionListener(new OptionBrowseListener(this));
    outputButton.addActionListener(new OutputBrowseListener(this));
    optionField.setEnabled(false);
    optionButton.setEnabled(false);
    Panel files = new FilePanel(this);
    files.setLayout(new GridLayout(3, 1));
    files.add(row(new Label("Input jar"), inputField, inputButton));
    files.add(row(optionCheckbox, optionField, optionButton));
    files.add(row(new Label("Output file"), outputField, outputButton));
    add("North", files);

    Checkbox[] boxes = {appletCheckbox, mainCheckbox, publicCheckbox, protectedCheckbox,
      methodCheckbox, fieldCheckbox, sourceFileCheckbox, localVariableCheckbox, lineNumberCheckbox,
      attributeCheckbox, classCheckbox, memberCheckbox, interfaceCheckbox, innerClassCheckbox,
      descriptorCheckbox, enabledCheckbox, editableCheckbox, plainCheckbox, packageCheckbox,
      fullCheckbox};
    ItemListener[] listeners = {new AppletOptionListener(this), new MainOptionListener(this),
      new PublicOptionListener(this), new ProtectedOptionListener(this),
      new MethodOptionListener(this), new FieldOptionListener(this),
      new SourceFileOptionListener(this), new LocalVariableOptionListener(this),
      new LineNumberOptionListener(this), new AttributeOptionListener(this),
      new ClassOptionListener(this), new MemberOptionListener(this),
      new InterfaceOptionListener(this), new InnerClassOptionListener(this),
      new DescriptorOptionListener(this), new EnabledStateListener(this),
      new EditableStateListener(this), new PlainModeListener(this), new PackageModeListener(this),
      new FullModeListener(this)};
    Panel options = new OptionPanel(this), nodes = new NodePanel(this);
    options.setLayout(new GridLayout(0, 1));
    nodes.setLayout(new GridLayout(1, 0));
    for (int i = 0; i < boxes.length; i++)
    {
      (i < 15 ? options : nodes).add(boxes[i]);
      boxes[i].addItemListener(listeners[i]);
    }
    ItemListener members = new MemberControlsListener(this), controls = new NodeControlsListener(this);
    methodCheckbox.addItemListener(members);
    fieldCheckbox.addItemListener(members);
    enabledCheckbox.addItemListener(controls);
    editableCheckbox.addItemListener(controls);
    treeList.addItemListener(new SelectionListener(this));
    add("East", options);

    Panel tree = new TreePanel(this);
    tree.setLayout(new BorderLayout());
    tree.add("Center", treeList);
    tree.add("South", nodes);
    add("Center", tree);

    Panel buttons = new Panel();
    buttons.add(startButton);
    buttons.add(stopButton);
    Panel state = new StatusPanel(this);
    state.setLayout(new BorderLayout());
    state.add("Center", statusLabel);
    state.add("East", buttons);
    add("South", state);
    updateControls();
  }

  /** Opens the window. */
  public static void main(String[] args)
  {
    MainFrame frame = new MainFrame();
    frame.pack();
    frame.setVisible(true);
  }

  /** Lays out a label or checkbox, a field and its button as one row. */
  private Panel row(Component label, TextField field, Button button)
  {
    Panel row = new Panel(new BorderLayout());
    row.add("West", label);
    row.add("Center", field);
    row.add("East", button);
    return row;
  }

  /** Returns the file name in a field; an empty one is refused. */
  private String fileName(TextField field) throws IOException
  {
    String name = field.getText().trim();
    if (name.length() == 0) throw new FileNotFoundException("No file name given");
    return name;
  }

  /** Puts the file chosen in a dialog into the field; a chosen input jar is loaded. */
  void browse(TextField field)
  {
    FileDialog dialog = new FileDialog(this, "Choose a file",
                                       field == outputField ? FileDialog.SAVE : FileDialog.LOAD);
    dialog.setVisible(true);
    if (dialog.getFile() == null) return;
    field.setText(new File(dialog.getDirectory(), dialog.getFile()).getPath());
    if (field != inputField) return;
    try {load();}
    catch (Exception ex) {statusLabel.setText(ex.getMessage());}
  }

  /** Reads the classes of the input jar into the model and lists them in the tree. */
  void load() throws Exception
  {
    String name = fileName(inputField);
    Hashtable loaded = new Hashtable(), packages = new Hashtable();
    ZipFile zip = new ZipFile(name);
    try
    {
      for (Enumeration e = zip.entries(); e.hasMoreElements();)
      {
        ZipEntry entry = (ZipEntry) e.nextElement();
        if (!entry.getName().endsWith(classSuffix)) continue;
        ClassNode node = new ClassNode(new ClassFile(new DataInputStream(
          new BufferedInputStream(zip.getInputStream(entry)))));
        loaded.put(node.getName(), node);
      }
    }
    finally {zip.close();}

    // An inner class goes under its outer class when that is in the jar, else in its package.
    PackageNode root = new PackageNode("");
    packages.put("", root);
    for (Enumeration e = loaded.elements(); e.hasMoreElements();)
    {
      ClassNode node = (ClassNode) e.nextElement();
      String className = node.getName();
      int dollar = className.lastIndexOf('$');
      ModelNode outer = dollar < 0 ? null : (ModelNode) loaded.get(className.substring(0, dollar));
      if (outer == null)
      {outer = packageNode(packages, className.substring(0, Math.max(className.lastIndexOf('/'), 0)));}
      outer.addClass(node);
    }

    treeList.removeAll();
    rows.removeAllElements();
    modes.clear();
    addRows(new TreeNode(-1, root));
    classes = loaded;
    loadedFile = name;
    updateSelection();
    statusLabel.setText("Loaded " + loaded.size() + " classes");
  }

  /** Returns the package node of a path, made with its parents when missing. */
  private PackageNode packageNode(Hashtable packages, String path)
  {
    PackageNode node = (PackageNode) packages.get(path);
    if (node == null)
    {
      node = new PackageNode(path);
      packages.put(path, node);
      packageNode(packages, path.substring(0, Math.max(path.lastIndexOf('/'), 0))).addPackage(node);
    }
    return node;
  }

  /** Lists the children of a tree item, each followed by its own children. */
  private void addRows(TreeItem item)
  {
    for (Enumeration e = item.getChildren(); e.hasMoreElements();)
    {
      TreeItem child = (TreeItem) e.nextElement();
      rows.addElement(child);
      treeList.add(child.toString());
      addRows(child);
    }
  }

  /** Copies the list selection into the rows and their modes, and shows the first one's mode. */
  void updateSelection()
  {
    for (int i = 0; i < rows.size(); i++)
    {
      TreeNode row = (TreeNode) rows.elementAt(i);
      row.setSelected(treeList.isIndexSelected(i));
      NodeMode mode = (NodeMode) modes.get(row.getNode());
      if (mode == null && row.isSelected()) modes.put(row.getNode(), mode = new NodeMode(row.getNode()));
      if (mode != null) mode.setSelected(row.isSelected());
    }
    showMode();
    updateControls();
  }

  /** Returns the mode of the first selected row, else null. */
  private NodeMode firstMode()
  {
    for (int i = 0; i < rows.size(); i++)
    {
      TreeNode row = (TreeNode) rows.elementAt(i);
      if (row.isSelected()) return (NodeMode) modes.get(row.getNode());
    }
    return null;
  }

  /** Shows the first selected node's mode in the node controls. */
  private void showMode()
  {
    NodeMode mode = firstMode();
    enabledCheckbox.setState(mode != null && mode.isEnabled());
    editableCheckbox.setState(mode != null && mode.isEditable());
    modeGroup.setSelectedCheckbox(mode == null ? null : mode.isFullMode() ? fullCheckbox
                                  : mode.isPackageMode() ? packageCheckbox
                                  : mode.isPlainMode() ? plainCheckbox : null);
  }

  /** Applies a node control to the mode of every selected node; a mode box only when checked. */
  private void setModes(Checkbox control)
  {
    for (Enumeration e = modes.elements(); e.hasMoreElements();)
    {
      NodeMode mode = (NodeMode) e.nextElement();
      if (!mode.isSelected()) continue;
      if (control == enabledCheckbox) mode.setEnabled(control.getState());
      else if (control == editableCheckbox) mode.setEditable(control.getState());
      else if (!control.getState()) continue;
      else if (control == plainCheckbox) mode.setPlainMode();
      else if (control == packageCheckbox) mode.setPackageMode();
      else mode.setFullMode();
    }
    showMode();
  }

  /** Enables the controls that apply in the current state. */
  void updateControls()
  {
    boolean members = methodCheckbox.getState() || fieldCheckbox.getState();
    memberCheckbox.setEnabled(members);
    descriptorCheckbox.setEnabled(members);
    enabledCheckbox.setEnabled(firstMode() != null);
    editableCheckbox.setEnabled(enabledCheckbox.isEnabled() && enabledCheckbox.getState());
    boolean editable = editableCheckbox.isEnabled() && editableCheckbox.getState();
    plainCheckbox.setEnabled(editable);
    packageCheckbox.setEnabled(editable);
    fullCheckbox.setEnabled(editable);
  }

  /** Applies the enabled checkbox to the selected nodes. */
  void updateEnabledState() {setModes(enabledCheckbox);}

  /** Applies the editable checkbox to the selected nodes. */
  void updateEditableState() {setModes(editableCheckbox);}

  /** Puts the selected nodes in plain mode. */
  void updatePlainMode() {setModes(plainCheckbox);}

  /** Puts the selected nodes in package mode. */
  void updatePackageMode() {setModes(packageCheckbox);}

  /** Puts the selected nodes in full mode. */
  void updateFullMode() {setModes(fullCheckbox);}

  /** Copies the applet checkbox into its option. */
  void updateAppletOption() {appletOption.setSelected(appletCheckbox.getState());}

  /** Copies the main checkbox into its option. */
  void updateMainOption() {mainOption.setSelected(mainCheckbox.getState());}

  /** Copies the public checkbox into its option. */
  void updatePublicOption() {publicOption.setSelected(publicCheckbox.getState());}

  /** Copies the protected checkbox into its option. */
  void updateProtectedOption() {protectedOption.setSelected(protectedCheckbox.getState());}

  /** Copies the method checkbox into its option. */
  void updateMethodOption() {methodOption.setSelected(methodCheckbox.getState());}

  /** Copies the field checkbox into its option. */
  void updateFieldOption() {fieldOption.setSelected(fieldCheckbox.getState());}

  /** Copies the source file checkbox into its option. */
  void updateSourceFileOption() {sourceFileOption.setSelected(sourceFileCheckbox.getState());}

  /** Copies the local variable checkbox into its option. */
  void updateLocalVariableOption() {localVariableOption.setSelected(localVariableCheckbox.getState());}

  /** Copies the line number checkbox into its option. */
  void updateLineNumberOption() {lineNumberOption.setSelected(lineNumberCheckbox.getState());}

  /** Copies the attribute checkbox into its option. */
  void updateAttributeOption() {attributeOption.setSelected(attributeCheckbox.getState());}

  /** Copies the class checkbox into its option. */
  void updateClassOption() {classOption.setSelected(classCheckbox.getState());}

  /** Copies the member checkbox into its option. */
  void updateMemberOption() {memberOption.setSelected(memberCheckbox.getState());}

  /** Copies the interface checkbox into its option. */
  void updateInterfaceOption() {interfaceOption.setSelected(interfaceCheckbox.getState());}

  /** Copies the inner class checkbox into its option. */
  void updateInnerClassOption() {innerClassOption.setSelected(innerClassCheckbox.getState());}

  /** Copies the descriptor checkbox into its option. */
  void updateDescriptorOption() {descriptorOption.setSelected(descriptorCheckbox.getState());}

  /** Starts the worker, unless one runs. */
  synchronized void start()
  {
    if (worker != null) return;
    worker = new Thread(this);
    worker.start();
  }

  /** Ends the running worker before it writes. */
  void stop()
  {
    synchronized (this) {worker = null;}
    statusLabel.setText("Stopped");
  }

  /** Loads the input jar when the tree does not hold it and writes the script; a stopped run writes nothing. */
  public void run()
  {
    try
    {
      String output = fileName(outputField);
      if (!fileName(inputField).equals(loadedFile)) load();
      Vector lines = script();
      boolean stopped;
      synchronized (this)
      {
        stopped = worker != Thread.currentThread();
        if (!stopped)
        {
          PrintWriter writer = new PrintWriter(new FileWriter(output));
          for (Enumeration e = lines.elements(); e.hasMoreElements();) writer.println(e.nextElement());
          writer.close();
        }
      }
      statusLabel.setText(stopped ? "Stopped" : "Wrote " + output);
    }
    catch (Exception ex)
    {statusLabel.setText(ex.getMessage());}
    finally
    {
      synchronized (this) {if (worker == Thread.currentThread()) worker = null;}
    }
  }

  /** Builds the lines of the script. */
  private Vector script() throws IOException
  {
    Vector lines = new Vector();
    if (optionCheckbox.getState())
    {
      BufferedReader reader = new BufferedReader(new FileReader(fileName(optionField)));
      for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.addElement(line);
      reader.close();
    }
    if (sourceFileOption.isSelected()) lines.addElement(attributeKeyword + sourceFileAttribute);
    if (localVariableOption.isSelected()) lines.addElement(attributeKeyword + localVariableTableAttribute);
    if (lineNumberOption.isSelected()) lines.addElement(attributeKeyword + lineNumberTableAttribute);
    for (int i = 0; attributeOption.isSelected() && i < ClassFileConstants.CLASS_ATTRIBUTE_SUBSET_NAMES.length; i++)
    {lines.addElement(attributeKeyword + ClassFileConstants.CLASS_ATTRIBUTE_SUBSET_NAMES[i]);}

    // Picked classes map to TRUE when picked through a node in full mode.
    Hashtable picked = new Hashtable();
    for (int i = 0; i < rows.size(); i++)
    {
      TreeNode row = (TreeNode) rows.elementAt(i);
      NodeMode mode = (NodeMode) modes.get(row.getNode());
      boolean full = mode != null && mode.isFullMode();
      if (row.isSelected()) pick(row.getNode(), full || mode != null && mode.isPackageMode(), full, picked);
    }
    for (Enumeration e = classes.elements(); e.hasMoreElements();)
    {
      ClassNode node = (ClassNode) e.nextElement();
      if ((appletOption.isSelected() && appletClassName.equals(node.getSuperClassName())
           || mainOption.isSelected() && hasMain(node)) && !picked.containsKey(node))
      {picked.put(node, Boolean.FALSE);}
    }
    Object[] list = new Object[picked.size()];
    Enumeration e = picked.keys();
    for (int i = 0; i < list.length; i++) list[i] = e.nextElement();
    Sorter.sort(list, new NameComparer(this));
    for (int i = 0; i < list.length; i++)
    {writeClass((ClassNode) list[i], Boolean.TRUE.equals(picked.get(list[i])), lines);}
    return lines;
  }

  /** Picks a node's own classes with their inner classes; with packages also every sub package. */
  private void pick(ModelNode node, boolean packages, boolean full, Hashtable picked)
  {
    if (node instanceof ClassNode && !Boolean.TRUE.equals(picked.get(node)))
    {picked.put(node, full ? Boolean.TRUE : Boolean.FALSE);}
    for (Enumeration e = node.getClasses(); e.hasMoreElements();)
    {pick((ModelNode) e.nextElement(), packages, full, picked);}
    if (!packages || !(node instanceof PackageNode)) return;
    for (Enumeration e = ((PackageNode) node).getPackages(); e.hasMoreElements();)
    {pick((ModelNode) e.nextElement(), true, full, picked);}
  }

  /** Indicates whether a member is the main method. */
  private static boolean isMain(MemberNode member)
  {
    return mainMethodName.equals(member.getName()) && mainMethodSignature.equals(member.getDescriptor());
  }

  /** Indicates whether a class declares the main method. */
  private static boolean hasMain(ClassNode node)
  {
    for (Enumeration e = node.getMethods().elements(); e.hasMoreElements();)
    {if (isMain((MemberNode) e.nextElement())) return true;}
    return false;
  }

  /** Adds the lines of a picked class when its kind is written. */
  private void writeClass(ClassNode node, boolean full, Vector lines)
  {
    String name = node.getName();
    PlainSelection kind = (node.getAccessFlags() & ClassFileConstants.ACC_INTERFACE) != 0
      ? interfaceOption : name.indexOf('$') >= 0 ? innerClassOption : classOption;
    if (!kind.isSelected()) return;
    lines.addElement(classPrefix + name + (publicOption.isSelected() ? publicModifier : "")
                     + (protectedOption.isSelected() ? protectedModifier : ""));
    if (memberOption.isSelected())
    {
      Vector members = new Vector();
      for (int i = 0; methodOption.isSelected() && i < node.getMethods().size(); i++)
      {members.addElement(node.getMethods().elementAt(i));}
      for (int i = 0; fieldOption.isSelected() && i < node.getFields().size(); i++)
      {members.addElement(node.getFields().elementAt(i));}
      Object[] list = new Object[members.size()];
      members.copyInto(list);
      Sorter.sort(list, new MemberNameComparer(this));
      for (int i = 0; i < list.length; i++)
      {
        MemberNode member = (MemberNode) list[i];
        lines.addElement((member.getDescriptor().startsWith("(") ? methodMemberPrefix : fieldMemberPrefix)
                         + member.getName() + (descriptorOption.isSelected() ? " " + member.getDescriptor() : ""));
      }
    }
    for (Enumeration e = node.getMethods().elements(); e.hasMoreElements();)
    {
      MemberNode method = (MemberNode) e.nextElement();
      if (full && methodOption.isSelected() || mainOption.isSelected() && isMain(method))
      {lines.addElement(methodKeyword + name + "/" + method.getName() + " " + method.getDescriptor());}
    }
    for (Enumeration e = node.getFields().elements(); full && fieldOption.isSelected() && e.hasMoreElements();)
    {
      MemberNode field = (MemberNode) e.nextElement();
      lines.addElement(fieldKeyword + name + "/" + field.getName() + " " + field.getDescriptor());
    }
  }
}
