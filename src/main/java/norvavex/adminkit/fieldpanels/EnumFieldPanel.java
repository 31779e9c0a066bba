/*
 * Edits a value chosen from the type's enum, shown either as a combo box holding the enum values
 * themselves or as a row or column of radio buttons labelled through a Stringifier. setFieldType
 * builds the controls for the type's style, picks the primary component and loads the default
 * initial value, so it must run before getValue, setValue or getPrimaryComponent. Radio buttons
 * keep only their labels, so getValue maps the selected label back to an enum value by
 * stringifying each value and comparing the text. If two values stringify to the same label, the
 * first one in iteration order is returned. Any style other than the three known ones throws
 * IllegalStateException.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Stringifier;
import au.com.ordermate.util.ToStringifier;

import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import norvavex.adminkit.types.EnumFieldType;
import norvavex.adminkit.types.FieldType;

/**
 * Field panel for editing an EnumFieldType.
 * Styles: 0 = combo box, 1 = horizontal radio buttons, 2 = vertical radio buttons.
 */
public class EnumFieldPanel extends FieldPanel {
    private EnumFieldType fieldType;
    /**
     * Cached from the field type and used for lookup, membership checks and the default first
     * value.
     */
    private norvavex.adminkit.Enum myEnum;
    private JRadioButton[] radioButtons;
    private ButtonGroup buttonGroup;
    /**
     * Starts as a ToStringifier and is replaced by the type's stringifier when the type supplies
     * one; it also produces the radio labels.
     */
    private Stringifier stringy;
    private JComboBox combo;
    /**
     * Holds the combo box or the first radio button, depending on the style, and stays null until
     * setFieldType runs.
     */
    private JComponent primary = null;

    public EnumFieldPanel() {
        super();
        stringy = new ToStringifier();
    }

    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getFieldType()
     */
    @Override
	public FieldType getFieldType() {
        return fieldType;
    }

    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getValue()
     */
    @Override
	public Object getValue() {
        int style = fieldType.getStyle();
        if (style == EnumFieldType.STYLE_COMBO) {
            // The combo box holds the enum objects themselves, so the selection is returned as it
            // is.
            return combo.getSelectedItem();
        }
        else if ((style == EnumFieldType.STYLE_RADIO_HORIZ)
                || (style == EnumFieldType.STYLE_RADIO_VERT)) {
            for (int i = 0; i < radioButtons.length; i++) {
                if (radioButtons[i].isSelected()) {
                    // Matches by text, so the label comparison relies on stringy producing the
                    // same strings it produced when the buttons were built.
                    for (Iterator enumIt = myEnum.iterator(); enumIt.hasNext();) {
                        Object enumVal = enumIt.next();
                        if (stringy.stringify(enumVal)
                                .equals(radioButtons[i].getText())) {
                            return enumVal;
                        }
                    }
                    // A button is selected but no enum value produces its label.
                    throw new IllegalStateException(
                            "Unrecognized selected enum value.");
                }
            }
            // Reached when no radio button is selected.
            return null;
        } else {
            throw new IllegalStateException("Unrecognised enum field panel style: "
                    + style);
        }
    }

    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
	public void setValue(Object o) {
        Object value = o;
        if (value == null) {
            // A null value selects the enum's first value, so the panel never shows an empty
            // choice.
            value = myEnum.getFirst();
        }

        if (!myEnum.hasValue(value)) {
            // The message reports the original argument.
            throw new IllegalArgumentException("Unexpected value, enum \""
                    + fieldType.getEnum().getName()
                    + "\" does not contain value: " + o);
        }

        int style = fieldType.getStyle();

        if (style == EnumFieldType.STYLE_COMBO) {
            combo.setSelectedItem(value);
        }
        else if ((style == EnumFieldType.STYLE_RADIO_HORIZ)
                || (style == EnumFieldType.STYLE_RADIO_VERT)) {
            for (int i = 0; i < radioButtons.length; i++) {
                // ButtonGroup deselects the other buttons when this one is selected; if no label
                // matches, the selection is left unchanged.
                if (radioButtons[i].getText().equals(stringy.stringify(value)))
                    radioButtons[i].setSelected(true);
            }
        } else {
            throw new IllegalStateException("Unrecognised enum field panel style: "
                    + style);
        }
    }

    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType fType) {
        fieldType = (EnumFieldType) fType;
        int style = fieldType.getStyle();
        // Keeps the current stringifier when the type has none.
        stringy = (fieldType.getStringifier() == null ? stringy : fieldType
                .getStringifier());
        Stringifier toolTip = fieldType.getToolTipStringifier();
        myEnum = fieldType.getEnum();
        int numValues = myEnum.getNumValues();
        if (style == EnumFieldType.STYLE_COMBO) {
            // The combo box's default renderer displays each item's toString, not stringy's
            // output.
            combo = new JComboBox();
            primary = combo;
            for (Iterator i = myEnum.iterator(); i.hasNext();) {
                combo.addItem(i.next());
            }
            add(combo);
        }
        else if ((style == EnumFieldType.STYLE_RADIO_HORIZ)
                || (style == EnumFieldType.STYLE_RADIO_VERT)) {
            if (style == EnumFieldType.STYLE_RADIO_HORIZ) {
                // One row with a column per value, so 3 values give a 1-by-3 grid; the vertical
                // style gives 3-by-1.
                setLayout(new GridLayout(1, numValues));
            } else {
                setLayout(new GridLayout(numValues, 1));
            }
            radioButtons = new JRadioButton[numValues];
            buttonGroup = new ButtonGroup();
            int count = 0;
            for (Iterator i = myEnum.iterator(); i.hasNext();) {
                Object next = i.next();
                String label = stringy.stringify(next);
                JRadioButton newButton = new JRadioButton(label);
                // Only the first button can take focus; clicking another button sends focus back
                // to it, so the focus and key listeners on the primary component cover the whole
                // group.
                if (count++ == 0) {
                    primary = newButton;
                }
                else {
                    newButton.setFocusable(false);
                    newButton.addActionListener(new InnerSecondaryActionListener());
                }
                if (toolTip != null) {
                    newButton.setToolTipText(toolTip.stringify(next));
                }
                buttonGroup.add(newButton);
                add(newButton);
                // count was already incremented by the check above, so count - 1 is this button's
                // index.
                radioButtons[count - 1] = newButton;
            }
        } else {
            throw new IllegalStateException("Unrecognised enum field panel style: "
                    + style);
        }
        // Added after the style branches, because primary is only known once the controls exist.
        primary.addFocusListener(new InnerPrimaryFocusListener());
        // setValue needs the controls and myEnum, so the default value is loaded only after they
        // are built.
        setValue(fieldType.getDefaultInitValue());
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }

    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent() {
        return primary;
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);

        // Only one style's controls exist, so each group is checked for null before it is used.
        if (radioButtons != null) {
            for (int i = 0; i < radioButtons.length; i++) {
                radioButtons[i].setEnabled(b);
            }
        }
        if (combo != null) {
            combo.setEnabled(b);
        }
    }
}
