/*
 * Runs the menu item setup screen, where menu items (ItemSummary) are edited in a table with a
 * search panel, checkboxes that show or hide groups of columns, and actions on the selected rows.
 * createSearchPanelFactory builds the searcher and createCentralArea builds the table and the
 * minus editor; init relies on both having run already. init then loads the pick lists, stops with
 * a message if a needed list is empty, and otherwise registers the row actions and the price level
 * rules. The EventList fields are shared by the cell editors and are refilled in place by
 * initLists and reloadGroup on each refresh. Edits go through an auditable deferred save strategy,
 * and postSave marks the menu as changed.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.renderers.TreeNodeListCellRenderer;
import norvavex.components.strategy.AuditableDeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.EditMultiple;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditableColourColumnFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;
import norvavex.components.tableformat.renderers.PriceCellEditor;
import norvavex.components.tableformat.renderers.TextDialogCellEditor;
import norvavex.components.tableformat.textformat.DisplayableListFormat;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.option.DefaultOptionEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.plus.DefaultPlusEditor;
import norvavex.screens.setup.menu.menuitemsetup.multi.ItemSummaryEditMultiple;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.InventoryWeightUnit;
import ordermate.database.inventory.ItemSummary;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.DeterminePatrons;
import ordermate.database.users.AllPermissions;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.labels.ShelfLabelsReport;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Main central area - displays menu items, and lets you edit them. It is
 * essentially a table with +add and - remove
 * 
 */
