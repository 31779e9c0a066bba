/*
 * An editor for a SalesExportItem's filters. Terminals, inventory categories and sales locations
 * are picked in check-list combos and stored on the item as comma-separated ID strings. An
 * external location ID is picked from operational units fetched from a third party. init must run
 * first to build the widgets. setObject then rebuilds each combo from the caller's lists and
 * applies the stored selections. saveObject writes the selections back before the superclass save.
 * The external ID combo's items are built in the order of allOperationalIDs, so a combo index maps
 * directly to a list position.
 */
package norvavex.screens.setup.configuration.advanced.exportsales;

import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.Stringifier;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.controls.CheckListComboBox;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.Terminal;
import ordermate.database.integration.exportsales.OperationalUnitItem;
import ordermate.database.integration.exportsales.SalesExportItem;
import ordermate.database.inventory.InventoryCategory;
import ordermate.gui.FieldPanelBuilder;

@SuppressWarnings("serial")
public class SalesExportFilterEditor extends AbstractObjectEditor<SalesExportItem> {

	private JTextField labelField;

	private CheckListComboBox<Terminal> checkListTerminals;

	/**
	 * Candidate lists come from the constructor and are held by reference. Each setObject copies
	 * them into fresh combo models.
	 */
	private List<Terminal> allTerminals;

	private CheckListComboBox<InventoryCategory> checkListInventoryCategories;

	/**
	 * Items read "id - name", in the same order as allOperationalIDs.
	 */
	JComboBox opIDComboBox;

	private List<InventoryCategory> allInventoryCategories;
	/**
	 * Null when the third party returns nothing. Null makes setObject skip matching and makes
	 * saving leave the external ID unchanged.
	 */
	private List<OperationalUnitItem> allOperationalIDs;

	private CheckListComboBox<SalesLocation> checkListSalesLocations;
	private List<SalesLocation> allSalesLocations;

	public SalesExportFilterEditor(List<Terminal> terminals, List<InventoryCategory> inventoryCategories,
			List<SalesLocation> salesLocations) {
		this.allTerminals = terminals;
		this.allInventoryCategories = inventoryCategories;
		this.allSalesLocations = salesLocations;
	}

	protected void init() {
		super.init();
		// Must come before addRow, because the first call creates opIDComboBox.
		FieldPanelBuilder builder = new FieldPanelBuilder(5, 25);
		refreshOperationalUnitsList();
		builder.addRow("External Location ID:", opIDComboBox);

		// The check lists start empty with an "All" label. Their models are filled in setObject.
		checkListTerminals = new CheckListComboBox<Terminal>(new ArrayList<Terminal>(), "All");
		checkListTerminals.getComboBox().setName("Terminals");
		builder.addRow("Terminals: ", checkListTerminals.getComboBox());
		checkListInventoryCategories = new CheckListComboBox<InventoryCategory>(new ArrayList<InventoryCategory>(),
				"All");
		checkListInventoryCategories.getComboBox().setName("Categories");
		builder.addRow("Categories: ", checkListInventoryCategories.getComboBox());

		checkListSalesLocations = new CheckListComboBox<SalesLocation>(new ArrayList<SalesLocation>(), "All");
		checkListSalesLocations.getComboBox().setName("Sales Locations");
		builder.addRow("Sales Locations: ", checkListSalesLocations.getComboBox());

		JPanel toSet = new JPanel(new BorderLayout());
		toSet.add(builder.getPanel(), BorderLayout.NORTH);
		add(toSet);
	}

	public void refreshOperationalUnitsList() {
		// Reloads the units. On a null result, the combo is created empty on the first call only.
		// An existing combo keeps its old items, while allOperationalIDs becomes null.
		this.allOperationalIDs = SalesExportItem.getOperationalIDListFromThirdParty();

		List<String> areaNames = new ArrayList<String>();
		if (allOperationalIDs == null) {
			if (opIDComboBox == null) {
				opIDComboBox = new JComboBox(areaNames.toArray());
			}
			return;
		}
		for (OperationalUnitItem op : allOperationalIDs) {
			// For example, a unit with id 12 and name "North" becomes "12 - North".
			areaNames.add(op.getId().toString() + " - " + op.getOperationalUnitName());
		}
		if (opIDComboBox == null) {
			opIDComboBox = new JComboBox(areaNames.toArray());
		} else {
			// The items are rebuilt in place so the combo already placed in the panel stays the
			// same instance.
			opIDComboBox.removeAllItems();
			for (String area : areaNames) {
				opIDComboBox.addItem(area);
			}
		}
	}

	/**
	 * Clears only the terminal and category selections. The sales location and external ID
	 * selections are not changed.
	 */
	public void refreshEditor() {
		checkListTerminals.setSelectedElements(new ArrayList<Terminal>());
		checkListInventoryCategories.setSelectedElements(new ArrayList<InventoryCategory>());
	}

	private List<Terminal> getTerminalsToList() {
		List<Terminal> terminals = new ArrayList<Terminal>();
		for (Terminal term : allTerminals) {
			terminals.add(term);
		}
		return terminals;
	}

	private List<InventoryCategory> getCategoriesToList() {
		List<InventoryCategory> categories = new ArrayList<InventoryCategory>();
		for (InventoryCategory cate : allInventoryCategories) {
			categories.add(cate);
		}
		return categories;
	}

	private List<SalesLocation> getSalesLocationsToList() {
		List<SalesLocation> salesLocations = new ArrayList<SalesLocation>();
		for (SalesLocation salesLocation : allSalesLocations) {
			salesLocations.add(salesLocation);
		}
		return salesLocations;
	}

