/*
 * Parses text into a nullable Number: blank text gives null and a plain decimal gives a Double.
 * Otherwise Price.parsePrice is tried, and if that also throws NumberFormatException the value is
 * 0.0.
 */
package norvavex.components.controls;

import au.com.ordermate.util.Price;

import java.text.ParseException;

import javax.swing.text.NumberFormatter;

public class NullableNumberFormatter  extends NumberFormatter {

	public Object stringToValue(String text) throws ParseException {
		Number parsedValue = null;

        if (text == null || text.trim().length() == 0) {
            return null;
        }

        try {
        	parsedValue = Double.valueOf(text);
        } catch(NumberFormatException ex) {
			try{
				parsedValue = Price.parsePrice(text);
			} catch(NumberFormatException ex2) {
				parsedValue = 0.0;
			}
        }

       return parsedValue;
	}

	@Override
    public String valueToString(Object value) throws ParseException {
        // Null is shown as empty text, the reverse of the blank-to-null rule above.
        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

}
