/*
 * Shows a Color property as red, green and blue components separated by commas. For example,
 * Color(255,128,0) gives "255,128,0"; alpha is dropped and a null colour gives an empty string.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.Color;

public class EditableColourColumnFormat extends EditablePropertyColumnFormat {
	public EditableColourColumnFormat(PropertiedObject.Property prop) {
		super(prop);
	}
	@Override
	public String getStringValue(Object baseObject) {
		Color color = (Color)getValue(baseObject);
		if (color == null){
			return "";
		}
		StringBuffer toAppendTo = new StringBuffer();
		toAppendTo.append(color.getRed());
		toAppendTo.append(',');
		toAppendTo.append(color.getGreen());
		toAppendTo.append(',');
		toAppendTo.append(color.getBlue());
		return toAppendTo.toString();
	}
}
