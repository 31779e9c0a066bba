/*
 * Shows the covers for a shift's trading day and for the shift itself, plus shift dollars per
 * cover, under a bold "COVERS" title. The values are filled in by update whenever a new shift is
 * set.
 */
package norvavex.screens.reports.reconciliation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.internationalization.Internationalization;

class CoversPanel extends ReconciliationReportPanel
{
    private JLabel coversForDay = new JLabel();
    private JLabel coversForShift = new JLabel();
    private JLabel dollarsPerCover = new JLabel();
    private JPanel centrePanel = new JPanel(new GridLayout(5, 2));

    public CoversPanel()
    {
        super(new BorderLayout());
        JLabel titleLabel = new JLabel("<HTML><CENTER><B>COVERS</B></CENTER></HTML>");

        // The row counter advances after each value cell, so each caption and its value share a
        // row index.
        int y=0;
        
        centrePanel.add(new JLabel("Total Covers For Day:"),new Rectangle(0,y,1,1));
        centrePanel.add(coversForDay,new Rectangle(1,y++,1,1));
        centrePanel.add(new JLabel("Total Covers For Shift:"),new Rectangle(0,y,1,1));
        centrePanel.add(coversForShift,new Rectangle(1,y++,1,1));
        // The currency sign comes from the internationalization literals rather than being fixed
        // text.
        centrePanel.add(new JLabel("Shift " + Internationalization.getLiteralFor("DOLLAR_SIGN") + " / Cover:"),new Rectangle(0,y,1,1));
        centrePanel.add(dollarsPerCover,new Rectangle(1,y++,1,1));
        

        add(titleLabel, BorderLayout.NORTH);
        add(centrePanel, BorderLayout.CENTER);
    }

    protected void update()
    {
        if (shift != null)
        {
            // Appending an empty string turns the cover counts into text.
            coversForDay.setText(shift.getTradingDayCovers() + "");
            coversForShift.setText(shift.getShiftCovers() + "");
            dollarsPerCover.setText(shift.getDollarsPerShiftCover().toString());

 
            centrePanel.setVisible(true);
        }
        else
        {
        	// A null shift hides only the grid, and the title stays visible.
        	centrePanel.setVisible(false);
        }
    }

}
