/*
 * Captures one key stroke, with its modifiers, for a KTS key map. setObject shows the map's
 * command and its current key. Pressing a key in the text field records its code and modifiers and
 * displays them, and the Clear button resets them to no key. saveObject writes the recorded code
 * and modifier back to the map.
 */
package norvavex.screens.setup.devices.kts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.physical.kts.KTSKeyMap;
import ordermate.gui.FieldPanelBuilder;

class KeyReader extends AbstractObjectEditor<KTSKeyMap> implements KeyListener, ActionListener
{

    /**
     * Recorded key code; null means no key has been set.
     */
    private Integer value;
    private int modifier;
    private JLabel commandLabel;
    private JTextField keyStrokeField;

    private JButton clearBut;

    KeyReader()
    {
        setupComponents();
    }

    private void setupComponents()
    {
        commandLabel = new JLabel();
        keyStrokeField = new JTextField(20);
        keyStrokeField.addKeyListener(this);
        clearBut = new JButton("Clear");
        clearBut.addActionListener(this);

        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Command:", commandLabel);
        builder.addRow("Key Stroke:", keyStrokeField);
        builder.addRow("", clearBut);
        add(builder.getPanel());
    }

    @Override
    public void setObject(KTSKeyMap map)
    {
        super.setObject(map);
        // The map must not be null, as it is read directly.
        commandLabel.setText(map.getCommand().name());
        value = map.getKeyCode();
        modifier = map.getModifier();
        updateKeyValue(value, modifier);
    }

    @Override
    public void saveObject()
    {
        super.saveObject();

        super.getObject().setKeyCode(value);
        super.getObject().setModifier(modifier);
    }

    private void updateKeyValue(Integer newValue, int modifiers)
    {
        value = newValue;
        modifier = modifiers;
        StringBuilder SB = new StringBuilder();
        // A zero modifier mask adds no prefix. With Ctrl held while pressing F5, the text reads
        // like "Ctrl + F5".
        if (modifiers > 0)
        {
            SB.append(KeyEvent.getKeyModifiersText(modifiers)).append(" + ");
        }
        if (newValue == null)
        {
            SB.append("<none>");
        }
        else
        {
            SB.append(KeyEvent.getKeyText(value));
        }
        keyStrokeField.setText(SB.toString());
    }

    public void actionPerformed(ActionEvent e)
    {
        updateKeyValue(null, 0);
    }

    public void keyTyped(KeyEvent e)
    {
        // Typed characters are consumed so the field never shows raw text, only what
        // updateKeyValue writes.
        e.consume();
    }

    public void keyPressed(KeyEvent e)
    {
        int code = e.getKeyCode();
        // Shift alone is ignored, so it can be held as a modifier for the next key; any other key,
        // modifier keys included, is recorded.
        if (code != KeyEvent.VK_SHIFT)
        {
            updateKeyValue(code, e.getModifiers());
            e.consume();
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }
}
