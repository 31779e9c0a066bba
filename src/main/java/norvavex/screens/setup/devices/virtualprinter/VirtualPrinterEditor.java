/*
 * Builds the form for editing one VirtualPrinter: bound fields for name, physical printer,
 * sorting, grouping, auto pay-off printing, prep docket file and itemised notifiers, plus a
 * checkbox list of printers to notify, a printer-summary combo and four custom grouping/sorting
 * combos. setObject must be called with the printer before the form is used. It reloads the choice
 * lists, rebuilds the notify checkboxes and the summary baseline, and only then binds the object.
 * saveObject copies the physical printer and notify selections onto the bound object, writes the
 * summary rows straight away, then hands over to the superclass save.
 */
package norvavex.screens.setup.devices.virtualprinter;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.DocketGrouping;
import ordermate.database.hardware.DocketSorting;
import ordermate.database.hardware.PrinterSummary;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.sales.AccountType;
import ordermate.database.sales.printSummary.sorting.SortingStrategyVendor;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.FileExistsValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class VirtualPrinterEditor extends AbstractObjectEditor<VirtualPrinter> {
	private FieldPanelBuilder builder;
	private JComboBox printersField;
	/**
	 * This is the same list instance given to the physical printer combo binding, so setObject
	 * clears and refills it in place rather than replacing it.
	 */
	private List<PhysicalPrintDevice> printerList;
	private PrinterSelector notifyField;
	private JCheckBox autoPrint;
	private JCheckBox itemiseNotifiersCheck;
	private JTextField prepDocketFileLocation;
	private JComboBox prepGroupField;
	private JComboBox prepSortField;
	private JComboBox prepGroupingSelector;
	private JComboBox prepSortingSelector;
	private JComboBox recGroupingSelector;
	private JComboBox recSortingSelector;
	/**
	 * Shared by the prep and receipt grouping combos, so one reload in setObject updates both.
	 */
	private EventList<DocketGrouping> groupings;
	/**
	 * Shared by the prep and receipt sorting combos, so one reload in setObject updates both.
	 */
	private EventList<DocketSorting> sortings;
	private PrinterSummaryManager printerSumMgr;

	public VirtualPrinterEditor() {
		setLayout(new BorderLayout());
		builder = new FieldPanelBuilder();
		JTextField nameField = new JTextField(20);
		Binding nameBinding = getBindings().createBinding(VirtualPrinter.Properties.LABEL, nameField,
				"text");

		nameBinding.setValidator(new NotEmptyValidator());

		builder.addRow("Name", nameField);

		printersField = new JComboBox();
		printerList = new ArrayList<PhysicalPrintDevice>();
		getBindings().createJComboBoxBinding(VirtualPrinter.Properties.PRINT_DEVICE, printersField,
				printerList);
		builder.addRow("Physical Printer", printersField);
		ComponentUtils.setupComboBox(printersField);

		// The sorting strategy choices are the vendor's ID set copied into a list, so the combo
		// order follows that set's iteration order.
		Set sorts = SortingStrategyVendor.getSortingStrategiesIDSet();
		prepSortField = new JComboBox();
		getBindings().createJComboBoxBinding(VirtualPrinter.Properties.DOCKET_SORTING_STRATEGY,
				prepSortField, new ArrayList<String>(sorts));
		builder.addRow("Sorting Strategy", prepSortField);
		ComponentUtils.setupComboBox(prepSortField);

		// Define the prep docket grouping combo
		prepGroupField = new JComboBox();
		getBindings().createJComboBoxBinding(VirtualPrinter.Properties.PREP_DOCKET_GROUPING,
				prepGroupField, VirtualPrinter.PrepDocketGrouping.getGroupingTypes());
		builder.addRow("Prep Docket Grouping", prepGroupField);
		ComponentUtils.setupComboBox(prepGroupField);

		autoPrint = new JCheckBox();
		autoPrint.setToolTipText("Auto print the pay off docket; if not set, ask to choose one.");
		getBindings().createBinding(VirtualPrinter.Properties.AUTO_PRINT_PAYOFF, autoPrint,
				"selected");
		builder.addRow("Auto print pay off", autoPrint);

		prepDocketFileLocation = setupTextField(VirtualPrinter.Properties.PREP_DOCKET_FILE, 50,
				new FileExistsValidator().setAllowEmpty(true));

		builder.addRow("Prep docket file", prepDocketFileLocation);

		// Create the PrinterSummaryManager
		printerSumMgr = new PrinterSummaryManager();
		builder.addRow("Printer Summary", printerSumMgr.getPrinterSummaryCombo());

		itemiseNotifiersCheck = new JCheckBox();
		itemiseNotifiersCheck.setToolTipText("Print out items from the notified printer.");
		getBindings().createBinding(VirtualPrinter.Properties.ITEMISED_NOTIFIERS,
				itemiseNotifiersCheck, "selected");
		builder.addRow("Itemise Notifiers", itemiseNotifiersCheck);

		notifyField = new PrinterSelector();
		builder.addSeparator("Notify Printers");
		builder.addRow("  ", notifyField);

		// The four combos below hold optional DocketGrouping and DocketSorting references. Their
		// lists start empty and are filled by setObject.
		builder.addSeparator("Custom Prep Grouping : will override old Prep Grouping if set");
		groupings = new BasicEventList();
		prepGroupingSelector = setupComboBox(VirtualPrinter.Properties.DOCKET_GROUPING_PREP,
				groupings);
		builder.addRow("Prep Docket Grouping", prepGroupingSelector);

		sortings = new BasicEventList();
		prepSortingSelector = setupComboBox(VirtualPrinter.Properties.DOCKET_SORTING_PREP, sortings);
		builder.addRow("Prep Docket Sorting", prepSortingSelector);

		recGroupingSelector = setupComboBox(VirtualPrinter.Properties.DOCKET_GROUPING_REC, groupings);
		builder.addRow("Receipt Docket Grouping", recGroupingSelector);

		recSortingSelector = setupComboBox(VirtualPrinter.Properties.DOCKET_SORTING_REC, sortings);
		builder.addRow("Receipt Docket Sorting", recSortingSelector);

		add(builder.getPanel(), BorderLayout.CENTER);
	}

	protected PrinterSummaryManager getPrinterSummaryManager() {
		return printerSumMgr;
	}

	/**
	 * The physical printer and notify printers are set by hand here rather than through a binding.
	 * printerSumMgr.save() inserts and deletes PrinterSummary rows itself, and does so before
	 * super.saveObject() runs.
	 */
	public void saveObject() {
		VirtualPrinter vPrinter = getBindings().getObject();
		PhysicalPrintDevice printer = (PhysicalPrintDevice) printersField.getSelectedItem();
		vPrinter.setPrintDevice(printer);
		vPrinter.setNotifyPrinters(notifyField.getSelectedPrinters());

		// save the printer summaries...
		printerSumMgr.save();

		super.saveObject();
	}

	/**
	 * Order matters here. The choice lists are refreshed first, so the combos already hold current
	 * items when the bound values are applied. The summary manager is also set up for this printer
	 * before the object is bound.
	 */
	public void setObject(VirtualPrinter toEdit) {

		GlazedListUtils
				.setAsList(groupings, PersistenceManager.getObjectList(DocketGrouping.class,
						Query.select(DocketGrouping.class).toString()));
		GlazedListUtils
				.setAsList(sortings, PersistenceManager.getObjectList(DocketSorting.class,
						Query.select(DocketSorting.class).toString()));

		// The leading null in each shared list gives all four custom grouping/sorting combos a
		// blank choice, meaning no custom grouping or sorting is set.
		groupings.add(0, null);
		sortings.add(0, null);

		// Get the printer list for the possible prints
		printerList.clear();
		printerList.addAll(PhysicalPrintDevice.getAllActivePrintDevices());
		// Create a set of current printers that this vp notifies

		notifyField.setPrinters(toEdit.getNotifyPrinters());

		printerSumMgr.setUp(toEdit);

		getBindings().setObject(toEdit);

		// A printer with no physical device defaults to the first active device. This runs after
		// the binding is set, so it is applied on top of the bound null. With no active devices
		// the combo is left as bound.
		if (toEdit.getPrintDevice() == null && !printerList.isEmpty()) {
			printersField.setSelectedIndex(0);
		}

	}

	/**
	 * A vertical box with one checkbox per virtual printer, keyed by printer so the ticked ones
	 * can be read back.
	 */
	protected static class PrinterSelector extends Box {
		private Map<VirtualPrinter, JCheckBox> printerMap;

		public PrinterSelector() {
			super(BoxLayout.Y_AXIS);
			printerMap = new HashMap<VirtualPrinter, JCheckBox>();
		}

		/**
		 * Rebuilds from scratch: the old checkboxes and map are dropped, and the printer cache is
		 * cleared before getAllPrinters is read. Each printer is pre-ticked when selectedPrinters
		 * contains it by equals, so selectedPrinters must not be null.
		 */
		public void setPrinters(List selectedPrinters) {
			this.removeAll();
			printerMap = new HashMap<VirtualPrinter, JCheckBox>();

			List<VirtualPrinter> allPrinters = new ArrayList<VirtualPrinter>();
			VirtualPrinter.clearAllPrinterCacheList();
			allPrinters.addAll(VirtualPrinter.getAllPrinters());

			for (Iterator it = allPrinters.iterator(); it.hasNext();) {
				VirtualPrinter p = (VirtualPrinter) it.next();
				JCheckBox checkBox = new JCheckBox(p.getLabel(), selectedPrinters.contains(p));
				this.add(checkBox);
				printerMap.put(p, checkBox);
			}
		}

		/**
		 * Returns the ticked printers in HashMap key order, which need not match the on-screen
		 * order. Before any setPrinters call it returns an empty list.
		 */
		public List<VirtualPrinter> getSelectedPrinters() {
			List<VirtualPrinter> selected = new ArrayList<VirtualPrinter>();

			Set<VirtualPrinter> keySet = printerMap.keySet();
			for (VirtualPrinter p : keySet) {
				JCheckBox checkBox = printerMap.get(p);
				if (checkBox.isSelected()) {
					selected.add(p);
				}
			}

			return selected;
		}
	}
	
	/**
	 * The inner, non-static summary manager that the editor actually uses. Its combo labels are
	 * each account type's toString passed through underscoreToDisplayable, the same conversion
	 * applied to stored types before comparing. Its setUp reloads all summaries on every call, so
	 * each setObject and each save sees the current rows.
	 */
	class PrinterSummaryManager {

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
			printerSummaryJCheckBoxCellRenderer = JCheckBoxCellRenderer.install(printerSummaryCombo, "");

			ComponentUtils.setupComboBox(printerSummaryCombo);
			allAccountTypes = new ArrayList();
			for (AccountType at : AccountType.getTypes()) {
				allAccountTypes.add(StringUtils.underscoreToDisplayable(at.toString()));
			}

			printerSummaryModel = new EventComboBoxModel(GlazedLists.eventList(allAccountTypes));

			printerSummaryCombo.setModel(printerSummaryModel);

		}

		private void setUp() {
			setUp(virtualPrinter);
		}

		/**
		 * Selects every summary whose printer equals vPrinter, or none when vPrinter is null.
		 * Their types are shown as ticked labels, and those rows are kept as the baseline that
		 * save() compares against. setUp must run before save, because the baseline is null until
		 * then.
		 */
		public void setUp(Object toEdit) {
			VirtualPrinter vPrinter = (VirtualPrinter) toEdit;
			allPrinterSummaries = PrinterSummary.getAllPrinterSummaries();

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
		 * Inserts for newly ticked labels run before deletes, and both compare with the same
		 * baseline, so a just-inserted row is never deleted. The final setUp reloads the rows and
		 * resets the baseline to what is now stored.
		 */
		public void save() {
			saveAddedPrinterSummaries();
			deleteRemovedPrinterSummaries();
			setUp(); // to freshen up the allPrinterSummarys list and the
						// relevant lists
		}

		/**
		 * A ticked label is new when no baseline row's displayable type equals it, ignoring case.
		 * Its stored type is the label upper-cased with spaces turned to underscores, so "Take
		 * Away" becomes "TAKE_AWAY". getChecked is a LinkedHashSet, so one pass cannot insert the
		 * same label twice.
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
		 * Deletes each baseline row whose displayable type matches no ticked label, ignoring case.
		 * Unticking everything deletes all of this printer's summary rows.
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

		public List<PrinterSummary> getAllPrinterSummaries() {
			return allPrinterSummaries;
		}

	}
	
	
}
