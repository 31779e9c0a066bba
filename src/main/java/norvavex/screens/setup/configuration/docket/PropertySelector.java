/*
 * Panel with two combo boxes for choosing a property: the first lists the vendor's classes, and
 * the second lists the chosen class's properties, sorted, with a leading null entry shown as
 * "<None>". Choosing a class rebuilds the property list. Choosing a property fires a "value" bean
 * change and the propertyChanged signal, which is how bindings on "value" learn about it. setValue
 * and getValue convert between the selection and the vendor's string form, and setValue must
 * select the class first so the property is present in the list.
 */
package norvavex.screens.setup.configuration.docket;

import au.com.ordermate.glazedlists.StringComparator;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessorVendor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PropertySelector extends JPanel {

    /**
     * Emitted with no arguments each time the chosen property changes.
     */
    public final Signal<?, ?, ?, ?, ?> propertyChanged = Signals.createSignal();

    private JComboBox classBox;
    private JComboBox propertyBox;

    private PropertyAccessorVendor vendor;
    /**
     * A single listener is created lazily and reused, so it can be detached before every rebuild
     * and reattached after it.
     */
    private ActionListener listener;

    public PropertySelector(PropertyAccessorVendor yourVendor) {
        this.vendor = yourVendor;
        setupComponents();
    }

    private void setupComponents() {
        propertyBox = new JComboBox();
        propertyBox.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value,
                        index, isSelected, cellHasFocus);
                // A null value is the "<None>" entry that populateProperties adds first.
                if (value != null) {
                    ((JLabel) comp).setText(((PropertiedObject.Property) value).getName());
                } else {
                    ((JLabel) comp).setText("<None>");
                }
                return comp;
            }

        });
        ComponentUtils.setupComboBox(propertyBox);
        
        List<Class> classes = vendor.getClasses();
        classBox = new JComboBox(classes.toArray());
        classBox.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value,
                        index, isSelected, cellHasFocus);
                if (value != null) {
                    ((JLabel) comp).setText(((Class) value).getSimpleName());
                } else {
                    ((JLabel) comp).setText("<None>");
                }
                return comp;
            }

        });
        // Every class selection rebuilds the property list for that class.
        classBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                populateProperties();
            }

        });
        ComponentUtils.setupComboBox(classBox);

        add(classBox);
        add(propertyBox);
    }

    private void populateProperties() {
        // Detached before clearing, because removeAllItems and addItem can change the selection
        // and fire action events, which would otherwise report false property changes during the
        // rebuild.
        if (listener != null) {
            propertyBox.removeActionListener(listener);
        }
        propertyBox.removeAllItems();
        List<PropertiedObject.Property> props = vendor.getProperties((Class) classBox.getSelectedItem());
        Collections.sort(props, new StringComparator());
        // The null entry always comes first, so "<None>" can be chosen even for a class with no
        // properties.
        propertyBox.addItem(null);
        for (PropertiedObject.Property property : props) {
            propertyBox.addItem(property);
        }
        if (listener == null) {
            listener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Old and new values differ, so the change event is never suppressed as equal;
                    // a binding on "value" then re-reads getValue.
                    firePropertyChange("value", false, true);
                    propertyChanged.emit();
                }

            };
        }
        propertyBox.addActionListener(listener);
    }

    public void setValue(String value) {
        PropertyAccessor accessor = vendor.fromString(value);
        // When the vendor yields no accessor for the string, the current selection is left as is.
        if (accessor != null) {
            // The owner class is selected first so that its listener rebuilds propertyBox; only
            // then is the accessor's property in the list and able to be selected.
            classBox.setSelectedItem(accessor.getProperty().getOwner());
            propertyBox.setSelectedItem(accessor.getProperty());
        }
    }

    public String getValue() {
        if (propertyBox != null) {
            PropertiedObject.Property prop = (PropertiedObject.Property) propertyBox.getSelectedItem();
            // Returns null when "<None>" or nothing is selected.
            if (prop != null) {
                return vendor.toString(prop);
            }

        }
        return null;
    }

}
