package ordermate.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.database.gui.FontAttributes;

/**
 * Edits a font setting: its size (with increase and decrease buttons), bold and italic, with a
 * sample in the font. Each change replaces the bound "attributes" property with a new value.
 */
public class FontAttributesEditor extends JPanel
{
    private static final long serialVersionUID = 1L;

    static final int MIN_SIZE = 4;
    static final int MAX_SIZE = 96;

    private final JButton increase = new JButton("+");
    private final JButton decrease = new JButton("-");
    private final JCheckBox bold = new JCheckBox("Bold");
    private final JCheckBox italic = new JCheckBox("Italic");
    private final JLabel sample = new JLabel();
    private FontAttributes attributes;

    public FontAttributesEditor()
    {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        add(decrease);
        add(increase);
        add(bold);
        add(italic);
        add(sample);
        ActionListener listener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (attributes == null) {
                    return;
                }
                int size = attributes.getSize();
                if (e.getSource() == increase) {
                    size = Math.min(MAX_SIZE, size + 1);
                }
                else if (e.getSource() == decrease) {
                    size = Math.max(MIN_SIZE, size - 1);
                }
                setAttributes(new FontAttributes(attributes.getFamily(), size, bold.isSelected(), italic.isSelected(), attributes.getColour()));
            }
        };
        increase.addActionListener(listener);
        decrease.addActionListener(listener);
        bold.addActionListener(listener);
        italic.addActionListener(listener);
        setAttributes(null);
    }

    public FontAttributes getAttributes()
    {
        return attributes;
    }

    public void setAttributes(FontAttributes newAttributes)
    {
        FontAttributes old = attributes;
        attributes = newAttributes;
        boolean editable = newAttributes != null;
        increase.setEnabled(editable && isEnabled());
        decrease.setEnabled(editable && isEnabled());
        bold.setEnabled(editable && isEnabled());
        italic.setEnabled(editable && isEnabled());
        if (editable) {
            bold.setSelected(newAttributes.isBold());
            italic.setSelected(newAttributes.isItalic());
            sample.setFont(newAttributes.getFont());
            sample.setForeground(newAttributes.getColour());
            sample.setText(newAttributes.getSize() + " pt");
        }
        else {
            sample.setText(" ");
        }
        firePropertyChange("attributes", old, newAttributes);
    }

    /**
     * The icons and texts of the increase and decrease buttons; a null icon leaves the button
     * without one.
     */
    public void setSizeIconsAndText(Icon increaseIcon, String increaseText, Icon decreaseIcon, String decreaseText)
    {
        increase.setIcon(increaseIcon);
        increase.setText(increaseText);
        decrease.setIcon(decreaseIcon);
        decrease.setText(decreaseText);
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        increase.setToolTipText(text);
        decrease.setToolTipText(text);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setAttributes(attributes);
    }
}
