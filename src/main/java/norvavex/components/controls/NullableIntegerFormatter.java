/*
 * Converts between text and nullable Integer values for a JFormattedTextField: blank text becomes
 * null, and null is shown as empty text.
 */
package norvavex.components.controls;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class NullableIntegerFormatter extends JFormattedTextField.AbstractFormatter {



	public Object stringToValue(String text) throws ParseException {
		if (text != null && !text.trim().isEmpty()) {
			Integer retValue;

			try {
				// Text that Integer.valueOf rejects, such as "abc" or " 5" (it is not trimmed),
				// yields null rather than a ParseException.
				retValue = Integer.valueOf(text);
			} catch (NumberFormatException e) {
				retValue = null;
			}
			return retValue;
		} else {
			return null;
		}
	}

	public String valueToString(Object value) throws ParseException {
		if (value != null) {
			return value.toString();
		} else {
			return "";
		}
	}


}
