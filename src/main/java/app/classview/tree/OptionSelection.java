/*
 * Selectable flag that adds nothing to the state held by SelectableBase.
 */
package app.classview.tree;

public class OptionSelection extends SelectableBase
{
}
