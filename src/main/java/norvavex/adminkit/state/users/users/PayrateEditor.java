package norvavex.adminkit.state.users.users;

import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.adminkit.fieldpanels.PriceFieldPanel;
import norvavex.adminkit.types.PriceFieldType;

import ordermate.database.departments.Department;
import ordermate.database.departments.Payrate;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;

/**
 * Editor to add a new Pay Rate to the PayrateTable
 * 
 */

public class PayrateEditor extends JPanel {

    private User currentUser;
    private JComboBox deptCombo;
    private ComboBoxModel deptComboModel;
    private PriceFieldPanel payRate;
    /**
     * Backs the department combo box; setupEditor replaces its contents each time, so the full
     * department list loaded here only shows before the first setup.
     */
    private EventList<Department> allDeptList = GlazedLists.eventList(DepartmentQueries.getAllDepartments());
    
    public PayrateEditor() {
        payRate = new PriceFieldPanel(null);
        payRate.setFieldType(new PriceFieldType(0, Double.MAX_VALUE, 0.00));
        payRate.setName("payRate");
        // The model reads allDeptList directly, so clearing and refilling the list in setupEditor
        // changes the combo box's choices without rebuilding it.
        deptComboModel = new EventComboBoxModel(allDeptList);
        deptCombo = new JComboBox(deptComboModel);
        // Selecting index 0 needs at least one department in the list.
        if (deptCombo.getItemCount() > 0) {
            deptCombo.setSelectedIndex(0);
        }
        FieldPanelBuilder builder = new FieldPanelBuilder(5);
        builder.addRow("Department", deptCombo);
        builder.addRow("Pay Rate", payRate);
        add(builder.getPanel());
    }

    /**
     * Setup the fields to edit a new Payrate
     * @param parent User for which the payrate has to be added
     * @param unselectedDepartments List of all the dept that doesnt have a payrate for the user
     */
    public void setupEditor(User parent, List<Department> unselectedDepartments) {
        currentUser = parent;
        payRate.setValue(Price.ZERO_DOLLAR);
        allDeptList.clear();
        allDeptList.addAll(unselectedDepartments);
        // Reselect the first entry after the refill; the caller shows the editor only when the
        // list is non-empty, so index 0 exists.
        deptCombo.setSelectedIndex(0);
    }
    
    public Payrate getPayRate() {
        Payrate rate = new Payrate(currentUser, (Department) deptCombo.getSelectedItem());
        // The value is passed through its string form to parse it into a Price.
        rate.setPayRate(Price.parsePrice(payRate.getValue().toString()));
        return rate;
    }
}
