/*
 * Panel that asks for a debtor discount as a type, percentage or amount, and a value. Choosing a
 * type runs actionPerformed, which relabels the value field, and a key filter keeps typed text to
 * digits and one decimal point. Callers read the result with getDiscountType and getDiscountValue,
 * the latter rounded to two decimals.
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

public class DiscountDebtorsPanel extends JPanel implements ActionListener {

    private JPanel contentPanel;
    private JLabel instructions;

    {
        instructions = new JLabel();
    }
    /**
     * Combo items and the values getDiscountType returns, so callers compare against these
     * constants.
     */
    public static final String PERCENTAGE_DISCOUNT = "Percentage";
    public static final String AMOUNT_DISCOUNT = "Amount";
    private JComboBox discountTypeCB;
    private JLabel discountValLabel;
    private JTextField discountValTF;

    public DiscountDebtorsPanel() {
        super(new BorderLayout());
        contentPanel = getContentPanel();

        add(instructions, BorderLayout.NORTH);
        add(new JScrollPane(contentPanel), BorderLayout.CENTER);
    }

    private JPanel getDiscountPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Debtor Discount"));
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel label = new JLabel("Discount Type:");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(label, gbc);

        discountTypeCB = new JComboBox(new String[]{PERCENTAGE_DISCOUNT, AMOUNT_DISCOUNT});
        discountTypeCB.addActionListener(this);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 0);
        panel.add(discountTypeCB, gbc);

        // Starts empty; actionPerformed fills it in when a type is selected.
        discountValLabel = new JLabel("");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 1);
        panel.add(discountValLabel, gbc);

        discountValTF = new JTextField(15);
        discountValTF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // Any key other than a digit, '.' or backspace beeps and is consumed, so letters
                // or '-' never reach the field; a '.' is also refused when the text already has
                // one, e.g. after '2.5' another '.' is blocked.
                char c = evt.getKeyChar();
                if (!(Character.isDigit(c) || (c == KeyEvent.VK_PERIOD) || (c == KeyEvent.VK_BACK_SPACE))) {
                    getToolkit().beep();
                    evt.consume();
                } else if (c == KeyEvent.VK_PERIOD) {
                    String s = discountValTF.getText();
                    int dot = s.indexOf('.');
                    if (dot != -1) {
                        getToolkit().beep();
                        evt.consume();
                    }
                }
            }
        });
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 1);
        // Set after setGBC because setGBC resets ipadx to 0; it widens the field by 50 pixels.
        gbc.ipadx = 50;
        panel.add(discountValTF, gbc);

        // JComboBox fires an action event on this call even though Percentage is already the first
        // item, so actionPerformed sets the value label; without it the label stays blank.
        discountTypeCB.setSelectedItem(PERCENTAGE_DISCOUNT);
        return panel;
    }

    private JPanel getContentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel discountPanel = getDiscountPanel();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(discountPanel, gbc);

        return panel;
    }

    /**
     * The same GridBagConstraints object is reused for every component, so position, ipadx and
     * insets are reset on each call; gridwidth is left as it was.
     */
    private void setGBC(GridBagConstraints gbc, int x, int y) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.weighty = 1.0;
        gbc.ipadx = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
    }

    private void setGBC(GridBagConstraints gbc, int x, int y, int gridWidth) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = gridWidth;
        gbc.weighty = 1.0;
        gbc.ipadx = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
    }

    public String getDiscountType() {
        return (String) discountTypeCB.getSelectedItem();
    }

    public BigDecimal getDiscountValue() {
        // Empty text counts as zero. Otherwise the text is parsed and rounded half-even to two
        // places: '12.345' gives 12.34 and '12.355' gives 12.36. Text such as a lone '.' makes the
        // BigDecimal constructor throw NumberFormatException.
        if (discountValTF.getText().isEmpty()) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(discountValTF.getText()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == discountTypeCB) {
            String selectedType = (String) discountTypeCB.getSelectedItem();
            if (PERCENTAGE_DISCOUNT.equals(selectedType)) {
                discountValLabel.setText("Percentage %");
            } else if (AMOUNT_DISCOUNT.equals(selectedType)) {
                // The currency sign is looked up through Internationalization instead of being
                // written into the label.
                discountValLabel.setText("Amount " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
            }
        }
    }

}
