/*
 * Builds a column for rows that are Lists, such as grouped records. The value is the configured
 * property read from the element at a fixed index. Rows too short to have that index, or with a
 * null element there, give null.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;

import java.text.Format;
import java.util.List;

import ordermate.reports.table.PropertyColumnFormat;

public class IndexedPropertyColumnFormat extends PropertyColumnFormat{
	private final int groupedListIndex;

	public IndexedPropertyColumnFormat(int index, PropertiedObject.Property newProp) {
        this(index, newProp, null);
    }

    public IndexedPropertyColumnFormat(int index, PropertiedObject.Property newProp, Format newFormat) {
    	this(index, newProp.getUserVisibleLabel(), newProp, newFormat);
    }


    public IndexedPropertyColumnFormat(int index, String columnName, PropertiedObject.Property newProp, Format newFormat) {
    	super(columnName, newProp, newFormat);
		this.groupedListIndex = index;	
	}

	
	public Object resolveColumnValue(Object baseObject){
		// The row object must be a List; otherwise the cast fails and the catch below rethrows it
		// with context.
		List baseObjectList = (List)baseObject;
		try{
			// For example, with index 2 and a list of size 2, this returns null instead of
			// throwing.
			if (baseObjectList.size() <= groupedListIndex){
				return null;
			}
			Object listElement = baseObjectList.get(groupedListIndex);
			if (listElement == null){
				return null;
			}
			// The parent reads the property from the selected element, not from the list.
			return super.resolveColumnValue(baseObjectList.get(groupedListIndex));
		}
		catch(Exception e){
			throw new RuntimeException("Error resolving property value from " + getProperty() + " with column index" + groupedListIndex, e);
		}
	}
	
	public final int getInt(){
		return 0;
	}
}
