/*
 * Panel offering the given options in a labelled combo box, with the first option preselected.
 * getSelectedOption returns whatever the combo currently holds.
 */
package norvavex.adminkit.dialogs;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ordermate.gui.FieldPanelBuilder;

class OptionPanel extends JPanel {

    private JComboBox optionsCombo;

    // Panel with a combo box for choosing one of the given options
    public OptionPanel(Collection options) {
        super(new FlowLayout(FlowLayout.CENTER));

        JPanel holder = new JPanel(new BorderLayout());

        Object[] values = options.toArray();
        optionsCombo = new JComboBox(values);
        // An empty collection leaves nothing selected, so getSelectedOption then returns null.
        if (values.length > 0) {
            
        	optionsCombo.setSelectedItem(values[0]);
        }
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Please Select:", optionsCombo);

        holder.add(builder.getPanel(), BorderLayout.CENTER);
        // A 20-pixel strut adds space below the field row.
        holder.add(Box.createVerticalStrut(20), BorderLayout.SOUTH);

        ComponentUtils.setupComboBox(optionsCombo);
        add(holder);
    }

    public Object getSelectedOption() {
        return optionsCombo.getSelectedItem();
    }
}
