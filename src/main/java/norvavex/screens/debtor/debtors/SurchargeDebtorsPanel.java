/*
 * Gives a form for choosing a debtor surcharge as a percentage or a fixed amount and entering its
 * value, which callers read through getSurchargeType and getSurchargeValue. The constructor builds
 * a titled inner panel holding a combo box, a value label and a text field. The panel listens to
 * its own combo box and changes the label to match the chosen type. A key filter on the field
 * limits typed characters, and getSurchargeValue turns the text into a BigDecimal with two decimal
 * places.
 */
package norvavex.screens.debtor.debtors;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import ordermate.internationalization.Internationalization;

public class SurchargeDebtorsPanel extends JPanel implements ActionListener
{
    private JPanel contentPanel;
    private JLabel instructions = new JLabel();
    /**
     * These strings are both the combo box items and the values that getSurchargeType returns, so
     * callers can compare the result against them.
     */
    public static final String PERCENTAGE_SURCHARGE = "Percentage";
    public static final String AMOUNT_SURCHARGE = "Amount";

    private JComboBox surchargeTypeCB;
    private JLabel surchargeValLabel;
    private JTextField surchargeValTF;

    public SurchargeDebtorsPanel()
    {
        super(new BorderLayout());
        contentPanel = getContentPanel();
        add(instructions, BorderLayout.NORTH);
        add(new JScrollPane(contentPanel), BorderLayout.CENTER);
    }

    private JPanel getDiscountPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),"Debtor Surcharge"));
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel label = new JLabel("Surcharge Type:");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(label, gbc);

        surchargeTypeCB = new JComboBox(new String[] {PERCENTAGE_SURCHARGE, AMOUNT_SURCHARGE});
        // This panel is registered as the listener before the setSelectedItem call below, so that
        // call can set the label's first text.
        surchargeTypeCB.addActionListener(this);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 0);
        panel.add(surchargeTypeCB, gbc);

        surchargeValLabel = new JLabel("");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 1);
        panel.add(surchargeValLabel, gbc);

        surchargeValTF = new JTextField(15);

        surchargeValTF.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent evt)
            {
                char c = evt.getKeyChar();
                // VK_PERIOD and VK_BACK_SPACE have the same values as the '.' and backspace
                // characters, so they can be compared with the typed char.
                if (!Character.isDigit(c) && c != KeyEvent.VK_PERIOD && c != KeyEvent.VK_BACK_SPACE)
                {
                    getToolkit().beep();
                    evt.consume();
                }
                else if (c == KeyEvent.VK_PERIOD)
                {
                    // The check uses the field's whole current text, so a second dot is refused
                    // even when the first dot is selected and would be replaced.
                    String s = surchargeValTF.getText();
                    int dot = s.indexOf('.');
                    if (dot != -1) //already has a dot
                    {
                        getToolkit().beep();
                        evt.consume();
                    }
                }

            }
        });

        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 1);
        // Set after setGBC, because setGBC resets ipadx to 0; this makes the text field 50 pixels
        // wider than its preferred size.
        gbc.ipadx = 50;

        panel.add(surchargeValTF, gbc);

        // JComboBox sends an action event here even though Percentage is already selected, which
        // runs actionPerformed and gives the value label its "Percentage %" text.
        surchargeTypeCB.setSelectedItem(PERCENTAGE_SURCHARGE);

        return panel;
    }

    private JPanel getContentPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel discountPanel = getDiscountPanel();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(discountPanel, gbc);

        return panel;
    }

    //FIXME move into a utility class
    private void setGBC(GridBagConstraints gbc, int x, int y)
    {
        // Each call resets position, vertical weight, ipadx and insets on the shared constraints
        // object, but keeps fill and gridwidth as they were, so those carry over to later
        // components.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.weighty = 1.0;
        gbc.ipadx = 0;

        gbc.insets = new Insets(5, 5, 5, 5);
    }


    //FIXME move into a utility class
    private void setGBC(GridBagConstraints gbc, int x, int y, int width)
    {
        // Same as the three-argument version, but also sets gridwidth, which then stays in effect
        // for later components that use the same constraints.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.weighty = 1.0;
        gbc.ipadx = 0;

        gbc.insets = new Insets(5, 5, 5, 5);
    }


    public String getSurchargeType()
    {
        return (String)surchargeTypeCB.getSelectedItem();
    }

    public BigDecimal getSurchargeValue()
    {
        // An empty field means no surcharge, so zero is returned instead of parsing the text.
        if (surchargeValTF.getText().isEmpty())
            return BigDecimal.ZERO;

        // Rounds half-even to cents, so "12.345" gives 12.34 and "12.355" gives 12.36.
        return new BigDecimal(surchargeValTF.getText()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    //for handling combo box selector
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == surchargeTypeCB)
        {
            String selectedType = (String) surchargeTypeCB.getSelectedItem();
            if (PERCENTAGE_SURCHARGE.equals(selectedType))
            {
                surchargeValLabel.setText("Percentage %");
            }
            else if (AMOUNT_SURCHARGE.equals(selectedType))
            {
                // The amount label gets its currency symbol from the locale literal and does not
                // hard-code it.
                surchargeValLabel.setText("Amount " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
            }
        }
    }
}
