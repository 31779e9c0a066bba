/*
 * Table model exposing one OptionGroupAction per option group across seven columns: Action, Option
 * Group, Sequence, Min, Max, Reduced Zone and Summary. reset loads a fresh None action for every
 * group from InventoryOptionGroup.getOptionGroups(). Edits go through setValueAt, which converts
 * cell input with toInteger. The editor class reads the actions list directly, both to render rows
 * and to apply them.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ordermate.database.inventory.InventoryOptionGroup;

class MultiOptionTableModel extends AbstractTableModel
{
	/**
	 * Package-visible so the editor can read rows by index. Row i of the table is actions.get(i).
	 */
	List<OptionGroupAction> actions;
	private final MultiOptionGroupLinkEditor multiOptionGroupLinkEditor;

	MultiOptionTableModel(MultiOptionGroupLinkEditor multiOptionGroupLinkEditor)
	{
		this.multiOptionGroupLinkEditor = multiOptionGroupLinkEditor;
		
		actions = new ArrayList<OptionGroupAction>();
	}
	
	/**
	 * Discards all pending edits and rebuilds one None action per option group, then notifies the
	 * table.
	 */
	void reset()
	{
		actions.clear();
		
		for(InventoryOptionGroup group : InventoryOptionGroup.getOptionGroups())
		{
			OptionGroupAction action = new OptionGroupAction(group);
			actions.add(action);
		}
		fireTableDataChanged();
	}

	@Override
	public int getRowCount()
	{
		return actions.size();
	}

	@Override
	public int getColumnCount()
	{
		return 7;
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		if(columnIndex == 0) { return "Action"; }
		if(columnIndex == 1) { return "Option Group"; }
		if(columnIndex == 2) { return "Sequence"; }
		if(columnIndex == 3) { return "Min"; }
		if(columnIndex == 4) { return "Max"; }
		if(columnIndex == 5) { return "Reduced Zone"; }
		return "Summary";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		if(columnIndex == 0) { return OptionGroupActionType.class; }
		if(columnIndex == 1) { return InventoryOptionGroup.class; }
		// Columns 2 through 5 fall through to Integer, so the table's default number editor
		// handles them.
		if(columnIndex == 6) { return String.class; }
		
		return Integer.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		
		OptionGroupAction action = actions.get(rowIndex);
		
		switch(columnIndex)
		{
		case 0: value = action.getType(); break;
		case 1: value = action.getGroup(); break;
		case 2: value = action.getSequence(); break;
		case 3: value = action.getMin(); break;
		case 4: value = action.getMax(); break;
		case 5: value = action.getReduced(); break;
		case 6: value = "Summary..."; break;
		}
		
		return value;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Column 6 must be editable so its dialog editor can open; the Option Group column is
		// fixed per row.
		if(columnIndex == 0 || columnIndex == 6)
			return true;
		
		if(columnIndex == 1)
			return false;
		
		// Numeric fields are editable only for Add or Update rows, since Remove and None ignore
		// them.
		return actions.get(rowIndex).getType().equals(OptionGroupActionType.Update)
			    || actions.get(rowIndex).getType().equals(OptionGroupActionType.Add);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		OptionGroupAction action = actions.get(rowIndex);
		
		switch(columnIndex)
		{
		// Column 1 and column 6 have no case, so edits to them are not stored.
		case 0: action.setType(value == null ? OptionGroupActionType.None : (OptionGroupActionType)value); break;
		case 2: action.setSequence(toInteger(value, action.getSequence())); break;
		case 3: action.setMin(toInteger(value, action.getMin())); break;
		case 4: action.setMax(toInteger(value, action.getMax())); break;
		case 5: action.setReduced(toInteger(value, action.getReduced())); break;
		}
	}
	

	// Null or blank input clears the value; unparsable text keeps defValue.
	Integer toInteger(Object value, Integer defValue)
	{
		// Worked examples: 3.7 gives 3, " 12 " gives 12, "" gives null, and "abc" keeps defValue,
		// which is the cell's previous value.
		Integer toReturn = defValue;
		
		if(value == null)
		{
			return null;
		}
		
		if(value instanceof Number)
		{
			toReturn = ((Number)value).intValue();
		}
		else
		{
			String strValue = value.toString().trim();
			
			if(strValue.length() == 0)
			{
				return null;
			}
			
			try
			{
				toReturn = Integer.valueOf(strValue);
			}
			catch(Exception e)
			{
			}
		}
		
		return toReturn;
	}
}
