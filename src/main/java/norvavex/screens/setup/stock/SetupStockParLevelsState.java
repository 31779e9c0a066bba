/*
 * Defines the stock par level setup screen: a filterable table with a single editable Name column.
 * A deferred save strategy is installed on the first init.
 */
package norvavex.screens.setup.stock;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.stock.StockParLevel;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class SetupStockParLevelsState extends AbstractEditableTableState<StockParLevel> {

	public SetupStockParLevelsState() {
		super("Stock Par Levels", AllPermissions.ACCESS_STOCK_CONTROL_OPTIONS, "View, create and modify par levels.");
	}

	@Override
	protected ObjectEditor<StockParLevel> createObjectEditor() {
		//TODO: editor
		return null;
	}

	@Override
	protected void init() {
		// initCalled guards against a second init, so the save strategy is installed only once and
		// super.init() is not re-entered.
		if (initCalled) {
			return;
		}
		// The strategy is installed ahead of super.init(), so it is already set when the base
		// initialisation runs.
		setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
		super.init();
	}

	@Override
	public String getTypeName() {
		return "Stock Par Level";
	}

	@Override
	protected TableStateCentralArea<StockParLevel> createCentralArea() {
		// Filtering is switched on here, at the moment the central area is created.
		setFilterActive(true);
		ColumnFormat[] colFormat = new ColumnFormat[] {
				new EditablePropertyColumnFormat("Name", StockParLevel.Properties.LABEL),
		};
		PersistentObjectTable<StockParLevel> centralArea = new PersistentObjectTable<StockParLevel>(getObjectList(), new ColumnTableFormat(colFormat));
		return centralArea;
	}

	@Override
	protected Class<StockParLevel> getDisplayingType() {
		return StockParLevel.class;
	}
}
