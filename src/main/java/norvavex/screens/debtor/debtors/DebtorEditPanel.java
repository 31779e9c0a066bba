/*
 * Editor form for a debtor with a required name, a credit limit entered as price text, a
 * note-required checkbox, a required group combo and a button that picks a linked customer through
 * a search dialog. The customer is kept in a field rather than bound: setObject seeds it and the
 * button label from the debtor, actionPerformed changes it, and saveObject attaches it after the
 * bound fields are saved. refresh reloads the group and category lists in place so the combo and
 * the search dialog see current entries.
 */
package norvavex.screens.debtor.debtors;

import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.search.objectsearch.CustomerSearcherGui;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.finance.debtors.implementation.CustomerDebtor;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.converter.PriceToStringConverter;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class DebtorEditPanel extends AbstractObjectEditor<AbstractDebtor> implements ActionListener {

    /**
     * Backs the group combo and gives new debtors their default group; refresh updates it in place
     * so the combo model stays attached to the same list.
     */
    private EventList<DebtorGroup> debtorGroups = GlazedLists.eventList(DebtorGroup.getAllDebtorGroups());
    private JButton customerButton;
    private AbstractSearchDialog customerSearchDialog;
    /**
     * Customer chosen for the debtor, held outside the bindings; null means none.
     */
    private Customer customer;
    private EventList customerCategories = GlazedLists.eventList(CustomerCategory.getAllCategories());

    public DebtorEditPanel() {
        super();

        JTextField name = new JTextField(20);
        Binding nameBinding = getBindings().createBinding(AbstractDebtor.Properties.LABEL, name, "text");
        nameBinding.setValidator(new NotEmptyValidator());

        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Name", name);

        JTextField creditLimit = new JTextField(20);
        Binding creditLimitBinding = getBindings().createBinding(AbstractDebtor.Properties.CREDIT_LIMIT, creditLimit, "text");
        // The converter turns the bound price into text and back, using Price.DEFAULT_ROUND_AMOUNT
        // for rounding.
        creditLimitBinding.setConverter(new PriceToStringConverter(Price.DEFAULT_ROUND_AMOUNT));
        builder.addRow("Credit Limit", creditLimit);

        JCheckBox requiresNote = setupCheckBox(AbstractDebtor.Properties.NOTE_REQUIRED);

        builder.addRow("Invoice requires note", requiresNote);

        JComboBox groupBox = this.<DebtorGroup>setupComboBox(AbstractDebtor.Properties.GROUP, new EventComboBoxModel(debtorGroups), new NotEmptyValidator());

        builder.addRow("Group", groupBox);

        customerButton = new JButton();
        customerButton.addActionListener(this);

        builder.addRow("Customer", customerButton);

        // Built once and reused for every customer pick; its searcher works over
        // customerCategories, which refresh keeps current.
        this.customerSearchDialog = new SingleSearchDialog<Customer>(
                new CustomerSearcherGui(customerCategories),
                CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", null);

        add(builder.getPanel());
    }

    @Override
    public void refresh() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(customerCategories, CustomerCategory.getAllCategories());
        NorvaVexAdminGuiUtils.getInstance().refreshList(debtorGroups, DebtorGroup.getAllDebtorGroups());
    }

    @Override
    public void saveObject() {
        // Bound fields are saved first. When the debtor can take a customer, addCustomer returns
        // the debtor to keep, which is rebound so the editor shows that object.
        super.saveObject();
        AbstractDebtor debtor = getObject();
        if (debtor.canAddCustomer()) {
            debtor = debtor.addCustomer(customer);
            getBindings().setObject(debtor);
        }
    }

    @Override
    public void setObject(AbstractDebtor toDebtor) {
        // A new, unsaved debtor with no group gets the first group in the list, so the required
        // combo starts with a value; nothing is set when no groups exist.
        if (toDebtor.isPersistent() == false && toDebtor.getGroup() == null && debtorGroups.isEmpty() == false) {
            toDebtor.setGroup(debtorGroups.get(0));
        }

        // Re-enabled on each call because an earlier debtor may have left the button disabled.
        customerButton.setEnabled(true);
        if (toDebtor instanceof CustomerDebtor) {
            this.customer = ((CustomerDebtor) toDebtor).getCustomer();
            this.customerButton.setText(this.customer.getName());
        } else {
            if (toDebtor.canAddCustomer()) {
                this.customer = null;
                this.customerButton.setText("None");
            } else {
                // The customer field is not reset here, but saveObject reads it only when
                // canAddCustomer is true.
                this.customerButton.setText("None");
                this.customerButton.setEnabled(false);
            }
        }
        // Called last so the bindings load the debtor after any default group has been set.
        super.setObject(toDebtor);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(customerButton)) {
            Customer selected = (Customer) customerSearchDialog.doDialog(NorvaVex.getApplicationFrame());
            // Cancelling keeps the current customer; a confirmed empty selection clears it and
            // shows None.
            if (customerSearchDialog.wasCancelled()) {
                return;
            }
            if (selected == null) {
                customer = null;
                customerButton.setText("None");
            } else {
                customer = selected;
                customerButton.setText(selected.getName());
            }

        }
    }
}
