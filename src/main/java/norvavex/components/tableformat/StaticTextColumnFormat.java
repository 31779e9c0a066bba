/*
 * Builds a String column that shows the same fixed text in every row.
 */
package norvavex.components.tableformat;

import ordermate.reports.table.AbstractColumnFormat;

public class StaticTextColumnFormat extends AbstractColumnFormat{

	private final String staticColumnValue;

	public StaticTextColumnFormat(String columnName, String columnValue) {
		super(columnName, String.class);
		this.staticColumnValue = columnValue;
	}
	
	
	public Object resolveColumnValue(Object baseObject){
		// The row object is ignored, and a null text gives a null cell.
		return staticColumnValue;
	}



}
