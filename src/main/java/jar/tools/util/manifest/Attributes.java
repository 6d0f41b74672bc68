package jar.tools.util.manifest;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One manifest section: its attributes in the order added.
 */
public class Attributes {
    /** The attributes. */
    private Vector attributes = new Vector();

    /** Replaces the attribute of that name, else appends one. */
    public void put(String name, String value) {
	Attribute attribute = new Attribute(name, value);
	for (int i = 0; i < attributes.size(); i++) {
	    if (((Attribute)attributes.elementAt(i)).getName().equals(name)) {
		attributes.setElementAt(attribute, i);
		return;
	    }
	}
	attributes.addElement(attribute);
    }

    /** Appends an attribute. */
    public void add(Attribute attribute) {
	attributes.addElement(attribute);
    }

    /** Returns the attributes in order. */
    public Enumeration values() {
	return attributes.elements();
    }
}
