package norvavex.screens.maintainstock.invoice;

import java.util.List;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.ObjectUtils;
import norvavex.adminkit.filters.ObjectFilter;

/**
 * Fills the calculation row with sums of each numeric field over the filtered objects.
 */
public class ObjectTotalsPanel extends ObjectCalculationPanel
{
	/**
	 * @param fieldNamesToUse Any fields not included here won't
	 * be included in the totalling.  It may be null, in which case
	 * all fields present in the template will be used.
	 * @param fieldNamesToConsider An array with an element for each
	 * element in fieldNamesToUse.  For each index, indicate if that
	 * particular field is numeric and should be totaled.  Setting 
	 * this parameter to null is effectively a shortcut for having an 
	 * array full of "true" values, except that no error will be thrown
	 * if a particular field is not a subclass of Number.  Otherwise,
	 * out of safety, beware of non-numeric fields. 
	 * 
	 * If neither this parameter nor fieldNamesToUse is null, they 
	 * must have the same length (otherwise they have no way of working 
	 * together).
	 */
	public ObjectTotalsPanel(List objectList, ObjectTemplate objTemplate, String[] fieldNamesToUse, boolean[] fieldNamesToConsider, ObjectFilter objFilter)
	{
		super(objectList, objTemplate, fieldNamesToUse, fieldNamesToConsider, objFilter);		
	}
	
	/**
	 * Should the given field not be one of the fields specified in 
	 * this panel, this method will return null.
	 */
	public Number getTotal(String column)
	{
		// Assumes column i still matches fieldsToUse[i], so moving columns in this table would
		// return the wrong total.
		for (int i = 0; i < fieldsToUse.length; i++)
		{
			if (column.equals(fieldsToUse[i]))
			{
				Object objInTable = table.getValueAt(0, i);
				
				if (objInTable instanceof Number)
				{
					return (Number) objInTable;
				}
				else return null;					
			}
		}
		return null;
	}
	
	protected Number getCalcQuantity(List objects, ObjectTemplate template, String columnName, ObjectFilter filter)
	{
		return (Number) ObjectUtils.getTotalQty(objects, template, columnName, filter);
	}
	
	protected Number getCalcPrice(List objects, ObjectTemplate template, String columnName, ObjectFilter filter)
	{
		return ObjectUtils.getTotalPrice(objects, template, columnName, filter);
	}
	
	protected Number getCalcInteger(List objects, ObjectTemplate template, String columnName, ObjectFilter filter)
	{
		int val = ObjectUtils.getTotalInt(objects, template, columnName, filter);
		// The int sum is boxed so it fits the Number return type.
		return new Integer(val);
	}
	
	protected Number getCalcDouble(List objects, ObjectTemplate template, String columnName, ObjectFilter filter)
	{
		double val = ObjectUtils.getTotalDouble(objects, template, columnName, filter);
		return new Double(val);
	}
}
