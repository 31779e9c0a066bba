package norvavex.screens.customers;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

/**
 * Loyalty functions over many customers at once: give points to every customer of a category,
 * or reset every customer's points to zero. Each change is recorded as an adjusting loyalty
 * transaction.
 */
public class CustomerLoyaltyFunctionsState extends BasicNorvaVexState {

    private JComboBox categoryCombo;
    private JSpinner pointsSpinner;
    private boolean initCalled = false;

    public CustomerLoyaltyFunctionsState() {
        super("Customer Loyalty Functions", AllPermissions.CUSTOMER_ADMIN, "Give or reset loyalty points for many customers");
    }

    @Override
    protected void init() {
        if (initCalled) {
            return;
        }
        super.init();
        categoryCombo = new JComboBox();
        categoryCombo.setName("categoryCombo");
        pointsSpinner = new JSpinner(new SpinnerNumberModel(0, -100000, 100000, 1));
        pointsSpinner.setName("pointsSpinner");
        JButton give = new JButton("Give Points");
        give.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                givePointsToCategory();
            }
        });
        JButton reset = new JButton("Reset All Points");
        reset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resetAllPoints();
            }
        });
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Customer Category", categoryCombo);
        builder.addRow("Points", pointsSpinner);
        builder.addRow("", give);
        builder.addRow("All Customers", reset);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(builder.getPanel(), BorderLayout.NORTH);
        setScreenPanel(panel);
        initCalled = true;
    }

    @Override
    protected void onStart() {
        init();
        refresh();
        super.onStart();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (categoryCombo != null) {
            categoryCombo.removeAllItems();
            for (CustomerCategory category : CustomerCategory.getAllCategories()) {
                categoryCombo.addItem(category);
            }
        }
    }

    private List<Customer> getCustomers() {
        return PersistenceManager.getObjectList(Customer.class, Query.select(Customer.class).active(Customer.class).toString());
    }

    private void givePointsToCategory() {
        final CustomerCategory category = (CustomerCategory) categoryCombo.getSelectedItem();
        final int points = ((Number) pointsSpinner.getValue()).intValue();
        if (category == null || points == 0) {
            Dialogs.showMessageDialog("Give Points", "Choose a category and a number of points other than zero.");
            return;
        }
        if (!Dialogs.showChoiceDialog("Give Points", "Give " + points + " points to every customer in " + category.getLabel() + "?")) {
            return;
        }
        List<Customer> chosen = new ArrayList<Customer>();
        for (Customer customer : getCustomers()) {
            if (category.equals(customer.getCategory())) {
                chosen.add(customer);
            }
        }
        adjust(chosen, points, false);
    }

    private void resetAllPoints() {
        if (!Dialogs.showChoiceDialog("Reset Points", "Set the loyalty points of every customer to zero?")) {
            return;
        }
        List<Customer> withPoints = new ArrayList<Customer>();
        for (Customer customer : getCustomers()) {
            if (customer.getLoyaltyPoints() != 0) {
                withPoints.add(customer);
            }
        }
        adjust(withPoints, 0, true);
    }

    /**
     * Adds the points to each customer, or with reset takes away each one's whole balance.
     */
    private void adjust(final List<Customer> customers, final int points, final boolean reset) {
        Dialogs.showProgressDialog(new AbstractTask() {
            @Override
            public String getName() {
                return "Adjusting loyalty points...";
            }

            @Override
            protected int getTotalSubTasks() {
                return customers.size();
            }

            @Override
            protected void performTask() throws Exception {
                for (Customer customer : customers) {
                    LoyaltyPointsState.adjustPoints(customer, reset ? -customer.getLoyaltyPoints() : points);
                    emitProgress();
                }
            }
        });
        Dialogs.showInfoDialog("Loyalty Points", customers.size() + " customers adjusted.");
    }
}
