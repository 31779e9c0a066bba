/*
 * Shows a Jasper reconciliation report for one shift reconciliation, picked from a combo, in
 * summary or detail form. The toolbar adds a panel with the reconciliation combo and a summary
 * check box, and any action on either calls refresh. Refresh pushes both choices into the compiler
 * and calls the superclass refresh only when a reconciliation is selected. onStart reloads all
 * shift reconciliations ordered by shift and selects the first, and onEnd empties the list.
 */
package norvavex.screens.reports.reconciliation.report;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.database.reports.reconciliation.ReconciliationReportCompiler;
import ordermate.database.reports.reconciliation.ReconciliationReportProvider;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

public class ReconciliationReportState extends JasperReportState implements ActionListener
{
	private EventList<ShiftReconciliation>	recList;
	private JComboBox												recCombo;
	private JCheckBox												summaryCheck;
	/**
	 * Field initializers run after the superclass constructor returns, so getProvider can already
	 * yield the ReconciliationReportProvider built in the constructor, which makes the cast hold.
	 */
	private final ReconciliationReportCompiler	compiler	= ((ReconciliationReportProvider) getProvider()).getCompiler();

	public ReconciliationReportState()
	{
		super(new ReconciliationReportProvider(new ReconciliationReportCompiler()), "Reconciliation Report", AllPermissions.ACCESS_SALES_REPORT, "View a Reconciliation summary or detail report");
	}

	@Override
	protected JasperToolbarFactory createJasperToolbarFactory()
	{
		return new JasperToolbarFactory()
		{
			@Override
			protected JPanel getCustomReportControlPanel()
			{
				return createCustomReportControlPanel();
			}
		};
	}

	private JPanel createCustomReportControlPanel()
	{
		FieldPanelBuilder builder = new FieldPanelBuilder(5);

		recList = new BasicEventList<ShiftReconciliation>();
		// The combo's model is backed by recList, so onStart's reload shows up in the combo
		// without rebuilding it.
		recCombo = new JComboBox(new EventComboBoxModel<ShiftReconciliation>(recList));
		// Both controls report to this state, so a new selection or a toggle refreshes the report
		// at once.
		recCombo.addActionListener(this);
		builder.addRow("Reconciliation", recCombo);
		ComponentUtils.setupComboBox(recCombo);

		summaryCheck = new JCheckBox("Summary");
		// Summary is the default form.
		summaryCheck.setSelected(true);
		summaryCheck.addActionListener(this);
		builder.addRow("Summary", summaryCheck);

		return builder.getPanel();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// recList stays null until the toolbar panel has been built, so the reload is skipped
		// before then.
		if (recList != null)
		{
			// The write lock guards the clear and refill together, so a reader never sees the list
			// half rebuilt.
			recList.getReadWriteLock().writeLock().lock();
			try
			{
				recList.clear();
				// Loads all shift reconciliations, ordered by their shift property.
				recList.addAll(PersistenceManager.getObjectList(ShiftReconciliation.class, Query.select(ShiftReconciliation.class).orderBy(ShiftReconciliation.Properties.SHIFT, true).toString()));
			}
			finally
			{
				recList.getReadWriteLock().writeLock().unlock();
			}
			// With an empty list nothing is selected, and refresh then skips the superclass
			// refresh.
			if (!recList.isEmpty())
				recCombo.setSelectedItem(recList.get(0));
		}
	}

	@Override
	public void onEnd()
	{
		// Emptying the list also empties the combo while the screen is not shown; onStart refills
		// it.
		if (recList != null)
		{
			recList.getReadWriteLock().writeLock().lock();
			recList.clear();
			recList.getReadWriteLock().writeLock().unlock();
		}
		super.onEnd();
	}

	@Override
	public void refresh()
	{
		// The summary flag and the selected reconciliation are copied into the compiler before the
		// superclass refresh, so the report uses the current choices.
		if (compiler != null)
		{
			compiler.setSummary(summaryCheck.isSelected());
			compiler.setReconciliation((ShiftReconciliation) recCombo.getSelectedItem());
		}
		// With nothing selected, as when the list is empty, the superclass refresh is skipped.
		if (recCombo.getSelectedItem() != null)
			super.refresh();
	}

	public void actionPerformed(ActionEvent e)
	{
		// Any action from the reconciliation combo or the summary check box leads here.
		refresh();
	}
}
