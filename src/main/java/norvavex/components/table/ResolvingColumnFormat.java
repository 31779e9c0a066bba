package norvavex.components.table;

import ordermate.reports.table.AbstractColumnFormat;

/**
 * Basic column format that allows users to apply closure objects
 * in order to resolve column values based on reference objects
 * (usually the row objects). This is useful in cases where the column
 * does not reflect a real value in the underlying reference object, 
 * but needs to show approximate data instead.
 */
public class ResolvingColumnFormat extends AbstractColumnFormat {
	/**
	 * Column values are computed by this resolver rather than read from a property.
	 */
	private ColumnValueResolver colValRes;

	
	public ResolvingColumnFormat(String newName, Class newColClass, ColumnValueResolver newColumnValueResolver) {
		super(newName, newColClass);
		this.colValRes = newColumnValueResolver;
	}
	
	/**
	 * The value passed in is the row object; a null resolver gives a NullPointerException.
	 */
	public Object resolveColumnValue(Object value) {
		return colValRes.resolveValue(value);
	}

}