	/**
	 * Splits on commas with any surrounding whitespace. For example, "3, 7" gives IDs "3" and "7",
	 * and locations whose ID text matches are returned in allSalesLocations order. Unknown IDs are
	 * dropped. An empty string returns null so the caller leaves the selection alone.
	 */
	private List<SalesLocation> getSelectedSalesLocations(SalesExportItem value) {
		String salesLocationsStr = value.getSalesLocations();
		if (StringUtils.isEmpty(salesLocationsStr)) {
			return null;
		}

		List<String> salesLocationIDs = StringUtils.splitToList(salesLocationsStr, "\\s*,\\s*");
		List<SalesLocation> salesLocations = new ArrayList<SalesLocation>();
		for (SalesLocation salesLocation : allSalesLocations) {
			if (salesLocationIDs.contains(salesLocation.getID().toString())) {
				salesLocations.add(salesLocation);
			}
		}
		return salesLocations;
	}

	/**
	 * Same parsing as for sales locations, applied to the stored terminal IDs.
	 */
	private List<Terminal> getSelectedTerminals(SalesExportItem value) {
		String terminalsStr = value.getTerminals();
		if (StringUtils.isEmpty(terminalsStr)) {
			return null;
		}
		List<String> terminalIDs = StringUtils.splitToList(terminalsStr, "\\s*,\\s*");
		List<Terminal> terminals = new ArrayList<Terminal>();
		for (Terminal term : allTerminals) {
			if (terminalIDs.contains(term.getID().toString())) {
				terminals.add(term);
			}
		}
		return terminals;
	}

	/**
	 * Same parsing again, applied to the stored category IDs.
	 */
	private List<InventoryCategory> getSelectedCategories(SalesExportItem value) {
		String inventoryCategoriesStr = value.getCategories();
		if (StringUtils.isEmpty(inventoryCategoriesStr)) {
			return null;
		}
		List<String> categoryIDs = StringUtils.splitToList(inventoryCategoriesStr, "\\s*,\\s*");
		List<InventoryCategory> categories = new ArrayList<InventoryCategory>();
		for (InventoryCategory cate : allInventoryCategories) {
			if (categoryIDs.contains(cate.getID().toString())) {
				categories.add(cate);
			}
		}
		return categories;
	}

	public void setObject(SalesExportItem value) {
		// Each combo gets a new model from a fresh copy. The stored selection is applied only when
		// the item's string was non-empty.
		checkListTerminals.setModel(new EventComboBoxModel(GlazedLists.eventList(getTerminalsToList())));
		List<Terminal> terminals = getSelectedTerminals(value);
		if (terminals != null) {
			checkListTerminals.setSelectedElements(terminals);
		}
		checkListInventoryCategories.setModel(new EventComboBoxModel(GlazedLists.eventList(getCategoriesToList())));
		List<InventoryCategory> categories = getSelectedCategories(value);
		if (categories != null) {
			checkListInventoryCategories.setSelectedElements(categories);
		}

		checkListSalesLocations.setModel(new EventComboBoxModel(GlazedLists.eventList(getSalesLocationsToList())));
		List<SalesLocation> salesLocations = getSelectedSalesLocations(value);
		if (salesLocations != null) {
			checkListSalesLocations.setSelectedElements(salesLocations);
		}

		// The combo index is found by position in allOperationalIDs; if no ID matches, the
		// combo is left with no selection.
		opIDComboBox.setSelectedIndex(-1);
		int index = 0;
		if (allOperationalIDs != null) {
			for (OperationalUnitItem op : allOperationalIDs) {
				// Example: with unit ids [5, 9] and a stored ID of 9, the loop stops at index 1,
				// which is the combo's "9 - ..." item.
				if (op.getId().equals(value.getExternalLocationID())) {
					opIDComboBox.setSelectedIndex(index);
					break;
				}
				index++;
			}
		}
		// Runs after the widgets are loaded from the item.
		super.setObject(value);
	}

	public void saveObjectLocal() {

		// The selections are joined as ID strings with ",". For example, terminals 3 and 7 give
		// "3,7", which the getSelected methods can parse back.
		List<Terminal> selectedTerminals = new ArrayList<Terminal>(checkListTerminals.getSelectedElements());
		String terminalsStr = StringUtils.mergeToStringWithSeparator(selectedTerminals, ",",
				new Stringifier<Terminal>() {

					public String stringify(Terminal object) {
						return object.getID().toString();
					}
				});
		getObject().setTerminals(terminalsStr);

		List<InventoryCategory> selectedCategories = new ArrayList<InventoryCategory>(
				checkListInventoryCategories.getSelectedElements());
		String inventoryCategoriesStr = StringUtils.mergeToStringWithSeparator(selectedCategories, ",",
				new Stringifier<InventoryCategory>() {

					public String stringify(InventoryCategory object) {
						return object.getID().toString();
					}
				});
		getObject().setCategories(inventoryCategoriesStr);

		List<SalesLocation> selectedSalesLocations = new ArrayList<SalesLocation>(
				checkListSalesLocations.getSelectedElements());
		String salesLocationsStr = StringUtils.mergeToStringWithSeparator(selectedSalesLocations, ",",
				new Stringifier<SalesLocation>() {

					public String stringify(SalesLocation object) {
						return object.getID().toString();
					}
				});
		getObject().setSalesLocations(salesLocationsStr);
		// no selection (-1) when the third party returned no operational units
		int selectedIndex = opIDComboBox.getSelectedIndex();
		// The selected index maps back to the unit at the same position in allOperationalIDs.
		if (allOperationalIDs != null && selectedIndex >= 0) {
			getObject().setExternalLocationID(allOperationalIDs.get(selectedIndex).getId());
		}
	}

	@Override
	public void saveObject() {
		// The widget values are copied into the item first, so the superclass save sees the
		// updated fields.
		saveObjectLocal();
		super.saveObject();
	}
}
