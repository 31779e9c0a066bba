/*
 * Collects the people a report schedule is emailed to and writes them onto the
 * ReportConfigSchedule at the end of the wizard. Users can be chosen in a table of active users
 * that have an email address. Extra addresses can be typed into a comma-separated text field. No
 * step follows this one, and it accepts an empty set of recipients.
 */
package norvavex.screens.setup.configuration.report.config.schedule.wizard;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.wizard.AbstractWizardState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.users.User;
import ordermate.reports.table.PropertyColumnFormat;

public class ReportConfigScheduleRecipientsWizardState extends AbstractWizardState {

    private PersistentObjectTable<User> table;
    private JLabel customInputInstruction;
    private JTextField customInput;

    public ReportConfigScheduleRecipientsWizardState() {
        // Null means no state follows; this is the last step.
        super(null);
    }

    @Override
    public JPanel initCentralContent() {

        JPanel toReturn = new JPanel(new BorderLayout());

        initComponents();

        JPanel customInputWrapper = new JPanel(new BorderLayout());
        customInputWrapper.add(customInputInstruction, BorderLayout.NORTH);
        customInputWrapper.add(customInput, BorderLayout.SOUTH);

        // The user table sits above the instruction label and the free-text address field.
        toReturn.add(table, BorderLayout.NORTH);
        toReturn.add(customInputWrapper, BorderLayout.SOUTH);

        return toReturn;
    }

    private void initComponents() {

        initTable();

        customInputInstruction = new JLabel("Or enter additional email addresses below (comma separated).");
        customInputInstruction.setBorder(new EmptyBorder(2, 2, 2, 2));

        customInput = new JTextField();
        customInput.setToolTipText("Example: \"alex@mail.example, sam@mail.example\"");
    }

    private void initTable() {

        ColumnTableFormat format = new ColumnTableFormat();

        format.addColumn(new PropertyColumnFormat<User>(User.Properties.NAME));
        format.addColumn(new PropertyColumnFormat<User>(User.Properties.EMAIL));

        table = new PersistentObjectTable<User>(getTableContents(), format);
        table.setPreferredSize(new Dimension(450, 140));
    }

    private EventList<User> getTableContents() {

        // Only active users whose EMAIL property is not null are listed, so every row can receive
        // mail.
        List<User> users = PersistenceManager.getObjectList(User.class, Query.select(User.class).active(User.class).not().isNull(User.Properties.EMAIL).toString());
        return GlazedLists.eventList(users);
    }

    @Override
    public String getInstructionText() {
        return "Who would you like to send this report to?";
    }

    @Override
    public String getTitleBarText() {
        return "Set your recipients";
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean prepareForStateChange(PersistentObject object) {

        // Retrieve the selected users.
        List<User> selectedUsers = table.getAllSelectedObjects();
        List<String> emails = new ArrayList<String>();

        // If the user has entered custom addresses, split the string into a list separated by commas
        String custom = customInput.getText();
        // When the field is blank, setEmailList is not called, so any email list already on the
        // object is kept.
        if (custom != null && !custom.isEmpty()) {

            List<String> customEmails = StringUtils.splitToList(custom, ",");

            // Trim whitespace if necessary
            for (String email : customEmails) {
                emails.add(email.trim());
            }

            ((ReportConfigSchedule) object).setEmailList(emails);
        }

        // No use validating because recipients list could be empty!
        ((ReportConfigSchedule) object).setUserList(selectedUsers);
        return true;
    }

    @Override
    public void prepareForReturn(PersistentObject object) {
        // Not required, as there is nothing to unlink.
    }
}
