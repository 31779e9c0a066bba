/*
 * Defines the Categories setup screen, which holds access permission and description text for a
 * table of inventory categories. Edits use the factory's instant save strategy. The table shows
 * each category's label and key flag. Rows come from a query for active InventoryCategory objects,
 * the search panel has its system-state filter turned on, and a CategoryEditPanel edits the
 * selected category.
 */
package norvavex.screens.setup.menu.categories;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.inventory.InventoryCategory;
import ordermate.database.users.AllPermissions;

public class CategoriesState extends AbstractEditableTableState {

	public CategoriesState() {
		super("Categories", AllPermissions.ACCESS_MENU_CATEGORIES_SCREEN, "View, create and modify menu categories");
		setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy(1L));
	}

	@Override
	public TableStateCentralArea createCentralArea() {
		// Only the label and key-category columns are shown, so the sequence is visible just in
		// the editor.
		return new PersistentObjectTable<>(getObjectList(), new ColumnTableFormat(new PropertiedObject.Property[] { InventoryCategory.Properties.LABEL, InventoryCategory.Properties.KEY_CATEGORY }));
	}

	public ObjectQuery getObjectQuery() {
		// The type passed to select and active comes from getDisplayingType, so both stay on
		// InventoryCategory.
		return Query.select(getDisplayingType()).active(getDisplayingType());
	}

	@Override
	public NorvaVexObjectSearch createSearchPanelFactory() {
		final ObjectPropertySearch searcher = new ObjectPropertySearch<InventoryCategory>(this.getDisplayingType());
		// Turns on the system-state filter so the search panel applies it alongside the query's
		// active restriction.
		searcher.setSystemStateFilterActive(true);
		return searcher;
	}

	@Override
	public Class getDisplayingType() {
		return InventoryCategory.class;
	}

	@Override
	public ObjectEditor createObjectEditor() {
		return new CategoryEditPanel();
	}

	@Override
	public String getTypeName() {
		return "Category";
	}

}
