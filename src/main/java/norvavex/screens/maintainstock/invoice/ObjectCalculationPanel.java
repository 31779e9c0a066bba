package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.util.Assert;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.QuantityFieldType;

/**
 * A one-row Swing table showing one calculated value per field, whose column widths can follow
 * another table's column model.
 */
public abstract class ObjectCalculationPanel extends JPanel implements TableColumnModelListener
{
	/**
	 * Cells are never editable, as the row only shows results.
	 */
	protected static class NonEditableTableModel extends DefaultTableModel
	{
		public boolean isCellEditable(int r, int c)
		{
			return false;
		}
	}
	
	private TableColumnModel colModelToImitate;
	private ObjectTemplate template;
	private List objects;
	private ObjectFilter filter = null;
	protected String[] fieldsToUse;
	private boolean[] fieldsToConsider = null;
	protected JTable table;
	private DefaultTableModel tableModel;
	
	/**
	 * @param objectList The objects from which to calculate the 
	 * totals.
	 * @param fieldNamesToUse Any fields not included here won't
	 * be included in the totalling.  It may be null, in which case
	 * all fields present in the template will be used.
	 * @param fieldNamesToConsider An array with an element for each
	 * element in fieldNamesToUse.  For each index, indicate if that
	 * particular field is numeric and should be totaled.  Setting 
	 * this parameter to null is effectively a shortcut for having an 
	 * array full of "true" values, except that absolutely no 
	 * type-checking will be done.  Otherwise, out of safety, beware of 
	 * non-numeric fields. 
	 * 
	 * If neither this parameter nor fieldNamesToUse is null, they 
	 * must have the same length (otherwise they have no way of working 
	 * together).
	 */
	public ObjectCalculationPanel(List objectList, ObjectTemplate objTemplate, String[] fieldNamesToUse, boolean[] fieldNamesToConsider, ObjectFilter objFilter)
	{
		// A 1x1 grid lets the single table fill the whole panel.
		super(new GridLayout(1, 1));
		
		// The lengths are checked only when both arrays are given, since either may be null.
		if (fieldNamesToUse != null && fieldNamesToConsider != null)
		{
			Assert.isEqual(fieldNamesToUse.length, fieldNamesToConsider.length, "List of field names to use, and list of field names to consider should have same length");
		}
		
		fieldsToConsider = fieldNamesToConsider;
		filter = objFilter;
		fieldsToUse = fieldNamesToUse;
		template = objTemplate;
		objects = objectList;
		tableModel = new NonEditableTableModel();
		table = new JTable(tableModel);
		add(table);
		
		// The table is filled at construction, so subclass calculation methods run before subclass
		// constructors have set their own fields.
		update();
	}
	
	public ObjectCalculationPanel(List objectList, ObjectTemplate objTemplate)
	{
		this(objectList, objTemplate, null, null, null);
	}
	
	public ObjectTemplate getTemplate()
	{
		return template;
	}
	
	/**
	 * Copies model index, identifier and widths from the new model onto this table's columns and
	 * listens to it, so width changes there are mirrored here.
	 */
	public void setColumnModelToImitate(TableColumnModel newModel)
	{
		// Stops listening to the previous model so events from it no longer reach this panel.
		if (colModelToImitate != null)
		{
			colModelToImitate.removeColumnModelListener(this);
		}
		
		colModelToImitate = newModel;
		
		TableColumnModel oldModel = table.getColumnModel();		
		int numCols = oldModel.getColumnCount();
		// Only the columns both models share are copied; extra columns on either side keep their
		// own settings.
		int minCols = Math.min(numCols, newModel.getColumnCount());
		for (int i = 0; i < minCols; i++)
		{
			TableColumn oldCol = oldModel.getColumn(i);
			TableColumn newCol = newModel.getColumn(i);
			oldCol.setModelIndex(newCol.getModelIndex());
			oldCol.setIdentifier(newCol.getIdentifier());
			oldCol.setMaxWidth(newCol.getMaxWidth());
			oldCol.setMinWidth(newCol.getMinWidth());
			oldCol.setPreferredWidth(newCol.getPreferredWidth());
			// This sets the width to its own current value, so the width itself is not copied from
			// the other model.
			oldCol.setWidth(oldCol.getWidth());
		}
		
		newModel.addColumnModelListener(this);
		repaint();
	}
	
