/*
 * Edits a measure unit container as a quantity-per-container spinner plus unit and container combo
 * boxes. When the user changes any of them, it emits measureUnitSelected with the currently
 * selected unit. setValue stores the container object, refills both combos from the registered
 * units and containers, then sets the quantity, and getValue writes the widgets back into that
 * same object. The changing flag is shared by the refill and both listeners, so programmatic
 * refills and re-entrant changes made by signal receivers do not emit again.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.types.BusinessObjectType;

import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class MeasureUnitContainerPanel extends FieldPanel<BusinessObjectType> implements ActionListener, ChangeListener {
    /**
     * This is set while the combos are refilled or a signal is being emitted, and both listeners
     * skip emission while it is true.
     */
    private boolean changing = false;
    /**
     * Public so other code can connect to it; it carries only the unit, even when the container or
     * quantity is what changed.
     */
    public Signal<MeasureUnit, ?, ?, ?, ?> measureUnitSelected = Signals.createSignal(MeasureUnit.class, "measureUnit");

    private MeasureUnitContainer unitContainer;
    private BusinessObjectType type;

    private JPanel editingPanel;
    private JSpinner qtyPerContainerSpinner;
    private JComboBox unitCombo, containerCombo;
    private DefaultComboBoxModel unitModel, containerModel;

    public MeasureUnitContainerPanel() {
        setupComponents();
    }

    private void setupComponents () {
        unitModel = new DefaultComboBoxModel();
        containerModel = new DefaultComboBoxModel();
        editingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        // The quantity starts at 1 and steps by 1 between 0.001 and 1,000,000,000; the model holds
        // Doubles, which getValue relies on when it casts.
        qtyPerContainerSpinner= new JSpinner(new SpinnerNumberModel(1d, 0.001d, 1000000000d, 1d));
        qtyPerContainerSpinner.setName("qtyPer Spinner");
        qtyPerContainerSpinner.addChangeListener(this);
        (((JSpinner.NumberEditor) qtyPerContainerSpinner.getEditor())).getTextField().setColumns(6);
        unitCombo = new JComboBox(unitModel);
        unitCombo.setName("Measure Unit");
        unitCombo.addActionListener(this);
        ComponentUtils.setupComboBox(unitCombo);
        containerCombo = new JComboBox(containerModel);
        containerCombo.setName("Container Combo");
        containerCombo.addActionListener(this);
        ComponentUtils.setupComboBox(containerCombo);
        editingPanel.add(qtyPerContainerSpinner);
        editingPanel.add(unitCombo);
        editingPanel.add(containerCombo);
        add(editingPanel);
    }

    public Object getValue() {
        // Mutates and returns the object given to setValue, so setValue must have run first;
        // nothing is written back while no unit is selected.
        if (unitCombo.getSelectedItem() != null) {
            unitContainer.setMeasureUnit((MeasureUnit)unitCombo.getSelectedItem());
            unitContainer.setMeasureContainer((MeasureContainer)containerCombo.getSelectedItem());
            unitContainer.setQuantityPerContainer((Double)qtyPerContainerSpinner.getValue());
        }
        return unitContainer;
    }

    public void setFieldType(BusinessObjectType fType) {
        this.type = fType;
    }

    public BusinessObjectType getFieldType() {
        return type;
    }

    /**
     * Sets the quantity after updateFields has selected the new unit, so a changed quantity
     * makes the spinner's change listener emit measureUnitSelected with that unit.
     */
    public void setValue(Object o) {
        unitContainer = (MeasureUnitContainer) o;
        updateFields();
        qtyPerContainerSpinner.setValue(unitContainer.getQuantityPerContainer());
    }

    public JComponent getPrimaryComponent() {
        return editingPanel;
    }

    public void setEnabled(boolean value) {
        super.setEnabled(value);
        containerCombo.setEnabled(value);
        unitCombo.setEnabled(value);
        qtyPerContainerSpinner.setEnabled(value);
    }

    private void updateFields() {
        // Clearing and refilling the models fires combo events, and the changing flag keeps them
        // from emitting measureUnitSelected.
        changing = true;
        unitModel.removeAllElements();
        containerModel.removeAllElements();
        for (MeasureUnit unit : MeasureUnitHelper.getOrderedRegisteredMeasureUnits()) {
            unitModel.addElement(unit);
        }
        for (MeasureContainer container : MeasureUnitHelper.getOrderedContainers()) {
            containerModel.addElement(container);
        }
        unitCombo.setModel(unitModel);
        containerCombo.setModel(containerModel);
        // Selects the stored unit and container within the freshly filled lists, whose order comes
        // from the helper's ordered lists.
        unitCombo.setSelectedItem(unitContainer.getMeasureUnit());
        containerCombo.setSelectedItem(unitContainer.getMeasureContainer());
        changing = false;
    }

    public void setMeasureUnit(MeasureUnit dispUnit) {
        // This fires the combo's action event, so it emits measureUnitSelected unless changing is
        // set, as it is when a signal receiver calls this during an emit.
        unitCombo.setSelectedItem(dispUnit);
    }

    public MeasureUnit getMeasureUnit() {
        return (MeasureUnit) unitCombo.getSelectedItem();
     }

    public void actionPerformed(ActionEvent e) {

        // Either combo triggers the same emission of the selected unit; changing is set around
        // emit so a combo change made by a receiver is not emitted again.
        if (!changing && (e.getSource() == unitCombo || e.getSource() == containerCombo)) {
            changing = true;
            measureUnitSelected.emit(getMeasureUnit());
            changing = false;
        }
    }

    public void stateChanged(ChangeEvent e) {
        // Quantity edits follow the same guarded pattern and also emit only the selected unit.
        if (!changing && e.getSource() == qtyPerContainerSpinner) {
            changing = true;
            measureUnitSelected.emit(getMeasureUnit());
            changing = false;
        }
    }
}
