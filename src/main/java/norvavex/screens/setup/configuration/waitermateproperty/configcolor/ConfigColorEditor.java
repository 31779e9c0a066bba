/*
 * Edits the colour of one ConfigColor through a limited colour selector whose choices come from
 * that colour's set. init builds the selector once and places it in a field panel. Each later
 * setObject call refills the choices from the set's entries, or shows the full chooser when the
 * set gives no list, and then selects the object's current colour.
 */
package norvavex.screens.setup.configuration.waitermateproperty.configcolor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.colour.ConfigColor;
import ordermate.database.misc.colour.ConfigColorSet;
import ordermate.database.misc.colour.ConfigColorSetEntry;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.LimitedColorSelector;

/**
 * Editor for the <class>ConfigColor</class>
 * 
 */
public class ConfigColorEditor extends AbstractObjectEditor<ConfigColor> {
	/**
	 * Created in init and reconfigured on every setObject call, so init has to run before
	 * setObject.
	 */
	private LimitedColorSelector colorSelector;

	@Override
	protected void init() {
		super.init();
		FieldPanelBuilder builder = new FieldPanelBuilder();
		colorSelector = setupLimitedColorSelector(ConfigColor.Properties.COLOR, false);
		builder.addRow("Assigned Color: ", colorSelector);
		add(builder.getPanel());
	}

	@Override
	public void setObject(ConfigColor value) {
		super.setObject(value);
		ConfigColor configColor = value;
		ConfigColorSet set = configColor.getColorSet();
		List availableColours = set.getAvailableColours();
		if (availableColours != null) {
			// Convert to a list of Colour Objects
			ArrayList<Color> actualList = new ArrayList<Color>(availableColours.size());
			for (Iterator it = availableColours.iterator(); it.hasNext();)
				actualList.add(((ConfigColorSetEntry) it.next()).getColor());
			colorSelector.setAvailableColors(actualList);
		} else {
			colorSelector.setColorChooserVisible(true);
			colorSelector.setAvailableColors(null);
		}
		// Selected last, after the available colours are in place, so the current colour is chosen
		// against the new list.
		colorSelector.setSelectedColor(configColor.getColor());
	}

}
