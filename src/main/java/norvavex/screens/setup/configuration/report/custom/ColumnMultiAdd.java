/*
 * Lets the user pick several direct columns from the base reports in a dialog and appends each
 * picked column to a custom report, numbered after the report's current highest sequence.
 * doMultiAdd builds the dialog and registers this object as the base report combo's action
 * listener. Each selection event then calls populatePool, which refills the add/remove panel's
 * pool with the direct column names listed by that report's compiler. The combo and panel fields
 * are set only inside doMultiAdd, so actionPerformed depends on doMultiAdd having run first.
 */
package norvavex.screens.setup.configuration.report.custom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AddRemovePanel;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.column.CustomColumnFactory;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.CustomReportColumnType;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;
import ordermate.database.reports.config.custom.compiler.DefaultBaseReportCompilerFactory;

/**
 * Handles the user selecting from a bunch of valid columns for a report
 * and then creating these in the report on the fly
 */
class ColumnMultiAdd implements ActionListener  {
	private AddRemovePanel<ColumnDesc> addRemove;
	private JComboBox baseReports;
	/**
	 * Create a new column multi add object
	 */
	public ColumnMultiAdd() {
		// Nothing to do
	}
	
	/**
	 * Perform the multi add
	 * @param report the report to add to
	 */
	public void doMultiAdd(CustomReport report) {
		JPanel holder = new JPanel();
		holder.setLayout(new BoxLayout(holder, BoxLayout.Y_AXIS));
		holder.add(baseReports = new JComboBox(BaseReport.values()));
		baseReports.addActionListener(this);
		addRemove = new AddRemovePanel<ColumnDesc>();
		// Duplicates are judged by ColumnDesc.equals, which compares both report and property, so
		// one property can be picked once per base report but the same name from another report is
		// still allowed.
		addRemove.setDuplicatePolicy(AddRemovePanel.DuplicatePolicy.Deny);
		holder.add(addRemove);
		if (Dialogs.showOkCustomDialog("Add Columns", "Please select your columns to add.", holder)) {
			// Starts at 0 and keeps the highest existing sequence, so existing sequences 1, 3, 2
			// give 3 and the new columns get 4, 5 and so on; with no columns the first new one
			// gets 1.
			int seq = 0;
			for (CustomReportColumn col : report.getColumns()) {
				if (seq < col.getSequence()) {
					seq = col.getSequence();
				}
			}
			CustomColumnFactory factory = new CustomColumnFactory();
			for (ColumnDesc desc : addRemove.getAddedList()) {
				seq++;
				// The cast assumes the factory returns a DirectReportColumn for the Direct type;
				// the label defaults to the bare property name.
				DirectReportColumn col = (DirectReportColumn)factory.makeColumn(CustomReportColumnType.Direct, report);
				col.setSequence(seq);
				col.setBaseReport(desc.report);
				col.setBaseReportProperty(desc.prop);
				col.setLabel(desc.prop);
				report.addColumn(col);
			}
		}
	}
	
	private void populatePool() {
		BaseReport report = (BaseReport)baseReports.getSelectedItem();
		// With nothing selected the pool is left as it was.
		if (report != null) {
			List<ColumnDesc> pool = new ArrayList<ColumnDesc>();
			for (String nextCol : new DefaultBaseReportCompilerFactory().createCompiler(report, null).getDirectColumns()) {
				ColumnDesc desc = new ColumnDesc();
				desc.prop = nextCol;
				desc.report = report;
				pool.add(desc);
			}
			addRemove.setPoolList(pool);
		}
	}
	
	/**
	 * compareTo orders by property name alone while equals also checks the report, so the same
	 * property from two reports compares as 0 without being equal; toString shows them as
	 * report.prop.
	 */
	private class ColumnDesc implements Comparable {
		BaseReport report;
		String prop;
		
		@Override
		public String toString() {
			return report + "." + prop;
		}
		
		public boolean equals(Object other) {
			if (other == this) {
				return true;
			}
			if (other instanceof ColumnDesc) {
				return ((ColumnDesc)other).report.equals(report) && ((ColumnDesc)other).prop.equals(prop);
			}
			return false;
		}
		public int compareTo(Object o) {
			return prop.compareTo(((ColumnDesc)o).prop);
		}
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		populatePool();
	}
}
