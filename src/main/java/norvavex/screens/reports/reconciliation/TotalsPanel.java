/*
 * Shows shift-wide totals as label and value pairs: actual, system, over-ring, corrected and
 * variance totals, plus voucher redeems and the shift label. update() reads every value from the
 * inherited shift field. It hides the value grid when there is no shift.
 */
package norvavex.screens.reports.reconciliation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

class TotalsPanel extends ReconciliationReportPanel {

	private JLabel totalLabel = new JLabel("<HTML><CENTER><B>TOTALS:</B></CENTER></HTML>");
	private JLabel actualTotal = new JLabel();
	private JLabel systemTotal = new JLabel();
	private JLabel overringTotal = new JLabel();
	private JLabel correctTotal = new JLabel();
	private JLabel totalVariance = new JLabel();
	private JLabel totalVoucherRedeems = new JLabel();
	private JLabel dateLabel = new JLabel();
	/**
	 * Seven rows of label and value pairs. GridLayout fills its cells in add order, left to right
	 * and then down, so each label has to be added just before its value to sit beside it; the
	 * Rectangle constraints passed to add do not set any position.
	 */
	private JPanel centralPanel = new JPanel(new GridLayout(7, 2));

	public TotalsPanel() {
		super(new BorderLayout());
		add(totalLabel, BorderLayout.NORTH);
		{
			final int labelColumn = 0;
			final int fieldColumn = 1;
			int y = 0;
			centralPanel.add(new JLabel("Shift:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(dateLabel, new Rectangle(fieldColumn, y++, 1, 1));
			centralPanel.add(new JLabel("Actual Total:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(actualTotal, new Rectangle(fieldColumn, y++, 1, 1));
			actualTotal.setName("ActualTotalLabel");
			centralPanel.add(new JLabel("System Total:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(systemTotal, new Rectangle(fieldColumn, y++, 1, 1));
			systemTotal.setName("SystemTotalLabel");
			centralPanel.add(new JLabel("Over-rings Total:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(overringTotal, new Rectangle(fieldColumn, y++, 1, 1));
			centralPanel.add(new JLabel("Correct total:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(correctTotal, new Rectangle(fieldColumn, y++, 1, 1));
			centralPanel.add(new JLabel("Total Variance:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(totalVariance, new Rectangle(fieldColumn, y, 1, 1));
			totalVariance.setName("TotalVarianceLabel");
			centralPanel.add(new JLabel("Total Voucher Redeems:"), new Rectangle(labelColumn, y, 1, 1));
			centralPanel.add(totalVoucherRedeems, new Rectangle(fieldColumn, y, 1, 1));
			totalVoucherRedeems.setName("voucherRedeemsLabel");
			add(centralPanel, BorderLayout.CENTER);
		}
	}

	@Override
	protected void update() {
		if (shift != null) {
			// Every amount is turned into text with toString, so the shift's totals must be
			// non-null whenever a shift is set.
			actualTotal.setText(shift.getTotal().toString());
			systemTotal.setText(shift.getSystemTotal().toString());
			overringTotal.setText(shift.getOverringTotal().toString());
			// Correct total is the system total minus over-rings, for example 100.00 - 3.00 =
			// 97.00. Variance is the actual total minus the system total, for example 105.00 -
			// 100.00 = 5.00, so a positive variance means more was counted than the system
			// recorded.
			correctTotal.setText(shift.getSystemTotal().subtract(shift.getOverringTotal()).toString());
			totalVariance.setText(shift.getTotal().subtract(shift.getSystemTotal()).toString());
			totalVoucherRedeems.setText(shift.getSystemVoucherTotal().toString());
			centralPanel.setVisible(true);
			dateLabel.setText(shift.getLabel());
		} else {
			// With no shift, only the value grid is hidden and the TOTALS heading stays. The value
			// labels are not cleared; the next update that has a shift overwrites them.
			centralPanel.setVisible(false);
		}
	}
}
