package jar.tools.util.manifest;

/**
 * One manifest attribute: a name and its value.
 */
public class Attribute {
    /** The name. */
    private String name;
    /** The value. */
    String value;

    /** Creates an attribute. */
    public Attribute(String name, String value) {
	this.name = name;
	this.value = value;
    }

    /** Returns the name. */
    public String getName() {
	return name;
    }

    /** Returns the manifest line, without its line end. */
    public String toString() {
	return name + ": " + value;
    }
}
