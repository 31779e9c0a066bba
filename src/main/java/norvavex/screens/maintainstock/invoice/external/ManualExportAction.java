/*
 * Swing action that exports accounting data for invoices on demand. When triggered it first emits
 * retrieveInvoice, so listeners can supply a date range and invoice IDs through setParameters. It
 * then runs an ExportTask inside a modal progress dialog and reports success or failure. The
 * action is disabled while this runs and is re-enabled in a finally block even if the export
 * throws.
 */
package norvavex.screens.maintainstock.invoice.external;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;

import ordermate.gui.dialogs.ProgressDialog;
import ordermate.integration.finance.AccountingExportFunction;
import ordermate.integration.finance.AccountingExportManager;
import ordermate.integration.finance.AccountingExportParams;
import ordermate.integration.finance.AccountingExporter;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ManualExportAction extends BasicAction {

	public Signal<?, ?, ?, ?, ?> retrieveInvoice = Signals.createSignal();
	private Date startDate;
	private Date endDate;
	/**
	 * Defaults to an empty list, so an export run without setParameters sends no invoice IDs.
	 */
	private List<Integer> invoiceIDs = Collections.EMPTY_LIST;

	public ManualExportAction() {
		super(HtmlUtils.htmlCenter("Manual Export"), IconLoader.get("/ordermate/images/left_arrow.png"),
				"Manually export the selected invoice(s).");
	}

	public void setParameters(Date startDate, Date endDate, List<Integer> invoiceIDs) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.invoiceIDs = invoiceIDs;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Emitted before export so that handlers setting the parameters have run before the task
		// reads them.
		retrieveInvoice.emit();
		export();
	}

	private void export() {
		setEnabled(false);
		AccountingExporter exporter = AccountingExportManager.getInstance().getAccountingIntegrationExporter(
				new NorvaVexGuiHandler(), NorvaVex.getInstance().getEventContext());
		try {
			ExportTask exportTask = new ExportTask(exporter);
			ProgressDialog progressDialog = new ProgressDialog(NorvaVex.getApplicationFrame(), true,
					"Export Accounting Data", exportTask);
			progressDialog.start();
			// A null result counts as success and any non-null string as failure. This relies on
			// the task having finished by the time start() returns.
			if (exportTask.getResult() == null) {
				Dialogs.showInfoDialog("Manual Export Complete", "Successfully exported data.");
			} else {
				Dialogs.showErrorDialog("Manual Export Failed", "Failed to export data.");
			}
		} finally {
			setEnabled(true);
		}
	}

	/**
	 * Task run by the progress dialog. result holds whatever the exporter returns, or the
	 * exception text if the export throws.
	 */
	private final class ExportTask extends AbstractTask {

		private String result;
		private AccountingExporter exporter;

		public ExportTask(AccountingExporter exporter) {
			this.exporter = exporter;
		}

		public String getName() {
			return "Manual Export of Invoices";
		}

		protected void performTask() throws Exception {
			// The date range is widened by one day on each side. For example, a start on the 10th
			// and an end on the 12th become the 9th and the 13th.
			AccountingExportParams params = new AccountingExportParams(DateTimeUtils.addTime(startDate, Calendar.DAY_OF_MONTH, -1),
					DateTimeUtils.addTime(endDate, Calendar.DAY_OF_MONTH, 1), invoiceIDs);
			try {
				result = exporter.export(AccountingExportFunction.INVOICES, params);
			} catch (Exception ex) {
				// An exception here is reported straight away and sets a non-null result, so export()
				// treats the export as failed.
				Dialogs.showErrorDialog("Manual Export Failed", ex.getMessage());
				result = String.valueOf(ex);
			}
		}

		protected int getTotalSubTasks() {
			return 0;
		}

		public String getResult() {
			return result;
		}
	}
}
