/*
 * Backs a checkbox combo of account-type labels that shows and edits which account types have a
 * PrinterSummary row for one VirtualPrinter. The constructor fills the combo and loads every
 * summary. setUp(printer) ticks the labels already linked to that printer and keeps those rows as
 * a baseline. save() compares the ticked labels with that baseline, inserts new rows, deletes
 * unticked ones, then reloads and reruns setUp. setUp must run before save, because the baseline
 * list is null until then.
 */
package norvavex.screens.setup.devices.virtualprinter;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JComboBox;

import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.hardware.PrinterSummary;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.sales.AccountType;

public class PrinterSummaryManager {

	private JComboBox printerSummaryCombo = new JComboBox();
	private EventComboBoxModel printerSummaryModel;
	private JCheckBoxCellRenderer printerSummaryJCheckBoxCellRenderer;

	private List<String> allAccountTypes;
	private List<PrinterSummary> allPrinterSummaries;
	private List<PrinterSummary> oldPrinterSummaries;

	private VirtualPrinter virtualPrinter;

	public PrinterSummaryManager() {
		printerSummaryCombo.setName("Printer Summary");

		// set up the printerSummaryCombo
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(printerSummaryCombo);
		printerSummaryJCheckBoxCellRenderer = JCheckBoxCellRenderer.install(printerSummaryCombo,
				"Any");

		allAccountTypes = new ArrayList();
		for (AccountType at : AccountType.getTypes()) {
			allAccountTypes.add(at.getLabel());
		}

		printerSummaryModel = new EventComboBoxModel(GlazedLists.eventList(allAccountTypes));

		printerSummaryCombo.setModel(printerSummaryModel);
		// Summaries are read here and read again by save(), so rows it adds or deletes are
		// reflected in oldPrinterSummaries on the next setUp.
		allPrinterSummaries = PrinterSummary.getAllPrinterSummaries();

	}

	/**
	 * Reruns setUp for the printer stored by the last setUp call, so save() can refresh the
	 * selection and baseline without being passed the printer again.
	 */
	private void setUp() {
		setUp(virtualPrinter);
	}

	/**
	 * Picks out every summary whose printer equals vPrinter, so a null vPrinter matches none and
	 * leaves nothing ticked and an empty baseline. Stored account types are turned into
	 * displayable form so they can match the combo labels.
	 */
	public void setUp(Object toEdit) {
		VirtualPrinter vPrinter = (VirtualPrinter) toEdit;

		List<String> selected = new ArrayList<String>();
		oldPrinterSummaries = new ArrayList<PrinterSummary>();
		for (PrinterSummary ps : allPrinterSummaries) {
			if (vPrinter != null && vPrinter.equals(ps.getVirtualPrinter())) {
				String temp = ps.getAccountType();
				temp = StringUtils.underscoreToDisplayable(temp);
				selected.add(temp);
				oldPrinterSummaries.add(ps);
			}
		}
		printerSummaryJCheckBoxCellRenderer.setSelectedElements(selected);
		virtualPrinter = vPrinter;
	}

	protected LinkedHashSet getChecked() {
		return printerSummaryJCheckBoxCellRenderer.getSelectedElements();
	}

	protected List<PrinterSummary> getOldPrinterSummaries() {
		return oldPrinterSummaries;
	}

	/**
	 * Adds run before deletes, but both compare against the same baseline, so rows inserted here
	 * are never candidates for deletion.
	 */
	public void save() {
		saveAddedPrinterSummaries();
		deleteRemovedPrinterSummaries();
		allPrinterSummaries = PrinterSummary.getAllPrinterSummaries();
		setUp(); // to freshen up the relevant lists
	}

	/**
	 * A ticked label counts as existing when it equals, ignoring case, the displayable form of any
	 * baseline row. Otherwise a row is saved with the label upper-cased and spaces turned to
	 * underscores, so "Take Away" becomes "TAKE_AWAY".
	 */
	private void saveAddedPrinterSummaries() {
		for (Object s : getChecked()) {

			String element = (String) s;
			boolean wasFound = false;
			for (PrinterSummary ps : getOldPrinterSummaries()) {
				String temp = ps.getAccountType();
				temp = StringUtils.underscoreToDisplayable(temp);
				if (element.compareToIgnoreCase(temp) == 0) {
					wasFound = true;
				}
			}
			if (!wasFound) {
				PrinterSummary newPS = new PrinterSummary();
				newPS.setVirtualPrinter(virtualPrinter);
				element = element.toUpperCase();
				element = element.replace(' ', '_');
				newPS.setAccountType(element);
				newPS.save();
			}
		}
	}

	/**
	 * Deletes each baseline row whose displayable account type matches no ticked label, ignoring
	 * case. With nothing ticked, every baseline row is deleted.
	 */
	private void deleteRemovedPrinterSummaries() {
		for (PrinterSummary ps : getOldPrinterSummaries()) {
			String temp = ps.getAccountType();
			temp = StringUtils.underscoreToDisplayable(temp);
			boolean wasFound = false;
			for (Object s : getChecked()) {
				String element = (String) s;
				if (temp.compareToIgnoreCase(element) == 0) {
					wasFound = true;
				}
			}
			if (!wasFound) {
				ps.delete();
			}
		}
	}

	public JComboBox getPrinterSummaryCombo() {
		return printerSummaryCombo;
	}

	public EventComboBoxModel getPrinterSummaryModel() {
		return printerSummaryModel;
	}

	public JCheckBoxCellRenderer getPrinterSummaryJCheckBoxCellRenderer() {
		return printerSummaryJCheckBoxCellRenderer;
	}

	public List<String> getAllAccountTypes() {
		return allAccountTypes;
	}

}
