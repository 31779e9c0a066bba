/*
 * Shows a shift's banking figures as label/value rows under a bold centred title. The rows are
 * refreshed whenever the base class passes in a new ShiftReconciliation.
 */
package norvavex.screens.reports.reconciliation;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BankingPanel extends ReconciliationReportPanel
{
    private JLabel actualCash = new JLabel();
    private JLabel paperCheques = new JLabel();
    private JLabel totalBanking = new JLabel();
    private JLabel bankedBy = new JLabel();
    private JLabel approvedBy = new JLabel();
    private JLabel dateBanked = new JLabel();
    /**
     * Zero rows with two columns lets GridLayout add as many rows as needed, pairing each caption
     * with the value label added after it.
     */
    private JPanel centrePanel = new JPanel(new GridLayout(0, 2));

    protected BankingPanel()
    {
        super(new BorderLayout());

        JLabel titleLabel = new JLabel("<HTML><CENTER><B>BANKING</B></CENTER></HTML>");

        centrePanel.add(new JLabel("Actual Cash less float:"));
        centrePanel.add(actualCash);
        centrePanel.add(new JLabel("Paper Cheques:"));
        centrePanel.add(paperCheques);
        centrePanel.add(new JLabel("Total Banking:"));
        centrePanel.add(totalBanking);
        centrePanel.add(new JLabel("Banked by:"));
        centrePanel.add(bankedBy);
        centrePanel.add(new JLabel("Approved by:"));
        centrePanel.add(approvedBy);
        centrePanel.add(new JLabel("Date banked:"));
        centrePanel.add(dateBanked);

        add(titleLabel, BorderLayout.NORTH);
        add(centrePanel, BorderLayout.CENTER);
    }

    /**
     * Called by setShiftReconciliation after the shift field is set. A null shift hides the value
     * grid but leaves the title showing.
     */
    protected void update()
    {
        if (shift != null)
        {
            actualCash.setText(shift.getTotalActualCashLessFloat().toString());
            paperCheques.setText(shift.getTotalPaperCheque().toString());
            totalBanking.setText(shift.getTotalBanking().toString());

            // Missing banked-by, approved-by and date values are shown as blank underscore lines
            // rather than empty text, leaving a space to fill in by hand on a printed sheet.
            if (shift.getBankedBy() != null)
            {
                bankedBy.setText(shift.getBankedBy());
            }
            else
            {
                bankedBy.setText("____________________");
            }

            if (shift.getApprovedBy() != null)
            {
                approvedBy.setText(shift.getApprovedBy());
            }
            else
            {
                approvedBy.setText("____________________");
            }

            if (shift.getDateBanked() != null)
            {
                dateBanked.setText(shift.getDateBanked().toString());
            }
            else
            {
                dateBanked.setText("__________");
            }
            
            // Needed because an earlier call with a null shift may have hidden the grid.
            centrePanel.setVisible(true);
        }
        else
        {
        	centrePanel.setVisible(false);
        }
    }


}
