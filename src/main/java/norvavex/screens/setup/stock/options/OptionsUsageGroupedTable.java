/*
 * Grouped view of the options-usage table that reports the selected option or group name and lists
 * options and group names from its model. The grouped model wraps an OptionsUsageTableModel. Row
 * indexes from the view are mapped to wrapped-model rows with getOriginalRow before IDs or column
 * values are read. Options are resolved from row IDs through OptionsUsageTable.getObjectForID.
 */
package norvavex.screens.setup.stock.options;

import au.com.ordermate.application.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;

import ordermate.database.inventory.InventoryOption;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class OptionsUsageGroupedTable extends GroupedTable implements OptionsUsageTableInterface{
	/**
	 * Fired by onItemsAdded so that listeners can react after items are added.
	 */
	public final Signal itemsAdded	= Signals.createSignal(); 

	public OptionsUsageGroupedTable(GroupedTableModel model, ApplicationContext appContext) {
		super(model);
		// Uses the same popup menu setup as OptionsUsageTable.
		OptionsUsageTable.addPopupMenuToTable(this, appContext);
	}

	@Override
	public InventoryOption getCurrentOption() {
		GroupedTableModel	groupedModel	= getGroupedTableModel();
		OptionsUsageTableModel  tableModel			  		= (OptionsUsageTableModel) groupedModel.getWrappedModel();
		int		selIndex		= getSelectedRow();
		// The view index counts grouping rows, so it must be mapped before indexing the wrapped
		// model.
		int		row				= groupedModel.getOriginalRow(selIndex);
		return OptionsUsageTable.getObjectForID(tableModel.getID(row));
	}

	@Override
	public List getCurrentlyVisibleOptions() {
		OptionsUsageTableModel  tableModel			  		= (OptionsUsageTableModel) getGroupedTableModel().getWrappedModel();
		int						numRows						= tableModel.getRowCount();
		List					retval						= new ArrayList(numRows);
		// Walks the wrapped model, so the result follows model order, not the grouped display
		// order, and holds no title or total rows.
		for (int i=0;i<numRows;i++){
			Long	id		= tableModel.getID(i);
			retval.add(OptionsUsageTable.getObjectForID(id));
		}
		return retval;
	}

	@Override
	public JTable getJTable() {
		return this;
	}

	@Override
	public void onItemsAdded() {
		itemsAdded.emit();
	}

	@Override
	public String getCurrentOptionGroupName() {
		GroupedTableModel	groupedModel	= getGroupedTableModel();
		OptionsUsageTableModel  tableModel			  		= (OptionsUsageTableModel) groupedModel.getWrappedModel();
		int		selIndex		= getSelectedRow();
		int		row				= groupedModel.getOriginalRow(selIndex);
		// Column 0 of the wrapped model holds the option group name.
		return  (String)tableModel.getValueAt(row,0);
	}

	@Override
	public List getCurrentlyVisibleOptionGroupNames() {
		OptionsUsageTableModel  tableModel			  		= (OptionsUsageTableModel) getGroupedTableModel().getWrappedModel();
		int						numRows						= tableModel.getRowCount();
		List					retval						= new ArrayList(numRows);
		for (int i=0;i<numRows;i++){
			String	groupName		= (String)tableModel.getValueAt(i,0);
			retval.add(groupName);
		}
		return retval;

	}
}
