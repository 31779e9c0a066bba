/*
 * Builds the export options form for the XML menu screen and turns the user's picks into filter
 * collections for an export task. The form has multi-select combo boxes for profiles, stock areas,
 * price levels, suppliers, menu sections, combos and discounts, an export-mode picker, and a
 * button that opens a menu item picker. Each combo reads from an EventList field that
 * layoutExportComponents creates and refresh fills, so refresh depends on the layout having run.
 * The getSelected* methods treat an empty tick set as "everything" and load the full list instead.
 * Ticking profiles reloads the menu sections so only sections of those profiles are offered.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockControlProperty;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockSupplier;
import ordermate.jaxb.exporter.handlers.posdatabase.ExportMode;

import org.jdesktop.swingx.combobox.EnumComboBoxModel;

public class XMLImportExportScreen extends AbstractMenuImportExportScreen implements
		ActionListener {

	/**
	 * One checkbox renderer per combo, each installed with the label "All"; its selected elements
	 * are what the matching getSelected* method reads.
	 */
	private JCheckBoxCellRenderer inventoryProfileSelection;
	private JCheckBoxCellRenderer inventoryGroupSelection;
	private JCheckBoxCellRenderer priceLevelsSelection;
	private JCheckBoxCellRenderer stockAreasSelection;
	private JCheckBoxCellRenderer stockSupplierSelection;
	private JCheckBoxCellRenderer stockGroupsSelection;
	private JCheckBoxCellRenderer inventoryComboSelection;
	private JCheckBoxCellRenderer inventoryDiscountSelection;

	/**
	 * These are the combo models' backing lists. refresh refills them in place, so the combos show
	 * new data without being rebuilt.
	 */
	private EventList<InventoryProfile> inventoryProfiles;
	private EventList<InventoryGroup> inventoryGroups;
	private EventList<PriceLevel> allPriceLevels;
	private EventList<StockArea> stockAreas;
	private EventList<StockSupplier> suppliers;
	private EventList<StockGroup> stockGroups;
	private EventList<InventoryPriceAdjustment> inventoryDiscounts;
	private EventList<InventoryCombo> inventoryCombos;
	private EnumComboBoxModel<ExportMode> exportModeModel;
	private JButton menuItemsButton;
	private MenuItemSelector menuItemSelectorDialog;
	/**
	 * Items taken from the picker dialog after a confirmed selection; an empty list goes with the
	 * "All Menu Items selected" button text.
	 */
	private List<InventoryItem> selectionMenuItems = new ArrayList<InventoryItem>();

	public XMLImportExportScreen(Action runImportAction,
			Action runExportAction) {
		super(runImportAction, runExportAction);
	}

	@Override
	protected int layoutExportComponents(PanelBuilder builder,
			FormLayout layout, CellConstraints cc, int row) {

		// The lists must exist before the combo models that wrap them are built, and they stay
		// empty until refresh fills them.
		inventoryProfiles = new BasicEventList<InventoryProfile>();
		inventoryGroups = new BasicEventList<InventoryGroup>();
		allPriceLevels = new BasicEventList<PriceLevel>();
		stockAreas = new BasicEventList<StockArea>();
		suppliers = new BasicEventList<StockSupplier>();
		stockGroups = new BasicEventList<StockGroup>();
		inventoryCombos = new BasicEventList<InventoryCombo>();
		inventoryDiscounts = new BasicEventList<InventoryPriceAdjustment>();

		JLabel profLabel = new JLabel("Menu Profile:");
		JComboBox inventoryProfileCombo = createComboBox(new EventComboBoxModel<InventoryProfile>(
				inventoryProfiles));
		inventoryProfileSelection = JCheckBoxCellRenderer.install(
				inventoryProfileCombo, "All");
		// Every change to the profile ticks reloads the Menu Section list, so the sections offered
		// follow the chosen profiles.
		inventoryProfileSelection.getSelectionEventList().addListEventListener(
				new ListEventListener() {
					@Override
					public void listChanged(ListEvent e) {
						refreshInventoryGroups();
					}
				});
		
		exportModeModel = new EnumComboBoxModel<ExportMode>(ExportMode.class);
		// Incremental is preselected, so an export uses it unless the user picks another mode.
		exportModeModel.setSelectedItem(ExportMode.Incremental);
		JComboBox exportModeBox = createComboBox(exportModeModel);
		exportModeBox.setModel(exportModeModel);
		builder.add(new JLabel("Export Mode:"), cc.xy(1, row));
		builder.add(exportModeBox, cc.xy(3, row));
		
		// Each form line adds a "pref" row for widgets and a 10px spacer row, and row moves on by
		// 2 to skip the spacer. For example, if row starts at 1, export mode sits on 1, profile on
		// 3 and price level on 5.
		layout.appendRow(new RowSpec("pref"));
		layout.appendRow(new RowSpec("10px"));
		row = row + 2;
		// Labels go in columns 1 and 5 and fields in 3 and 7, so each form line holds two fields
		// side by side.
		builder.add(profLabel, cc.xy(1, row));
		builder.add(inventoryProfileCombo, cc.xy(3, row));

		JLabel stockAreaLabel = new JLabel("Stock Area:");
		JComboBox stockAreasCombo = createComboBox(new EventComboBoxModel<StockArea>(
				stockAreas));
		builder.add(stockAreaLabel, cc.xy(5, row));
		builder.add(stockAreasCombo, cc.xy(7, row));
		// With stock control off the combo is disabled, but its renderer is still installed.
		// getSelectedStockAreas then finds no ticks and returns every area.
		if (!StockControlProperty.getInstance().isStockControlEnabled()) {
			stockAreasCombo.setEnabled(false);
		}
		stockAreasSelection = JCheckBoxCellRenderer.install(stockAreasCombo,
				"All");

		layout.appendRow(new RowSpec("pref"));
		layout.appendRow(new RowSpec("10px"));
		row = row + 2;

		JLabel priceLabel = new JLabel("Price Level:");
		JComboBox priceLevelsCombo = createComboBox(new EventComboBoxModel<PriceLevel>(
				allPriceLevels));
		builder.add(priceLabel, cc.xy(1, row));
		builder.add(priceLevelsCombo, cc.xy(3, row));
		priceLevelsSelection = JCheckBoxCellRenderer.install(priceLevelsCombo,
				"All");

		JLabel stockSupplierLabel = new JLabel("Supplier:");
		JComboBox stockSupplierCombo = createComboBox(new EventComboBoxModel<StockSupplier>(
				suppliers));
		builder.add(stockSupplierLabel, cc.xy(5, row));
		builder.add(stockSupplierCombo, cc.xy(7, row));
		// Same stock-control rule as the stock area combo; getSelectedSuppliers then returns every
		// supplier.
		if (!StockControlProperty.getInstance().isStockControlEnabled()) {
			stockSupplierCombo.setEnabled(false);
		}
		stockSupplierSelection = JCheckBoxCellRenderer.install(
				stockSupplierCombo, "All");

		layout.appendRow(new RowSpec("pref"));
		layout.appendRow(new RowSpec("10px"));
		

		row = row + 2;
		JLabel inventoryGroupLabel = new JLabel("Menu Section:");
		JComboBox inventoryGroupCombo = XMLImportExportScreen.this
				.createComboBox(new EventComboBoxModel<InventoryGroup>(
						inventoryGroups));
		builder.add(inventoryGroupLabel, cc.xy(1, row));
		builder.add(inventoryGroupCombo, cc.xy(3, row));
		inventoryGroupSelection = JCheckBoxCellRenderer.install(
				inventoryGroupCombo, "All");
		


		JLabel inventoryCombosLabel = new JLabel("Menu Combos:");
		JComboBox inventoryMenuComboCombo = XMLImportExportScreen.this
				.createComboBox(new EventComboBoxModel<InventoryCombo>(
						inventoryCombos));
		builder.add(inventoryCombosLabel, cc.xy(5, row));
		builder.add(inventoryMenuComboCombo, cc.xy(7, row));
		inventoryComboSelection = JCheckBoxCellRenderer.install(
				inventoryMenuComboCombo, "All");
		
		layout.appendRow(new RowSpec("pref"));
		layout.appendRow(new RowSpec("10px"));
		row = row + 2;

		JLabel inventoryDiscountsLabel = new JLabel("Menu Discounts:");
		JComboBox inventoryMenuDiscountsCombo = XMLImportExportScreen.this
				.createComboBox(new EventComboBoxModel<InventoryPriceAdjustment>(
						inventoryDiscounts));
		builder.add(inventoryDiscountsLabel, cc.xy(1, row));
		builder.add(inventoryMenuDiscountsCombo, cc.xy(3, row));
		inventoryDiscountSelection = JCheckBoxCellRenderer.install(
				inventoryMenuDiscountsCombo, "All");
		
		JLabel menuItemsLabel = new JLabel("Menu Items:");
		menuItemsButton = new JButton("All Menu Items selected");
		menuItemsButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is read only when start() returns true; otherwise the earlier
				// selection and button text stay as they were.
				if (getMenuItemSelectorDialog().start()) {
					selectionMenuItems = getMenuItemSelectorDialog()
							.getSelectedInventoryItems();
					// An empty pick puts the button back to the "All" text, matching the "no item
					// filter" meaning of an empty selection.
					if (!selectionMenuItems.isEmpty()) {							
						menuItemsButton.setText("Menu Selection active");
					} else {
						menuItemsButton.setText("All Menu Items selected");
					}
				} 
			}
		});
		builder.add(menuItemsLabel, cc.xy(5, row));
		builder.add(menuItemsButton, cc.xy(7, row));
		
		layout.appendRow(new RowSpec("pref"));
		layout.appendRow(new RowSpec("10px"));
		
		row = row + 2;
		// Returns the next free row so the caller can keep laying out below these fields.
		return row;
	}

	/**
	 * Refills the Menu Section list for the current profile choice. getSelectedInventoryProfiles
	 * already swaps an empty tick set for all profiles, so the all-groups branch runs only when
	 * that full list is itself empty. Otherwise groups are queried by PROFILE in the selected
	 * profiles.
	 */
	private void refreshInventoryGroups() {
		final Collection<InventoryProfile> profiles = getSelectedInventoryProfiles();
		final List refreshedGroups;
		if (profiles.isEmpty()) {
			refreshedGroups = InventoryGroupQueries.getAllGroups();
		} else {
			refreshedGroups = PersistenceManager
					.getObjectList(
							InventoryGroup.class,
							Query
									.select(InventoryGroup.class)
									.wherePropertyIn(
											InventoryGroup.Properties.PROFILE,
											getSelectedInventoryProfiles())
									.toString());
		}
		// refreshList updates the existing EventList, which the section combo's model wraps, so
		// the combo picks up the change.
		NorvaVexAdminGuiUtils.getInstance().refreshList(inventoryGroups,
				refreshedGroups);
	}

	/**
	 * Resets the button text and reloads the picker's data. The null check means a dialog that was
	 * never opened is not created just to be refreshed.
	 */
	private void refreshMenuItemsList() {
		menuItemsButton.setText("All Menu Items selected");
		if (menuItemSelectorDialog != null) {
			getMenuItemSelectorDialog().refreshComponentsWithData();
		}

	}
	
	/**
	 * Import needs no fields beyond those of the base screen, so no rows are added and row is
	 * returned unchanged.
	 */
	@Override
	protected int layoutImportComponents(PanelBuilder builder,
			FormLayout layout, CellConstraints cc, int row) {
		return row;
	}

	/**
	 * Every combo on this form goes through here so it gets the shared standardComboSetup styling.
	 */
	private JComboBox createComboBox(ComboBoxModel model) {
		JComboBox box = new JComboBox(model);
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(box);
		return box;
	}

	/**
	 * Reloads every lookup list. Menu sections come last because they are filtered by the profile
	 * selection, which depends on the reloaded profile list.
	 */
	public void refresh() {
		NorvaVexAdminGuiUtils.getInstance().refreshList(inventoryProfiles,
				InventoryProfile.getAllProfiles());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPriceLevels,
				PriceLevel.getAllPriceLevels());
		NorvaVexAdminGuiUtils.getInstance().refreshList(stockAreas,
				StockArea.getStockAreas());
		NorvaVexAdminGuiUtils.getInstance().refreshList(suppliers,
				StockSupplier.getSuppliers());
		NorvaVexAdminGuiUtils.getInstance().refreshList(stockGroups,StockGroup.getAllStockGroups());
		NorvaVexAdminGuiUtils.getInstance().refreshList(inventoryCombos,InventoryCombo.getAllCombos());		
		NorvaVexAdminGuiUtils.getInstance().refreshList(
				inventoryDiscounts,InventoryPriceAdjustment.getAllPriceAdjustments());
		refreshInventoryGroups();		
		refreshMenuItemsList();
	}

	/**
	 * No ticked sections means every section of the selected profiles, not every section in the
	 * database. For example, with profile A ticked and no sections ticked, all of A's sections are
	 * returned; with nothing ticked at all, sections of every profile are returned.
	 */
	public Collection<InventoryGroup> getSelectedInventoryGroups() {
		final Set<InventoryGroup> groups = inventoryGroupSelection
				.getSelectedElements();
		if (groups.isEmpty()) {
			return PersistenceManager
					.getObjectList(
							InventoryGroup.class,
							Query
									.select(InventoryGroup.class)
									.wherePropertyIn(
											InventoryGroup.Properties.PROFILE,
											getSelectedInventoryProfiles())
									.toString());
		}
		return groups;
	}

	/**
	 * No ticks means all profiles, so callers never get an empty profile filter from an unused
	 * combo.
	 */
	public Collection<InventoryProfile> getSelectedInventoryProfiles() {
		final Set<InventoryProfile> profiles = inventoryProfileSelection
				.getSelectedElements();
		if (profiles.isEmpty()) {
			return InventoryProfile.getAllProfiles();
		}
		return profiles;
	}
	
	/**
	 * Follows the same empty-means-all rule as the other getters, here for price levels.
	 */
	public Collection<PriceLevel> getSelectedPriceLevels() {
		final Set<PriceLevel> priceLevels =  priceLevelsSelection.getSelectedElements();
		if(priceLevels.isEmpty() ){
			return PriceLevel.getAllPriceLevels();
		}
		return priceLevels;
	}

	public Collection<StockArea> getSelectedStockAreas() {
		final Set<StockArea> selectedAreas = stockAreasSelection
				.getSelectedElements();
		if (selectedAreas.isEmpty()) {
			return StockArea.getStockAreas();
		}
		return selectedAreas;
	}

	public Collection<StockSupplier> getSelectedSuppliers() {
		final Set<StockSupplier> selectedSuppliers = stockSupplierSelection
				.getSelectedElements();
		if (selectedSuppliers.isEmpty()) {
			return StockSupplier.getSuppliers();
		}
		return selectedSuppliers;
	}	
	
	public Collection<InventoryCombo> getSelectedMenuCombos(){
		final Set<InventoryCombo> combos = inventoryComboSelection.getSelectedElements();
		if(combos.isEmpty()){
			return InventoryCombo.getAllCombos();
		}
		return combos;
	}
	
	public Collection<InventoryPriceAdjustment> getSelectedMenuDiscounts(){
		final Set<InventoryPriceAdjustment> menuDiscounts = inventoryDiscountSelection.getSelectedElements();
		if(menuDiscounts.isEmpty()){
			return InventoryPriceAdjustment.getAllPriceAdjustments();
		}
		return menuDiscounts;
	}
	
	/**
	 * Copies the picker's items into a HashSet, which also drops duplicates, and returns null
	 * rather than an empty set, so callers test for null to mean "no item filter". Calling this
	 * creates the picker dialog if it does not exist yet.
	 */
	public Collection getSelectedMenuItems(){
		final Set menuItems = new HashSet<InventoryItem>(getMenuItemSelectorDialog().getSelectedInventoryItems());
		if (!menuItems.isEmpty()) {
			return menuItems;
		}
		return null;
	}
	
	/**
	 * Same result as getSelectedMenuItems, but typed as a Set of InventoryItem for callers that
	 * need the element type.
	 */
	public Set<InventoryItem> getSelectedMenuItemsAsSet(){
		final Set<InventoryItem> menuItems = new HashSet<InventoryItem>(getMenuItemSelectorDialog().getSelectedInventoryItems());
		if (!menuItems.isEmpty()) {
			return menuItems;
		}
		return null;
	}

	public ExportMode getSelectedExportMode() {
		return exportModeModel.getSelectedItem();
	}

	@Override
	protected String getFileExtension() {
		return "xml";
	}

	@Override
	protected String getFileDescription() {
		return "Xml Files";
	}

	/**
	 * Builds the dialog on first use with the application frame as its parent. The same instance
	 * is reused afterwards, so its selection carries over between openings.
	 */
	private MenuItemSelector getMenuItemSelectorDialog() {
		if (menuItemSelectorDialog == null) {
			menuItemSelectorDialog = new MenuItemSelector(NorvaVex
					.getApplicationFrame());			
		}
		return menuItemSelectorDialog;
	}
	
}
