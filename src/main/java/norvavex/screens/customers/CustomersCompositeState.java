package norvavex.screens.customers;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

/**
 * The customers tabs: the customer list, loyalty points and loyalty functions.
 */
public class CustomersCompositeState extends CompositeGuiState {

    private final CustomersState customersState = new CustomersState();

    public CustomersCompositeState() {
        super("Customers", AllPermissions.CUSTOMER_ADMIN, "View and manage your customers.");
        addTabbedSubState(customersState);
        addTabbedSubState(new LoyaltyPointsState());
        addTabbedSubState(new CustomerLoyaltyFunctionsState());
    }

    public CustomersState getCustomersState() {
        return customersState;
    }
}
