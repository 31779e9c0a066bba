/*
 * Panel that collects a debtor payment: a method combo (cash, credit, debit or web), a sub-type
 * combo of FinanceUnit entries for that method, and an amount field. Changing the method runs
 * actionPerformed, which disables the sub-type combo for cash or refills it with the matching
 * units otherwise. Callers read the choice with getPaymentMethod, getSubType and getPaidAmt, and
 * can prefill the amount with setDefaultAmount.
 */
package norvavex.screens.debtor.debtors;

import au.com.ordermate.util.Price;
import au.com.ordermate.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.internationalization.Internationalization;

public class PayoffDebtorsPanel extends JPanel implements ActionListener {

    private JPanel contentPanel;
    private JLabel instructions;

    {
        instructions = new JLabel();
    }
    /**
     * Combo items and the values getPaymentMethod returns; actionPerformed switches on these same
     * strings.
     */
    public static final String CASH = "Cash";
    public static final String CREDIT = "Credit";
    public static final String DEBIT = "Debit";
    public static final String WEB = "Web";
    private JComboBox paymentMethodCB;
    private JComboBox paymentSubTypeCB;
    private JTextField paidAmtTF;

    public PayoffDebtorsPanel() {
        super(new BorderLayout());
        contentPanel = getContentPanel();

        add(instructions, BorderLayout.NORTH);
        add(new JScrollPane(contentPanel), BorderLayout.CENTER);
    }

    private JPanel getPaymentMethodPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Payment Method"));
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel label = new JLabel("Payment Methods:");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(label, gbc);

        paymentMethodCB = new JComboBox(new String[]{CASH, CREDIT, DEBIT, WEB});
        paymentMethodCB.addActionListener(this);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 0);
        // Set after setGBC, which resets ipadx to 0, to widen the method combo by 50 pixels.
        gbc.ipadx = 50;
        panel.add(paymentMethodCB, gbc);

        label = new JLabel("Types:");
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 1);
        panel.add(label, gbc);

        paymentSubTypeCB = new JComboBox();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 1);
        panel.add(paymentSubTypeCB, gbc);

        // Must run after paymentSubTypeCB is created: this call fires actionPerformed even though
        // Cash is already first, and that handler uses the sub-type combo, which would still be
        // null earlier. For Cash it leaves the sub-type combo disabled.
        paymentMethodCB.setSelectedItem(CASH);

        label = new JLabel("Amount " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 2);
        panel.add(label, gbc);

        paidAmtTF = new JTextField(15);
        paidAmtTF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // Only digits, '.', '-' and backspace pass; anything else beeps and is consumed.
                // '.' and '-' are each allowed once, so '-12.50' can be typed but a second '-' or
                // '.' is refused.
                char c = evt.getKeyChar();
                if (!(Character.isDigit(c) || (c == KeyEvent.VK_PERIOD) || (c == KeyEvent.VK_MINUS) || (c == KeyEvent.VK_BACK_SPACE))) {
                    getToolkit().beep();
                    evt.consume();
                } else if (c == KeyEvent.VK_PERIOD || c == KeyEvent.VK_MINUS) {
                    String s = paidAmtTF.getText();
                    // indexOf(int) searches for the same character just typed, so dot and minus
                    // are counted separately.
                    int index = s.indexOf(c);
                    if (index != -1) {
                        getToolkit().beep();
                        evt.consume();
                    }
                }
            }
        });
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 1, 2);
        panel.add(paidAmtTF, gbc);

        return panel;
    }

    private JPanel getContentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel payMethodsPanel = getPaymentMethodPanel();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        setGBC(gbc, 0, 0);
        panel.add(payMethodsPanel, gbc);

        return panel;
    }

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

    public String getPaymentMethod() {
        return (String) paymentMethodCB.getSelectedItem();
    }

    public FinanceUnit getSubType() {
        // Returns null when the combo has no selected item.
        return (FinanceUnit) paymentSubTypeCB.getSelectedItem();
    }

    public Price getPaidAmt() {
        // Empty text gives ZERO_DOLLAR; any other text goes to Price.parsePrice.
        if (StringUtils.isEmpty(paidAmtTF.getText())) {
            return Price.ZERO_DOLLAR;
        } else {
            return Price.parsePrice(paidAmtTF.getText());
        }
    }

    public void setDefaultAmount(Price amountPaid) {
        paidAmtTF.setText(amountPaid.toString(false));
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == paymentMethodCB) {
            String selectedMethod = (String) paymentMethodCB.getSelectedItem();
            if (CASH.equals(selectedMethod)) {
                paymentSubTypeCB.setEnabled(false);
            } else {
                paymentSubTypeCB.setEnabled(true);
                // Clears the previous method's units before loading new ones, so the combo lists
                // only units for the current method.
                paymentSubTypeCB.removeAllItems();
                // Starts as an empty list so a method with no matching case adds nothing.
                List<FinanceUnit> subTypes = new ArrayList<FinanceUnit>();
                switch (selectedMethod) {
                    case CREDIT:
                        subTypes = FinanceUnit.getActiveCreditUnits();
                        break;
                    case DEBIT:
                        subTypes = FinanceUnit.getActiveDebitUnits();
                        break;
                    case WEB:
                        subTypes = FinanceUnit.getWebUnits();
                        break;
                }
                for (FinanceUnit subType : subTypes) {
                    paymentSubTypeCB.addItem(subType);
                }
            }
        }
    }

}
