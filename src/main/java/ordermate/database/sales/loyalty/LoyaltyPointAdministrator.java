package ordermate.database.sales.loyalty;

import java.util.Date;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.EventContext;
import ordermate.database.sales.Account;
import ordermate.database.sales.Customer;

/** Records changes to customers' loyalty points. */
public final class LoyaltyPointAdministrator {

    private static final LoyaltyPointAdministrator INSTANCE = new LoyaltyPointAdministrator();

    private LoyaltyPointAdministrator() {
    }

    public static LoyaltyPointAdministrator getInstance() {
        return INSTANCE;
    }

    /**
     * Records points given to (or taken from) a saved customer outside a sale, e.g. a balance
     * brought in from another system; the customer's balance already holds them.
     */
    public void createAdjustingTransaction(Customer customer, int points, Account account, EventContext context) {
        PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO sales_loyalty_transaction"
                + " (fk_sales_customer, fk_sales_account, points, transaction_type, creation_time, fk_user, fk_terminal, mod_count)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, 0)",
                new Object[] {customer.getID(), account == null ? null : account.getID(), points, "ADJUSTMENT", new Date(),
                        context == null || context.getUser() == null ? null : context.getUser().getID(),
                        context == null || context.getTerminal() == null ? null : context.getTerminal().getID()});
    }
}
