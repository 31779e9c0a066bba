/*
 * Base panel for the reconciliation sections. It holds the current shift and asks the subclass to
 * redraw itself whenever the shift is set.
 */
package norvavex.screens.reports.reconciliation;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import ordermate.database.finance.reconciliation.ShiftReconciliation;

public abstract class ReconciliationReportPanel extends JPanel
{
    public ReconciliationReportPanel()
    {
        init();
    }

    public ReconciliationReportPanel(LayoutManager layout)
    {
        super(layout);
        init();
    }

    /**
     * Both constructors call this, so every section gets the same 5-pixel empty margin.
     */
    private void init()
    {
        setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
    }

    protected ShiftReconciliation shift;
    protected abstract void update();

    /**
     * Stores the shift before calling update, since subclasses read the protected field. Passing
     * null is allowed, and each subclass hides its values in that case.
     */
    public void setShiftReconciliation(ShiftReconciliation theShift)
    {
        shift = theShift;
        update();
    }
}
