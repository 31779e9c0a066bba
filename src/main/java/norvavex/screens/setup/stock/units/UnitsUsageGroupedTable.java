/*
 * A grouped table that wraps a UnitsUsageTableModel. It maps grouped view rows back to rows of the
 * wrapped model, so it can report the selected unit and every unit in the model. It also emits
 * itemsAdded when items are added.
 */
package norvavex.screens.setup.stock.units;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class UnitsUsageGroupedTable extends GroupedTable implements UnitsUsageTableInterface
{
	public final Signal itemsAdded = Signals.createSignal();

	public UnitsUsageGroupedTable(GroupedTableModel model)
	{
		this(model, false);
	}

	public UnitsUsageGroupedTable(GroupedTableModel model, boolean includeStockAreaDec)
	{
		super(model);

		// Attaches the shared units-usage popup menu; the flag chooses whether the stock-area
		// entry is included.
		UnitsUsageTable.addPopupMenuToTable(this, includeStockAreaDec);
	}

	@Override
	public InventoryItemUnit getCurrentUnit()
	{
		GroupedTableModel groupedModel = getGroupedTableModel();
		UnitsUsageTableModel tableModel = (UnitsUsageTableModel) groupedModel.getWrappedModel();
		int selIndex = getSelectedRow();
		if (selIndex == -1)
		{
			return null;
		}

		// Converts the view row to a wrapped-model row; a negative result means no model row is
		// behind it, and null is returned.
		int row = groupedModel.getOriginalRow(selIndex);
		if (row >= 0)
		{
			return tableModel.getItemIngredientUnitForRow(row);
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public List getCurrentlyVisibleUnits()
	{
		UnitsUsageTableModel tableModel = (UnitsUsageTableModel) getGroupedTableModel().getWrappedModel();
		int numRows = tableModel.getRowCount();
		// Holds one unit for each wrapped-model row, in model order, whatever the grouping.
		List retval = new ArrayList(numRows);
		for (int i = 0; i < numRows; i++)
		{
			retval.add(tableModel.getItemIngredientUnitForRow(i));
		}
		
		return retval;
	}
	
	@Override
	public JTable getJTable()
	{
		return this;
	}

	@Override
	public void onItemsAdded()
	{
		itemsAdded.emit();
	}
}
