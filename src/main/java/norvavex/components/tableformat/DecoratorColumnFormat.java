/*
 * Lets a column take its value from another column format while keeping its own name, class and
 * Format. Only value resolution is delegated.
 */
package norvavex.components.tableformat;

import java.text.Format;

import ordermate.reports.table.AbstractColumnFormat;

public abstract class DecoratorColumnFormat extends AbstractColumnFormat{
	private final AbstractColumnFormat decoratedFormat;
	
	protected DecoratorColumnFormat(AbstractColumnFormat decoratedFormat, String newName, Class newColClass){
		this(decoratedFormat, newName, newColClass, null);
	}
	
	protected DecoratorColumnFormat(AbstractColumnFormat decoratedFormat, String newName, Class newColClass, Format newFormat){
		super(newName, newColClass, newFormat);
		this.decoratedFormat = decoratedFormat;
	}
	@Override
	public Object resolveColumnValue(Object baseObject) {
		// With no wrapped format, the row object itself becomes the column value.
		if (decoratedFormat != null){
			return decoratedFormat.resolveColumnValue(baseObject);
		}
		return baseObject;
	}

}
