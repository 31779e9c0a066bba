package norvavex.screens.customers;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.OrderMate;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.sales.loyalty.LoyaltyPointAdministrator;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Customers' loyalty point balances; a selected customer's balance can be adjusted, which is
 * recorded as an adjusting loyalty transaction.
 */
public class LoyaltyPointsState extends AbstractTableState<Customer> {

    public LoyaltyPointsState() {
        super("Loyalty Points", AllPermissions.CUSTOMER_ADMIN, "View and adjust customers' loyalty points");
    }

    @Override
    protected void init() {
        if (initCalled) {
            return;
        }
        super.init();
        addSelectionDependentAction(new AdjustPointsAction());
    }

    @Override
    protected NorvaVexObjectSearch<Customer> createSearchPanelFactory() {
        return new CustomerSearcherGui(GlazedLists.eventList(CustomerCategory.getAllCategories()), null, false);
    }

    @Override
    protected TableStateCentralArea<Customer> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat(CustomerSearcherGui.DEFAULT_TABLE_FORMAT.getColumns());
        format.addColumn(new PropertyColumnFormat("Loyalty Points", Customer.Properties.LOYALTY_POINTS));
        return new PersistentObjectTable<Customer>(getObjectList(), format);
    }

    @Override
    protected Class<Customer> getDisplayingType() {
        return Customer.class;
    }

    /**
     * Adds (or with a negative number takes) points to the selected customer.
     */
    static void adjustPoints(Customer customer, int points) {
        customer.setLoyaltyPoints(customer.getLoyaltyPoints() + points);
        customer.save();
        EventContext context = new EventContext(Terminal.getServerMateTerminal(), GuiApp.getAppComplex().getApplicationSecurity().getUser());
        LoyaltyPointAdministrator.getInstance().createAdjustingTransaction(customer, points, null, context);
    }

    private class AdjustPointsAction extends BasicAction {
        AdjustPointsAction() {
            super("Adjust Points", IconLoader.get("/ordermate/images/edit_icon22.png"), "Add or remove loyalty points of the selected customer");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Customer customer = getCentralArea().getSelectedObject();
            if (customer == null) {
                return;
            }
            String input = JOptionPane.showInputDialog(getScreenPanel(), customer.getName() + " has " + customer.getLoyaltyPoints()
                    + " points.\nPoints to add (negative to remove):", "Adjust Loyalty Points", JOptionPane.QUESTION_MESSAGE);
            if (input == null || input.trim().isEmpty()) {
                return;
            }
            int points;
            try {
                points = Integer.parseInt(input.trim());
            } catch (NumberFormatException ex) {
                Dialogs.showErrorDialog("Adjust Loyalty Points", "'" + input + "' is not a whole number of points.");
                return;
            }
            if (points == 0) {
                return;
            }
            try {
                adjustPoints(customer, points);
            } catch (RuntimeException ex) {
                OrderMate.LOG.error("Could not adjust loyalty points of " + customer, ex);
                Dialogs.showErrorDialog("Adjust Loyalty Points", "Could not adjust the points: " + ex.getMessage());
            }
            refresh();
        }
    }
}
