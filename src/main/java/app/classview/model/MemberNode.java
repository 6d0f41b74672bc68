package app.classview.model;

/**
 * A field or method: its name and descriptor.
 */
public class MemberNode implements NamedItem
{
  /** The name. */
  private String name;
  /** The descriptor; a method's starts with '('. */
  private String descriptor;

  /** Creates a member. */
  public MemberNode(String name, String descriptor)
  {
    this.name = name;
    this.descriptor = descriptor;
  }

  /** Returns the name. */
  public String getName() {return name;}

  /** Returns the descriptor. */
  public String getDescriptor() {return descriptor;}
}
