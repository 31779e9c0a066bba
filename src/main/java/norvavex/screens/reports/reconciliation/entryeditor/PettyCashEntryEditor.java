/*
 * Records petty-cash spending as a list of deletable entries. Each entry is tagged as an expense
 * or a purchase and carries a user, a description and an amount. The controls are built during the
 * superclass constructor and bound to a pending PettyCashEntry. Add stores that entry on the
 * reconciliation, and setting a reconciliation draws a row for each petty-cash entry it already
 * holds.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import norvavex.NorvaVex;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.entries.PettyCashEntry;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

public class PettyCashEntryEditor extends DeletableEntryEditor
{
    private static final String EXPENSE_TOOL_TIP = "An Expense is an item that the business has bought and will then use (for example, a light globe or a roll of paper).";
    private static final String PURCHASE_TOOL_TIP = "A Purchase is an item that has purchased and will then be sold to a customer (for example, bread or milk).";
    /**
     * These are assigned in createControlPanel during the superclass constructor, so they must
     * keep no initializer.
     */
    private JRadioButton expenseButton;
    private JRadioButton purchaseButton;
    private JButton addButton;


    public void setCashdrawerReconciliation(CashdrawerReconciliation recon)
    {
        super.setCashdrawerReconciliation(recon);

        // This runs after super has cleared the rows, so each stored entry appears once.
        for (Iterator it = recon.getPettyCashEntries().iterator(); it.hasNext(); )
            addDeletableEntry((PettyCashEntry) it.next());
    }

    public JComponent createControlPanel()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        // Must be created here, because DeletableEntryEditor's constructor calls this method and
        // then uses the helper.
        controlBindingHelper = new BindingHelper(AutoBinding.UpdateStrategy.READ_WRITE);

        ButtonGroup group = new ButtonGroup();
        expenseButton = new JRadioButton();
        purchaseButton = new JRadioButton();
        // Expense is the default; only the purchase button is bound, and the button group makes
        // the expense button its opposite.
        expenseButton.setSelected(true);
        group.add(expenseButton);
        group.add(purchaseButton);

        //tool tips to the below
        builder.addRow("Expense", expenseButton, EXPENSE_TOOL_TIP);
        builder.addRow("Purchase", purchaseButton, PURCHASE_TOOL_TIP);
        controlBindingHelper.createBinding(PettyCashEntry.Properties.PURCHASE, purchaseButton, "selected" );

        JTextField descriptionField = new JTextField(21);
        Binding descriptionBinding = controlBindingHelper.createBinding(PettyCashEntry.Properties.DESCRIPTION, descriptionField, "text");
        descriptionBinding.setValidator(new NotEmptyValidator());

        // The user list is read once, when the editor is built.
        JComboBox userField = new JComboBox(User.getUsers().toArray());
        controlBindingHelper.createBinding(PettyCashEntry.Properties.USER, userField, "selectedItem");

        builder.addRow("User", userField);
        builder.addRow("Description", descriptionField);

        addValueField("Amount", builder, controlBindingHelper);

        AddAction action = new AddAction();
        controlBindingHelper.addValidatedAction(action);

        addButton = new JButton(action);
        builder.addRow("", addButton);

        return builder.getPanel();
    }

    protected PropertiedObject.Property getKeyProperty()
    {
        return CashdrawerReconciliation.Properties.PETTY_CASH_TOTAL;
    }

    protected AbstractReconciliationEntry createNewEntry()
    {
        PettyCashEntry entry = new PettyCashEntry();
        // New entries start with the current event context's user.
        entry.setUser(NorvaVex.getInstance().getEventContext().getUser());
        return entry;
    }

    public JButton getDefaultButton()
    {
        // Returns the Add button, which is created during construction.
        return addButton;
    }
}
