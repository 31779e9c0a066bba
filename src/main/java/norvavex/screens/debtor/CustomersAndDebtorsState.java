/*
 * Groups the debtor, debtor sales, debtor group, customer and customer category screens as
 * sub-states under one entry, and reports debtor changes to the system through doCheckUpdate.
 */
package norvavex.screens.debtor;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.customers.CustomerCategoryState;
import norvavex.screens.customers.CustomersCompositeState;
import norvavex.screens.customers.CustomersState;
import norvavex.screens.debtor.debtorgroups.DebtorGroupState;
import norvavex.screens.debtor.debtors.DebtorsState;
import norvavex.screens.debtor.debtorsales.DebtorSalesState;

import ordermate.database.misc.SystemCurrentInfo;

public class CustomersAndDebtorsState extends BasicNorvaVexState {

    private DebtorsState debtorState = new DebtorsState();
    private DebtorGroupState debtorGroupState;
    private DebtorSalesState debtorSalesState;
    private final CustomersCompositeState customersState;

    public CustomersAndDebtorsState() {
        super("Customers and Debtors", null,"View,edit and report on customers and debtors");
        addSubState(debtorState);
        // debtorSalesState is created here and added as a sub-state.
        debtorSalesState = new DebtorSalesState();
        addSubState(debtorSalesState);
        debtorGroupState = new DebtorGroupState();
        addSubState(debtorGroupState);
        customersState = new CustomersCompositeState();
        addSubState(customersState);
        CustomerCategoryState customerCategoryState = new CustomerCategoryState();
        addSubState(customerCategoryState);
    }

    public boolean doCheckUpdate() {
        // The || short-circuits, so debtorGroupState is polled only when debtorState reports no
        // change; a change in either records a system update.
        if (debtorState.checkUpdate() || debtorGroupState.checkUpdate()) {
            SystemCurrentInfo.setUpdate("Debtor State Changed");
        }
        // Always returns false, so callers learn of a change only through SystemCurrentInfo.
        return false;
    }

    public CustomersState getCustomersState() {
        // Unwraps the plain customers state from the composite sub-state.
        return customersState.getCustomersState();
    }
}
