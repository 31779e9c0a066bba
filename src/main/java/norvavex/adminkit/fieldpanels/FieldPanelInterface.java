/*
 * Minimal contract for a field editor: its Swing component, current value, and ok/cancel signals.
 */
package norvavex.adminkit.fieldpanels;

import javax.swing.JComponent;

import ordermate.signals.Signal;

public interface FieldPanelInterface
{
    public JComponent getGuiComponent();
    public Object getValue();
    public Signal getOkSignal();
    public Signal getCancelSignal();
}
