/*
 * Builds one font editor row for each font property of a customer display and binds each editor's
 * "attributes" property to that display property. Every setObject call first removes the previous
 * panel and unregisters the bindings recorded in controls. It then rebuilds the rows for the new
 * display, so old bindings do not stay attached when the display changes.
 */
package norvavex.screens.setup.devices.customerdisplay;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.gui.FontAttributes;
import ordermate.database.misc.customerdisplay.AbstractCustomerDisplay;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.FontAttributesEditor;

import org.jdesktop.beansbinding.Binding;

class CustomerDisplayFontEditor extends AbstractObjectEditor<AbstractCustomerDisplay> {

	/**
	 * Holds the binding created for each property so the next setObject can remove exactly those
	 * bindings.
	 */
	private Map<PropertiedObject.Property, Binding> controls = new HashMap<PropertiedObject.Property, Binding>();

	private JPanel panel;

	@Override
	public void setObject(AbstractCustomerDisplay display) {

		if (panel != null) {
			remove(panel);

			for (PropertiedObject.Property key : controls.keySet()) {
				Binding binding = controls.get(key);
				getBindings().removeBinding(key, binding);
			}
		}

		controls.clear();

		// display is dereferenced here, so callers must pass a non-null display.
		List<PropertiedObject.Property<FontAttributes>> fontProps = display.getFontProperties();

		FieldPanelBuilder fontBuilder = new FieldPanelBuilder();

		for (PropertiedObject.Property<FontAttributes> nextAtt : fontProps) {
			String label = nextAtt.getUserVisibleLabel();
			// Keeps the text before "Attribute", so a label such as "Order Font Attributes"
			// becomes "Order Font ". A label without "Attribute" gives indexOf -1, and substring
			// then throws.
			label = label.substring(0, label.indexOf("Attribute"));
			fontBuilder.addRow(label, makeFontControl(nextAtt, label));
		}

		add(panel = fontBuilder.getPanel());

		super.setObject(display);
	}

	@SuppressWarnings("unchecked")
	private JComponent makeFontControl(PropertiedObject.Property<FontAttributes> prop, String tipSuffix) {

		FontAttributesEditor comp = new FontAttributesEditor();

		// The binding is recorded under its property so it can be removed when the panel is
		// rebuilt.
		controls.put(prop, getBindings().createBinding(prop, comp, "attributes"));

		comp.setToolTipText("Sets the font size, in points, for " + tipSuffix);

		comp.setSizeIconsAndText(null, "+", null, "-");

		return comp;
	}

}
