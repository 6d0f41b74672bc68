package jar.tools.util.manifest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A manifest: a list of sections, read from and written as manifest text.
 */
public class Manifest {
    /** The sections, as Attributes. */
    private Vector sections = new Vector();

    /** Reads "Name: value" lines; a blank line ends a section, a leading space continues a value. */
    public void read(InputStream in) throws IOException {
	BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	Attributes section = null;
	String pending = null;
	for (String line = reader.readLine(); ; line = reader.readLine()) {
	    if (pending != null && line != null && line.startsWith(" ")) {
		pending += line.substring(1);
		continue;
	    }
	    if (pending != null) {
		int colon = pending.indexOf(": ");
		section.add(new Attribute(pending.substring(0, colon), pending.substring(colon + 2)));
		pending = null;
	    }
	    if (line == null) {
		break;
	    }
	    if (line.length() == 0) {
		section = null;
	    } else {
		if (section == null) {
		    section = new Attributes();
		    addAttributes(section);
		}
		pending = line;
	    }
	}
    }

    /** Appends a section. */
    public void addAttributes(Attributes attributes) {
	sections.addElement(attributes);
    }

    /** Returns the first section whose attribute key has that value, else null. */
    public Attributes getAttributes(String key, String value) {
	for (Enumeration e = sections.elements(); e.hasMoreElements();) {
	    Attributes section = (Attributes)e.nextElement();
	    for (Enumeration a = section.values(); a.hasMoreElements();) {
		Attribute attribute = (Attribute)a.nextElement();
		if (attribute.getName().equals(key) && attribute.value.equals(value)) {
		    return section;
		}
	    }
	}
	return null;
    }

    /** Returns each section's lines and a blank line after each, with CR LF line ends. */
    public String toString() {
	StringBuffer buffer = new StringBuffer();
	for (Enumeration e = sections.elements(); e.hasMoreElements();) {
	    for (Enumeration a = ((Attributes)e.nextElement()).values(); a.hasMoreElements();) {
		buffer.append(a.nextElement()).append("\r\n");
	    }
	    buffer.append("\r\n");
	}
	return buffer.toString();
    }
}
