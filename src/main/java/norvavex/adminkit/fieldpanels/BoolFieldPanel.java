/*
 * Shows a boolean field as a check box, a two-item combo box or a pair of radio buttons, chosen by
 * the field type's style. Labels come from its option: True/False, Yes/No, On/Off or
 * Enabled/Disabled. setFieldType builds the control, throws away any from an earlier call, and
 * loads the type's default value. getValue and setValue then switch on the same style. Any action
 * on the control emits valueChanged with the current value. Until setFieldType runs, fieldType and
 * primary are null.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.FieldType;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class BoolFieldPanel extends FieldPanel {
    /**
     * With the combo style, setValue also fires this, because JComboBox sends an action event on
     * selection made in code; check box and radio selection made in code does not.
     */
    public final Signal valueChanged = Signals.createSignal(Boolean.class, "newValue");

    private BoolFieldType fieldType;
    private JCheckBox checkBox;
    private JComboBox comboBox;
    private JRadioButton onButton;
    private JRadioButton offButton;
    private ButtonGroup group;
    /**
     * Primary is the control that receives focus and key handling: the check box, the combo, or
     * the "on" radio button.
     */
    private JComponent primary;

    public BoolFieldPanel(ObjectManager manager) {
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Object getValue() {
        boolean val;

        switch (fieldType.getBooleanStyle()) {
            case BoolFieldType.STYLE_CHECK:
                val = checkBox.isSelected();
                break;
            case BoolFieldType.STYLE_COMBO:
                // The combo lists the "on" label first, so index 1 is the "off" label. This reads
                // true when the on label is chosen, and setValue(true) selects that same index,
                // so the two methods round-trip with each other and with the labels shown.
                val = (comboBox.getSelectedIndex() == 0);
                break;
            case BoolFieldType.STYLE_RADIO:
                // This is true only when the on button is the group's selection, so having neither
                // button selected reads as false.
                val = group.isSelected(onButton.getModel());
                break;
            default:
                throw new IllegalStateException("Unrecognised BoolFieldPanel style");
        }

        return val;
    }

    public void setValue(Object o) {
        // The argument must be a Boolean; null fails when it is unboxed.
        boolean val = (Boolean) o;

        switch (fieldType.getBooleanStyle()) {
            case BoolFieldType.STYLE_CHECK:
                checkBox.setSelected(val);
                break;
            case BoolFieldType.STYLE_COMBO:
                comboBox.setSelectedIndex(val ? 0 : 1);
                break;
            case BoolFieldType.STYLE_RADIO:
                final ButtonModel on = onButton.getModel();
                final ButtonModel off = offButton.getModel();

                // Both buttons share the group, so selecting one clears the other.
                group.setSelected(val ? on : off, true);
                break;
            default:
                throw new IllegalStateException("Unrecognised BoolFieldPanel style");
        }
    }

    public void setFieldType(FieldType fType) {
        fieldType = (BoolFieldType) fType;
        String onString = null;
        String offString = null;

        // deduce label strings
        switch (fieldType.getBooleanOption()) {
            case BoolFieldType.OPTION_TRUE_FALSE:
                onString = "True";
                offString = "False";
                break;
            case BoolFieldType.OPTION_YES_NO:
                onString = "Yes";
                offString = "No";
                break;
            case BoolFieldType.OPTION_ON_OFF:
                onString = "On";
                offString = "Off";
                break;
            case BoolFieldType.OPTION_ENABLED_DISABLED:
                onString = "Enabled";
                offString = "Disabled";
                break;
            default:
                throw new IllegalStateException("Unrecognised BoolFieldPanel option");
        }

        // Controls from an earlier setFieldType are removed so that calling it again does not
        // stack controls.
        if (checkBox != null) {
            remove(checkBox);
            checkBox = null;
        }

        if (comboBox != null) {
            remove(comboBox);
            comboBox = null;
        }

        if (group != null) {
            remove(onButton);
            remove(offButton);

            group = null;
            offButton = null;
            onButton = null;

        }

        // One listener is shared by whichever controls are built below.
        ActionListener al = new InnerActionListener();

        // initialize the control for the chosen style
        switch (fieldType.getBooleanStyle()) {
            case BoolFieldType.STYLE_CHECK:
                checkBox = new JCheckBox();
                checkBox.addFocusListener(new InnerPrimaryFocusListener());

                primary = checkBox;

                checkBox.addActionListener(al);
                add(checkBox);
                break;
            case BoolFieldType.STYLE_COMBO:
                comboBox = new JComboBox(new String[]{onString, offString});
                comboBox.addFocusListener(new InnerPrimaryFocusListener());
                primary = comboBox;

                comboBox.addActionListener(al);
                add(comboBox);
                break;
            case BoolFieldType.STYLE_RADIO:
                group = new ButtonGroup();

                onButton = new JRadioButton(onString);
                onButton.addFocusListener(new InnerPrimaryFocusListener());

                offButton = new JRadioButton(offString);
                offButton.addActionListener(new InnerSecondaryActionListener());

                onButton.addActionListener(al);
                offButton.addActionListener(al);
                // Only the on button can take focus; it is the primary component.
                offButton.setFocusable(false);

                group.add(onButton);
                group.add(offButton);

                primary = onButton;

                add(onButton);
                add(offButton);
                break;
            default:
                throw new IllegalStateException("Unrecognised BoolFieldPanel style");
        }

        // The default is applied after building, so the new control starts with a value; with the
        // combo style this also emits valueChanged.
        setValue(fieldType.getDefaultInitValue());
        // The key listener is attached to the new primary on each call.
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }

    private class InnerActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            valueChanged.emit(getValue());
        }
    }

    /**
     * Only the controls of the current style exist, so each one is null-checked.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);

        if (checkBox != null) {
            checkBox.setEnabled(b);
        }
        if (comboBox != null) {
            comboBox.setEnabled(b);
        }
        if (onButton != null) {
            onButton.setEnabled(b);
        }
        if (offButton != null) {
            offButton.setEnabled(b);
        }
    }

    public JComponent getPrimaryComponent() {
        return primary;
    }
}