	/**
	 * Returns the text of row 0, so it needs update to have added that row; numeric totals come
	 * back through toString.
	 */
	public String[] getColumnValues()
	{
		int numCols = table.getColumnCount();
		String[] colStrings = new String[numCols];
		for (int i = 0; i < numCols; i++)
		{
			// Null values were replaced by " - " in update, so toString does not see null here.
			colStrings[i] = tableModel.getValueAt(0, i).toString();
		}
		return colStrings;
	}
	
	public TableColumnModel getColumnModelToImitate()
	{
		return colModelToImitate;
	}
	
	public void setObjects(List objs)
	{
		objects = objs;
		update();
	}
	
	public void setObjectFilter(ObjectFilter objFilter)
	{
		filter = objFilter;
		update();
	}

	protected abstract Number getCalcQuantity(List objects, ObjectTemplate template, String columnName, ObjectFilter filter);
	
	protected abstract Number getCalcPrice(List objects, ObjectTemplate template, String columnName, ObjectFilter filter);
	
	protected abstract Number getCalcInteger(List objects, ObjectTemplate template, String columnName, ObjectFilter filter);
	
	protected abstract Number getCalcDouble(List objects, ObjectTemplate template, String columnName, ObjectFilter filter);

	
	/**
	 * Builds a fresh model with one column per field and a single row of results, then swaps it
	 * into the table.
	 */
	public void update()
	{
		tableModel = new NonEditableTableModel();
		
		// With no field list, all template fields are used and the list is kept, so later updates
		// do not pick up template changes.
		if (fieldsToUse == null)
		{
			List fieldsToUseList = new ArrayList();
			Iterator i = template.getFields().iterator();
			while (i.hasNext())
			{
				String fieldName = (String) i.next();
				fieldsToUseList.add(fieldName);
			}
			fieldsToUse = (String[]) fieldsToUseList.toArray (new String[0]);
		}
		
		Object[] values = new Object[fieldsToUse.length];
		for (int i = 0; i < fieldsToUse.length; i++)
		{
			String colName = fieldsToUse[i];			
			tableModel.addColumn(colName);
			
			// Skipped fields and fields with no matching numeric type show " - ".
			if (fieldsToConsider == null || fieldsToConsider[i])
			{
				FieldType fType = template.getFieldType(colName);
				// Quantity and price are tested before double and int, so a type matching several
				// of them goes to the first branch.
				if (fType instanceof QuantityFieldType)
				{
					values[i] = getCalcQuantity(objects, template, colName, filter);
				}
				else if (fType instanceof PriceFieldType)
				{
					values[i] = getCalcPrice(objects, template, colName, filter);
				}
				else if (fType instanceof DoubleFieldType)
				{
					values[i] = getCalcDouble(objects, template, colName, filter);
				}
				else if (fType instanceof IntFieldType)
				{
					values[i] = getCalcInteger(objects, template, colName, filter);
				}
				else values[i] = null;
			}
			if (values[i] == null) values[i] = " - ";
		}
		
		tableModel.addRow(values);
		// Setting a new model rebuilds the table's columns, so widths copied from another column
		// model are copied again here.
		table.setModel(tableModel);
		if (colModelToImitate != null)
		{
			setColumnModelToImitate(colModelToImitate);
		}

		repaint();
	}
	
	public ObjectFilter getObjectFilter()
	{
		return filter;
	}
	
	public JTable getJTable()
	{
		return table;
	}
	
	/**
	 * Every column model event copies the whole layout again, not just the part that changed.
	 */
	public void columnMarginChanged(ChangeEvent e)
	{
		setColumnModelToImitate(colModelToImitate);
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{
		setColumnModelToImitate(colModelToImitate);
	}
	
	public void columnAdded(TableColumnModelEvent e)
	{
		setColumnModelToImitate(colModelToImitate);
	}
	
	public void columnMoved(TableColumnModelEvent e)
	{
		setColumnModelToImitate(colModelToImitate);
	}

	public void columnRemoved(TableColumnModelEvent e)
	{
		setColumnModelToImitate(colModelToImitate);
	}
}
