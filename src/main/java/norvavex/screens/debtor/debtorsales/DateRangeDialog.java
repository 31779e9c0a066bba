/*
 * Shows a modal dialog with From and To date choosers, whose OK button tooltip reads Print. The
 * chosen range is read through protected getters.
 */
package norvavex.screens.debtor.debtorsales;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.Date;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.dialogs.AdminDialog;

import ordermate.gui.FieldPanelBuilder;

public class DateRangeDialog extends AdminDialog implements ActionListener
{
    private final FieldPanelBuilder panelBuilder = new FieldPanelBuilder();

    private final DateRangePanel datePanel = new DateRangePanel();

    public DateRangeDialog(Frame owner, String title, boolean includeDateSelector)
    {
        super(owner, title, true);

        datePanel.setUsesTradingDayBoundaries(false);
        panelBuilder.addRow("From:", datePanel.getStartDateChooser());
        panelBuilder.addRow("To:", datePanel.getEndDateChooser());

        setOkToolTipText("Print");

        setMainComponent(panelBuilder.getPanel());
        validate();
    }

    /**
     * Both getters read the shared DateRangePanel when they are called, so they return the
     * choosers' values at that moment.
     */
    protected Date getStartDate()
    {
        return datePanel.getStartDate();
    }

    protected Date getEndDate()
    {
        return datePanel.getEndDate();
    }
}
