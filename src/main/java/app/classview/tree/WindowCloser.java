/*
 * Ends the whole JVM with status zero when the window is asked to close.
 */
package app.classview.tree;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter
{
  private final MainFrame owner;
  WindowCloser(MainFrame owner) {this.owner = owner;}

  public void windowClosing(WindowEvent e)
  {
    // Exits the process instead of only disposing the window, so any running work in the
    // application stops too.
    System.exit(0);
  }
}
