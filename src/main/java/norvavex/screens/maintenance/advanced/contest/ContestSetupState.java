/*
 * Maintenance screen that lists contests in an editable table. Each contest's linked categories,
 * sections, item units, combos, plus groups, pluses, option groups and options are edited through
 * popup editors in its columns. Saving is handed to a DeferredSaveStrategy, with this class as its
 * save/cancel listener. The popup editors are created in createCentralArea before the columns that
 * use them, and the choice lists of the generic editors are loaded there once.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.contest.Contest;
import ordermate.database.contest.ContestEntityType;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.AbstractColumnFormat;

public class ContestSetupState extends AbstractEditableTableState<Contest> implements StrategySaveCancelListener {

	private GenericContestEntityEditor<Contest, InventoryGroup> sectionEntityEditor;

	private GenericContestEntityEditor<Contest, InventoryCategory> categoryEntityEditor;

	private ContestItemUnitEntityEditor itemUnitEntityEditor;

	private GenericContestEntityEditor<Contest, InventoryCombo> comboEntityEditor;

	private GenericContestEntityEditor<Contest, InventoryAddGroup> plusGroupEditor;

	private ContestPlusEntityEditor plusEditor;

	private GenericContestEntityEditor<Contest, InventoryOptionGroup> optionGroupEditor;

	private ContestOptionEntityEditor optionEditor;

	/**
	 * Choices for the state column's combo editor, taken from the default editable system states.
	 */
	private final EventList systemStates = GlazedLists.eventList(SystemState.defaultEditableSystemStates.values());

	public ContestSetupState() {
		super("Contests", AllPermissions.ACCESS_SALES_REPORT, "Edit a contest and its entities");
		// Refresh after save is turned off, and this object is passed in as the listener whose
		// preSave, preCancel and postSave hooks follow.
		DeferredSaveStrategy<Contest> strategy = new DeferredSaveStrategy<Contest>(this).setRefreshOnSave(false);
		setSaveStrategy(strategy);
	}

	/**
	 * The three listener hooks do nothing, so save and cancel run with no extra steps from this
	 * screen.
	 */
	@Override
	public void preSave() {

	}

	@Override
	public void preCancel() {

	}

	@Override
	public void postSave() {

	}

	@Override
	public void onEnd() {
		// The save prompt runs before the base onEnd, so unsaved edits can still be offered for
		// saving before the state ends.
		promptForSave();
		super.onEnd();
	}

	@Override
	protected ObjectEditor<Contest> createObjectEditor() {
		// No separate object editor is made; edits happen in the table's editable and popup
		// columns.
		return null;
	}

	@Override
	protected Contest createNewObject() {
		// Each new row starts with this name.
		return new Contest("New Contest");
	}

	@Override
	public String getTypeName() {
		return "Contests Setup";
	}

	@Override
	protected TableStateCentralArea<Contest> createCentralArea() {
		// Each generic editor pairs an entity type with a list of every object that can be chosen,
		// fetched at this point. GenericContestEntityEditor uses that type to read the contest's
		// current entries.
		categoryEntityEditor = new GenericContestEntityEditor<>(ContestEntityType.Category, GlazedLists
				.eventList(InventoryCategory.getAllCategories()));
		sectionEntityEditor = new GenericContestEntityEditor<>(ContestEntityType.Section, GlazedLists
				.eventList(InventoryGroupQueries.getAllGroups()));
		itemUnitEntityEditor = new ContestItemUnitEntityEditor();
		comboEntityEditor = new GenericContestEntityEditor<>(ContestEntityType.Combo, GlazedLists
				.eventList(InventoryCombo.getAllActiveCombos()));
		plusGroupEditor = new GenericContestEntityEditor<>(ContestEntityType.PlusGroup, GlazedLists
				.eventList(InventoryAddGroup.getAllAddGroups()));
		plusEditor = new ContestPlusEntityEditor();
		optionGroupEditor = new GenericContestEntityEditor<>(ContestEntityType.OptionGroup, GlazedLists
				.eventList(InventoryOptionGroup.getOptionGroups()));
		optionEditor = new ContestOptionEntityEditor();
		// The state column edits through a combo over systemStates, and each popup column opens
		// the matching editor built above.
		PersistentObjectTable<Contest> centralArea = new PersistentObjectTable<Contest>(getObjectList(),
				new ColumnTableFormat(new AbstractColumnFormat[] {
						new EditablePropertyColumnFormat(Contest.Properties.NAME),
						new EditablePropertyColumnFormat(Contest.Properties.DESCRIPTION),
						new EditablePropertyColumnFormat(Contest.Properties.SHOW_IN_WAITERMATE),
						new EditablePropertyColumnFormat(Contest.Properties.SYSTEM_STATE)
								.setCustomEditor(new AutoCompleteComboCellEditor(systemStates)),
						new PopupEditableColumnFormat(Contest.Properties.CATEGORIES, categoryEntityEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.SECTIONS, sectionEntityEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.ITEM_UNITS, itemUnitEntityEditor, this)
								.setName("Items"),
						new PopupEditableColumnFormat(Contest.Properties.COMBOS, comboEntityEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.PLUS_GROUPS, plusGroupEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.PLUSES, plusEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.OPTION_GROUPS, optionGroupEditor, this),
						new PopupEditableColumnFormat(Contest.Properties.OPTIONS, optionEditor, this), }));
		// Column 0 is the NAME column, so its header reads as the contest list title.
		centralArea.getTable().getColumn(0).setHeaderValue("Contests");
		centralArea.getTable().setName("ContestSetupTable");
		return centralArea;
	}

	@Override
	protected ContestSearch createSearchPanelFactory() {
		return new ContestSearch();
	}

	@Override
	protected Class<Contest> getDisplayingType() {
		return Contest.class;
	}

}