public class MenuItemSetupState extends AbstractEditableTableState<ItemSummary>
		implements StrategySaveCancelListener {

	/**
	 * Properties left out of bulk editing, built once when the class loads, so the stock control
	 * setting is read only at that moment. INGREDIENTS is added only when stock control is on.
	 * applyPriceLevelRestrictions copies this list before adding to it, so the shared static list
	 * never grows.
	 */
	private static final List<PropertiedObject.Property> PROPS_TO_EXCLUDE_MULTI_EDIT = new ArrayList<PropertiedObject.Property>() {
		{
			add(ItemSummary.Properties.MINUSES);
			if (SystemProperty.getInstance().isStockControlEnabled()) {
				add(ItemSummary.Properties.INGREDIENTS);
			}
			add(ItemSummary.Properties.BARCODES);
		}
	};

	public MenuItemSetupState() {
		super("Items", AllPermissions.EDIT_PRICES, "Edit menu item sequence and color");
		// Hands this state and 17L to the factory; this class implements
		// StrategySaveCancelListener, whose preSave, preCancel and postSave hooks sit at the end
		// of the class.
		AuditableDeferredSaveStrategy saveStrategy = SaveStrategyFactory
				.getAuditableDeferredSaveStrategy(this, 17L);
		setSaveStrategy(saveStrategy);
		
		setUsePrintAction(true);
	}

	/* Lists of possible editable values for cell editors */
	private final EventList<InventoryProfile> allProfiles = GlazedLists
			.eventList(InventoryProfile.getAllProfiles());
	/**
	 * Filled in reverse order of what MenuSetup returns; see initLists.
	 */
	private final EventList<PriceLevel> allPriceLevels = GlazedLists
			.eventList(PriceLevel.getAllPriceLevels());
	/**
	 * Starts empty and is filled only by reloadGroup, with the groups of the current profile that
	 * the user's permission group may change; the Menu Section combo reads it.
	 */
	private final EventList<InventoryGroup> allGroups = new BasicEventList<InventoryGroup>();
	private final EventList<InventoryItemSize> allSizes = GlazedLists
			.eventList(InventoryItemSize.getAllSizes());
	private final EventList<InventoryItemPortion> allPortions = GlazedLists
			.eventList(InventoryItemPortion.getAllPortions());
	private final EventList<InventoryCategory> allCategories = GlazedLists
			.eventList(InventoryCategory.getAllCategories());
	private final EventList<PrinterGroup> allPrinterGroups = GlazedLists
			.eventList(PrinterGroup.getPrinterGroups());
	private final EventList<InventoryAddGroup> allPlusGroups = GlazedLists
			.eventList(InventoryAddGroup.getAllAddGroups());
	private final EventList<InventoryOptionGroup> allOptionGroups = GlazedLists
			.eventList(InventoryOptionGroup.getOptionGroups());
	/**
	 * Read-only list of the two states offered by the system state editor; new items start as
	 * "ACTIVE".
	 */
	private final EventList allSystemStates = GlazedLists
			.readOnlyList(GlazedLists.eventList(Arrays.asList(new String[] {
					"ACTIVE", "INACTIVE" })));

	/**
	 * Created lazily by createSearchPanelFactory; createNewObject, reloadGroup's callers and
	 * applyPriceLevelRestrictions read the selected profile, group and price level from it.
	 */
	private MenuItemSetupSearcher searcher;
	private JPanel controlPanel;
	/**
	 * Created in createCentralArea and shared by the MINUSES and INGREDIENTS popup columns.
	 */
	private MinusObjectEditor minusEditor;
	
	/**
	 * Set in createCentralArea; applyPriceLevelRestrictions unticks and disables it when the price
	 * level forces the loyalty factor.
	 */
	private JCheckBox loyaltyPointsCheckBox;

	/** initialise all lists and selection lists */
	@Override
	public void init() {
		// initCalled comes from the superclass; once it is set, a second call does nothing.
		if (initCalled) {
			return;
		}
		super.init();
		// minusEditor is only assigned in createCentralArea, so the central area must already
		// exist here.
		minusEditor.initialize();
		// The lists are refreshed first so the emptiness checks below see current data.
		initLists();
		// The checks run in order profiles, price levels, sizes, printer groups; only the first
		// empty list is reported, and returning skips group loading, the row actions and the price
		// level rules.
		if (allProfiles.isEmpty()) {
			JOptionPane
					.showMessageDialog(
							(GuiApp.getAppComplex().getApplicationFrame())
									.getFrame(),
							"A profile must be created before using the item editor.");
			return;
		}
		if (allPriceLevels.isEmpty()) {
			JOptionPane
					.showMessageDialog(
							(GuiApp.getAppComplex().getApplicationFrame())
									.getFrame(),
							"A price level must be created before using the item editor.");
			return;
		}
		if (allSizes.isEmpty()) {
			JOptionPane
					.showMessageDialog(
							(GuiApp.getAppComplex().getApplicationFrame())
									.getFrame(),
							"At least one size must be created before using the item editor.");
			return;
		}
		if (allPrinterGroups.isEmpty()) {
			JOptionPane
					.showMessageDialog(
							(GuiApp.getAppComplex().getApplicationFrame())
									.getFrame(),
							"At least one PrinterGroup must be created before using the item editor.");
			return;
		}
		// Fills allGroups for the section combo now that the lists are known to be usable.
		reloadGroup();

		addSelectionDependentAction(new PrintShelfLabelReportAction());
		// getCentralArea is typed as TableStateCentralArea, so a cast is needed to reach the copy
		// and edit multiple actions of the table built in createCentralArea.
		addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getCopyAction());
		
		addSelectionDependentAction(((PersistentObjectTable) getCentralArea()).getEditMultipleAction());
		addSelectionDependentAction(new DuplicateSelectedAction());
		
		// Runs last because it needs both the finished table and the searcher's selected price
		// level.
		applyPriceLevelRestrictions();
	}

	@Override
	public ObjectEditor<ItemSummary> createObjectEditor() {
		// Items are edited in the table cells and popup column editors instead of a single object
		// editor.
		return null;
	}

	@Override
	protected String getObjectLabel(ItemSummary toGet) {
		return toGet.getName();
	}

	/** Override the create, so that default profile is set */
	@Override
	protected ItemSummary createNewObject() {
		// New rows start active, named "No Label", in the searcher's selected group, price level
		// and profile.
		ItemSummary summary = new ItemSummary();
		summary.setSystemState("ACTIVE");

		summary.setName("No Label");
		if (searcher.getSelectedGroup() != null) {
			summary.setInventoryGroup(searcher.getSelectedGroup());
		} else {
			// With no group selected, the first group of the current profile is used.
			List<InventoryGroup> groups = InventoryProfile
					.getProfileGroups(searcher.getCurrentProfile());
			if (groups.size() == 0) {
				// If the profile has no groups, one named "New Group" is created and saved at
				// once, before the item itself is saved.
				InventoryGroup group = new InventoryGroup();
				group.setProfile(searcher.getCurrentProfile());
				group.setLabel("New Group");
				group.save();
				// Added to the returned list so that get(0) below finds it.
				groups.add(group);
			}
			summary.setInventoryGroup(groups.get(0));
		}
		summary.setPriceLevel(searcher.getSelectedPriceLevel());
		// A price is only given when a price level is selected.
		if (summary.getPriceLevel() != null) {
			summary.setPrice(new Price(0.0, 0.01));
		}

		summary.setProfile(searcher.getCurrentProfile());

		// Takes the first size and printer group and the portion labelled "Whole", so those lists
		// must not be empty.
		summary.setSize(InventoryItemSize.getAllSizes().get(0));
		summary.setCategory(InventoryCategory.getDefaultCategory());
		summary.setPortion(InventoryItemPortion.getPortion("Whole"));
		summary.setPrinterGroup(PrinterGroup.getPrinterGroups().get(0));

		summary.setTaxCodes(TaxCode.getDefaultTaxCodes());
		return summary;
	}


	@Override
	public String getTypeName() {
		return "Menu Item";
	}

	@Override
	public TableStateCentralArea<ItemSummary> createCentralArea() {
		// Created here because the column format below needs it while the table is being built.
		minusEditor = new MinusObjectEditor(this);
		// The anonymous subclass swaps in ItemSummaryEditMultiple as the bulk editor for selected
		// rows.
		PersistentObjectTable<ItemSummary> table = new PersistentObjectTable<ItemSummary>(
				getObjectList(), new ItemSummaryColumnFormat(this, minusEditor)) {

			@Override
			protected EditMultiple createEditMultiple() {
				return new ItemSummaryEditMultiple();
			}
			
		};

		table.getTable().setHorizontalScrollEnabled(true);
		table.getTable().setName("menuItemSetupTable");
		
		
		
		// Vertical box of column visibility checkboxes, placed east of the search panel.
		Box filterBox = Box.createVerticalBox();
		// show colors etc
		ColumnVisibilityHelper colorsCheckHelper = new ColumnVisibilityHelper(
				ItemSummary.getColorProperties(),
				new JCheckBox("Show Colors, Sequence"), table.getTable());
		filterBox.add(colorsCheckHelper.getCheckBox());

        // show portion
        ColumnVisibilityHelper portionCheckHelper = new ColumnVisibilityHelper(
                ItemSummary.getPortionProperties(),
                new JCheckBox("Show Portion"), table.getTable());
        filterBox.add(portionCheckHelper.getCheckBox());

        // show extended view
        final List<PropertiedObject.Property> extendedProperties = new ArrayList<PropertiedObject.Property>();
        // Copied into a mutable list so NUM_PATRONS can be removed from it.
        Collections.addAll(extendedProperties, ItemSummary.getExtendedProperties());
        // number of patrons will be included if system is configured to determine patrons from item
        if (!DeterminePatrons.Item.equals(SystemProperty.getInstance().getDeterminePatrons())) {
            table.getTable().getColumnExt(ItemSummary.Properties.NUM_PATRONS).setVisible(false);
            extendedProperties.remove(ItemSummary.Properties.NUM_PATRONS);
        }
		ColumnVisibilityHelper extendedPropsCheckHelper = new ColumnVisibilityHelper(
				extendedProperties.toArray(new PropertiedObject.Property[extendedProperties.size()]),
				new JCheckBox("Show Extended View"), table.getTable());
		filterBox.add(extendedPropsCheckHelper.getCheckBox());

		// hide the master ID column; show the unit ID column only if enabled.
		
		((TableColumnExt)table.getTable().getColumn(1)).setVisible(false);
		((TableColumnExt)table.getTable().getColumn(0)).setVisible(ExperimentalFeatureHelper.isShowItemIds());
		
		// Loyalty columns get their own checkbox, kept in a field so applyPriceLevelRestrictions
		// can change it.
		ColumnVisibilityHelper loyaltyCheckHelper = new ColumnVisibilityHelper(
				ItemSummary.getLoyaltyProperties(),
				new JCheckBox("Show Loyalty Points"), table.getTable());
		
		loyaltyPointsCheckBox = loyaltyCheckHelper.getCheckBox();
		
		filterBox.add(loyaltyPointsCheckBox);
		
		// Returned by getControlPanel; getSearchFactory must already return the searcher at this
		// point.
		controlPanel = new JPanel(new BorderLayout());
		controlPanel.add(getSearchFactory().getSearchPanel(),
				BorderLayout.CENTER);
		controlPanel.add(filterBox, BorderLayout.EAST);
		table.add(controlPanel, BorderLayout.NORTH);
		
		return table;
	}

	@Override
	protected JPanel getControlPanel() {
		return controlPanel;
	}

	@Override
	public Class<ItemSummary> getDisplayingType() {
		return ItemSummary.class;
	}

	@Override
	public void refresh() {
		// Gives the user the chance to save pending edits before the data underneath is reloaded.
		promptForSave();
		initLists();
		// The caches are cleared after the pick lists are refilled and before the groups and table
		// rows are reloaded.
		PersistenceManager.getInstance().clearLocalCaches();
		reloadGroup();
		applyPriceLevelRestrictions();
		super.refresh();
	}

	/**
	 * When the selected price level forces the loyalty factor, LOYALTY_ADD and LOYALTY_REDEEM are
	 * excluded from bulk edit, their columns become read-only and the loyalty checkbox is unticked
	 * and disabled. Otherwise the columns become editable and the checkbox enabled again, with its
	 * ticked state left as it was. The searcher's action listener calls this on each price level
	 * change.
	 */
	private void applyPriceLevelRestrictions() {
		// Copy of the static list, so additions stay local to this call.
		final List<PropertiedObject.Property> propList = new ArrayList<PropertiedObject.Property>(PROPS_TO_EXCLUDE_MULTI_EDIT);
		boolean forcedloyalty = searcher.getSelectedPriceLevel().isForceLoyaltyFactor();
		
		if (forcedloyalty) {
			propList.add(ItemSummary.Properties.LOYALTY_ADD);
			propList.add(ItemSummary.Properties.LOYALTY_REDEEM);
			loyaltyPointsCheckBox.setSelected(false);
		}
		
		((PersistentObjectTable) getCentralArea())
				.setPropertiesToBulkExclude(propList.toArray(new PropertiedObject.Property[propList.size()]));
		((PersistentObjectTable) getCentralArea()).getTable().getColumnExt(ItemSummary.Properties.LOYALTY_ADD)
				.setEditable(!forcedloyalty);
		((PersistentObjectTable) getCentralArea()).getTable().getColumnExt(ItemSummary.Properties.LOYALTY_REDEEM)
				.setEditable(!forcedloyalty);
		
		loyaltyPointsCheckBox.setEnabled(!forcedloyalty);
	}

	@Override
	protected void onEnd() {
		// Same save prompt as refresh, before the screen closes.
		promptForSave();
		super.onEnd();
	}

	private void initLists() {
		// Overridable through createMenuSetup; refreshList replaces each EventList's contents in
		// place, so cell editors built on these lists see the new values.
		MenuSetup setup = createMenuSetup();
		NorvaVexAdminGuiUtils.getInstance().refreshList(allProfiles,
				setup.getAvailableProfiles());
		List<PriceLevel> reverseAllPriceLevels = setup
				.getAvailablePriceLevels();
		// Reverses the list returned by setup in place before it is copied into allPriceLevels.
		Collections.reverse(reverseAllPriceLevels);
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPriceLevels,
				reverseAllPriceLevels);
		NorvaVexAdminGuiUtils.getInstance().refreshList(allSizes,
				setup.getAvailableSizes());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPortions,
				setup.getAvailablePortions());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allCategories,
				setup.getAvailableCategories());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPrinterGroups,
				setup.getAvailablePrinterGroups());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPlusGroups,
				setup.getAvailableAddGroups());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allOptionGroups,
				setup.getAvailableOptionGroups());
	}

	protected MenuSetup createMenuSetup() {
		// Hook for subclasses to supply other available lists.
		return new MenuSetup();
	}

	/** load groups */
	private void reloadGroup() {
		// With no searcher or no current profile, allGroups keeps its old contents.
		if (searcher != null && searcher.getCurrentProfile() != null) {
			List<InventoryGroup> groupList = searcher.getCurrentProfile()
					.getModifiableProfileGroups(
							GuiApp.getAppComplex().getApplicationSecurity()
									.getUser().getPermissionGroup());
			try {
				// Clear and refill happen under one write lock, so readers such as the section
				// combo never see the empty list between the two steps.
				allGroups.getReadWriteLock().writeLock().lock();
				allGroups.clear();
				allGroups.addAll(groupList);
			} finally {
				allGroups.getReadWriteLock().writeLock().unlock();
			}
		}
	}

	/**
	 * Defines columns for item summary table.
	 */
	private class ItemSummaryColumnFormat extends ColumnTableFormat {
		/**
		 * Combo editor for the Menu Section column, backed by allGroups with a tree node renderer.
		 */
		private AutoCompleteComboCellEditor sectionCombo;

		public ItemSummaryColumnFormat(AbstractEditableTableState<ItemSummary> menuItemSetupState,
				MinusObjectEditor minusEditor) {
			sectionCombo = new AutoCompleteComboCellEditor(allGroups)
					.setComboRenderer(new TreeNodeListCellRenderer());
			
			// Unit ID is column 0 and Master ID column 1; createCentralArea hides and shows
			// columns by these indexes, so they must stay first and in this order.
			addColumn(new PropertyColumnFormat("Unit ID", ItemSummary.Properties.ID));
			addColumn(new PropertyColumnFormat("Master ID", ItemSummary.Properties.MASTER_ID));
			addColumn(new EditablePropertyColumnFormat("Menu Section",
					ItemSummary.Properties.INVENTORY_GROUP).setCustomEditor(sectionCombo));
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.NAME));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.SHORT_NAME));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.DESCRIPTION)
				.setCustomEditor(new TextDialogCellEditor("Decription")));
			
			// Each removal's label gets its modification price in brackets unless that price is
			// zero, so a removal labelled X priced at P shows as "X (P)".
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.MINUSES,
					minusEditor, menuItemSetupState)
					.setFormatter(new DisplayableListFormat() {
						@Override
						protected String getDisplayableLabel(Displayable toDisplay) {
							InventoryRemove remove = (InventoryRemove) toDisplay;
							String stringVal = super.getDisplayableLabel(remove);
							if(!remove.getModificationPrice().equals(Price.ZERO)){
								stringVal = stringVal + " (" + remove.getModificationPrice() + ")";
							}
							return stringVal;
						}
					}));
			
			// Same condition as INGREDIENTS in PROPS_TO_EXCLUDE_MULTI_EDIT; this column shares the
			// minus editor.
			if (SystemProperty.getInstance().isStockControlEnabled()) {
				addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.INGREDIENTS,
						minusEditor, menuItemSetupState)
						.setFormatter(new DisplayableListFormat(3)));
			}
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.CATEGORY)
					.setCustomEditor(new AutoCompleteComboCellEditor(
							allCategories)));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.PRINTER_GROUP)
					.setCustomEditor(new AutoCompleteComboCellEditor(
							allPrinterGroups)));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.ICON));
			addColumn(new EditableColourColumnFormat(ItemSummary.Properties.FOREGROUND_COLOR)
				.setCustomEditor(new ColorCellEditor())
				.setCustomRenderer(new ColorCellRenderer()));
			addColumn(new EditableColourColumnFormat(ItemSummary.Properties.BACKGROUND_COLOR)
				.setCustomEditor(new ColorCellEditor())
				.setCustomRenderer(new ColorCellRenderer()));
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.SEQUENCE));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.SYSTEM_STATE)
					.setCustomEditor(new AutoCompleteComboCellEditor(
							allSystemStates)));
			// Shows the ex-tax price when the system is set to ex-tax, otherwise the tax-inclusive
			// price, read once when the format is built.
			addColumn(new EditablePropertyColumnFormat(
					(!SystemProperty.getInstance().isExTax()) ? ItemSummary.Properties.PRICE : ItemSummary.Properties.PRICE_EX_TAX)
				   .setCustomEditor(new PriceCellEditor(true)));

			// applyPriceLevelRestrictions switches whether these two columns can be edited.
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.LOYALTY_ADD));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.LOYALTY_REDEEM));
			
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.TAX_CODES,
					new TaxCodeSelectionEditor(), menuItemSetupState));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.SIZE)
					.setCustomEditor(new AutoCompleteComboCellEditor(allSizes)));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.PORTION)
					.setCustomEditor(new AutoCompleteComboCellEditor(allPortions)));
			
			// One editor instance serves both the popup column and the dialog cell editor below.
			final HTMLPreviewEditor htmlEditor = new HTMLPreviewEditor(ItemSummary.Properties.RECIPE);
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.RECIPE,
					htmlEditor, menuItemSetupState).setCustomEditor(new AbstractDialogCellEditor() {
                        @Override
                        public Object doDialog() {
                            EditorDialog dialog = new EditorDialog(htmlEditor);
                            htmlEditor.setObject((ItemSummary)getCurrentValue());
                            dialog.doModal();
                            if (dialog.getOkClicked()) {
                                htmlEditor.saveObject();
                            } else {
                                htmlEditor.revertObject();                          
                                htmlEditor.setObject((ItemSummary)getCurrentValue());
                            }
                            return htmlEditor.getObject();
                        }
                    }));
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.INGREDIENT_ICON));
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.PLUS_GROUP)
				.setCustomEditor(new AutoCompleteComboCellEditor(allPlusGroups,
						true)));
			
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.DEFAULT_ADDS,
					new DefaultPlusEditor(), menuItemSetupState).setName("Default Pluses"));
			
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.OPTION_GROUPS,
					new OptionGroupLinkEditor(allOptionGroups), menuItemSetupState)
					.setFormatter(new DisplayableListFormat(true)));
			
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.DEFAULT_OPTIONS,
					new DefaultOptionEditor(), menuItemSetupState));
			
			addColumn(new PopupEditableColumnFormat(ItemSummary.Properties.BARCODES,
					new BarcodeObjectEditor(), menuItemSetupState).setFormatter(new DisplayableListFormat()));
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.OPEN_PRICE));
			
			addColumn(new EditablePropertyColumnFormat(ItemSummary.Properties.AUTO_ITEM_NOTE));
			
			final EditablePropertyColumnFormat weightUnitFormat = new EditablePropertyColumnFormat(ItemSummary.Properties.INVENTORY_WEIGHT_UNIT);
            // The combo choices are every InventoryWeightUnit enum value.
            weightUnitFormat.setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventListOf(InventoryWeightUnit.values())));
			addColumn(weightUnitFormat);

            // Last column; createCentralArea hides it unless patrons are determined per item.
            final EditablePropertyColumnFormat numPatronsFormat = new EditablePropertyColumnFormat(ItemSummary.Properties.NUM_PATRONS);
            addColumn(numPatronsFormat);
		}

	}

	@Override
	public NorvaVexObjectSearch<ItemSummary> createSearchPanelFactory() {
		// The searcher is built once; the pick lists are loaded before it is created.
		if (searcher == null) {
			initLists();
			searcher = createSearcher();
			
			// Each price level change in the searcher reapplies the loyalty rules to the table.
			searcher.getPriceLevelsField().addAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					applyPriceLevelRestrictions();
				}
			});
		}
		return searcher;
	}

	/* override this method to change the searcher */
	protected MenuItemSetupSearcher createSearcher() {
		// Hook for subclasses to supply another searcher.
		return  new MenuItemSetupSearcher();
	}

	private class PrintShelfLabelReportAction extends BasicAction {
		public PrintShelfLabelReportAction() {
			super("Print Shelf Labels", IconLoader
					.get("/ordermate/images/print_icon22.png"));
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			// Selected rows are passed to the shelf label report along with the business's label
			// report setting.
			List itemsToPrint = getCentralArea().getAllSelectedObjects();

			BusinessInfo info = BusinessInfo.getInstance();
			ShelfLabelsReport report = new ShelfLabelsReport(itemsToPrint, info.getLabelReport());
			try {
				report.generate();
				// The result is shown in an 800 by 600 dialog over the main frame; any failure is
				// only logged, with no message to the user.
				JDialog reportDisplay = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
				reportDisplay.setContentPane(report.getReportViewer());
				reportDisplay.setSize(800,600);
				reportDisplay.setVisible(true);
			} catch (Exception e1) {
				NorvaVex.LOG.error("Error Printing Shelf Labels", e1);
			}


		}
	}
	
	private class DuplicateSelectedAction extends BasicAction {
		public DuplicateSelectedAction() {
			super("Duplicate", IconLoader.get("/norvavex/images/new.png"),
					"Duplicates the selected items.");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each copy is flagged to create a new item on name change, gets " (duplicate)" added
			// to its name and goes right after its original. indexOf is looked up again on each
			// pass, so selecting A and B gives A, A (duplicate), B, B (duplicate).
			List<ItemSummary> itemsToDuplicate = getCentralArea().getAllSelectedObjects();
			for (ItemSummary toDuplicate : itemsToDuplicate) {
				ItemSummary newItem = new ItemSummary(toDuplicate);
				newItem.setCreateNewItemOnNameChange(true);
				newItem.setName(toDuplicate.getName() + " (duplicate)");
				getObjectList().add(getObjectList().indexOf(toDuplicate) + 1, newItem);
                // Registers the copy as edited so it is saved with the other pending changes.
                gotObjectEdited(newItem);
			}
		}
	}

    /**
     * No work is needed before a save or a cancel.
     */
    @Override
    public void preSave() {
    }

    @Override
    public void preCancel() {
    }

    @Override
    public void postSave() {
        // Runs after each save to record that the menu has changed.
        SystemCurrentInfo.setMenuUpdate("Item State has Changed");
    }
}
