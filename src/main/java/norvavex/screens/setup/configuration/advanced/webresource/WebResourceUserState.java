/*
 * Table screen that lists web resource users sorted by group then label, with an editor form, a
 * search panel and two extra actions. Clone copies the selected user and its resource links into a
 * new user that is saved at once; Generate User checks for an existing default user and otherwise
 * asks the integration processor for a default password, then reports the outcome in a dialog.
 * Both actions end by refreshing the list. The overridden factory methods supply the editor, the
 * new-object template, the search and the table for the inherited screen.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.webresource.WebResourceUser;
import ordermate.database.config.webresource.WebResourceUserLink;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.integration.eftpos.adyen.AdyenIntegrationProcessor;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class WebResourceUserState extends AbstractEditableTableState<WebResourceUser> {

    public WebResourceUserState() {
        // Registered as selection-dependent; doClone also returns early if no user is selected.
        AbstractAction cloneAction = new AbstractAction("Clone", IconLoader.get("/norvavex/images/copy.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClone(getCentralArea().getSelectedObject());
            }
        };

        AbstractAction generateUserAction = new AbstractAction("Generate User", IconLoader.get("/norvavex/images/copy.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doGenerateUser();
            }
        };

        addSelectionDependentAction(cloneAction);
        addAction(generateUserAction);
    }

    private void doClone(WebResourceUser user) {
        if (user == null) {
            return;
        }

        // The clone's label is the source label plus " (Copy)".
        WebResourceUser newUser = new WebResourceUser(user.getLabel() + " (Copy)");
        // Appends the last four digits of the current time in milliseconds; a time ending in 98765
        // adds "8765", and one ending in 0042 adds only "42".
        newUser.setUsername(user.getUsername() + (System.currentTimeMillis() % 10000));
        // Password, state and group are copied; last access is not, so the clone shows "Never".
        newUser.setPassword(user.getPassword());
        newUser.setSystemState(user.getSystemState());
        newUser.setGroup(user.getGroup());
        for (WebResourceUserLink link : user.getLinks()) {
            // Each new link points to the same resource but to the new user, so the source user's
            // links are left unchanged.
            WebResourceUserLink newLink = new WebResourceUserLink(link.getResource(), newUser);
            newUser.getLinks().add(newLink);
        }
        // Saved directly rather than through the editor; refresh then reloads the table so the
        // copy appears.
        newUser.save();
        refresh();

    }

    /*
     * set up redback user 
     */

    private void doGenerateUser() {
        String defaultUserString;

        //set up user in here.
        WebResourceUser existingDefaultUser = WebResourceUser.getExistingDefaultUser();
        // If a default user already exists, only a message is shown and no password is requested.
        if (existingDefaultUser == null) {
            String pwd = AdyenIntegrationProcessor.getInstance().getDefaultUserPwdFromGreenBack();
            // The branches depend only on the returned password: longer than 8 characters shows a
            // fixed message, 8 or fewer shows the login details, null shows the failure message;
            // for example a 6-character password is displayed in full.
            if (pwd != null && pwd.length() > 8) {
                defaultUserString = "user has been generated in GreenBack";
            } else if (pwd != null && pwd.length() <= 8) {
                long redbackId = SystemCurrentInfo.getInstance().getRedbackId();
                // The username is the system id followed by a fixed suffix, so an id of 42 gives a
                // name starting "42_pos".
                String email = redbackId + "_pos@vendor.example";
                defaultUserString = "";
                defaultUserString += " User Name: \n" + email;
                defaultUserString += "\nPassword: \n" + pwd;
            } else {
                defaultUserString = "generate user in redback failed";
            }

        } else {
            defaultUserString = "user has been generated in norvavex";
        }

        // The dialog is shown on every branch, including failure.
        new NorvaVexGuiHandler().displayOkDialog("Default User Details ", defaultUserString);
        refresh();
    }

    @Override
    protected ObjectEditor<WebResourceUser> createObjectEditor() {
        return new WebResourceUserEditor();
    }

    @Override
    protected WebResourceUser createNewObject() {
        // New users start with only the label "New User"; the editor fills the remaining fields.
        WebResourceUser newUser = new WebResourceUser("New User");
        return newUser;
    }

    @Override
    public String getTypeName() {
        return "Web Resource User";
    }

    @Override
    protected NorvaVexObjectSearch<WebResourceUser> createSearchPanelFactory() {
        PropertySearcher<WebResourceUser> searcher = new PropertySearcher<WebResourceUser>(WebResourceUser.class) {

            @Override
            protected ObjectQuery getBaseQuery() {
                // Sorting by group and then label keeps each group's users together in the
                // results.
                return Query.select(WebResourceUser.class).
                        orderBy(WebResourceUser.Properties.GROUP).
                        orderBy(WebResourceUser.Properties.LABEL);
            }
        };
        // The search starts with an empty result list.
        ObjectPropertySearch<WebResourceUser> search = new ObjectPropertySearch(WebResourceUser.class, searcher, new BasicEventList());
        return search;
    }

    @Override
    protected TableStateCentralArea<WebResourceUser> createCentralArea() {
        ColumnFormat[] cols = new ColumnFormat[]{
                    new PropertyColumnFormat(WebResourceUser.Properties.GROUP),
                    new PropertyColumnFormat(WebResourceUser.Properties.LABEL),
                    new PropertyColumnFormat(WebResourceUser.Properties.LAST_ACCESSED),
                    new PropertyColumnFormat(WebResourceUser.Properties.SYSTEM_STATE),
                    new PropertyColumnFormat(WebResourceUser.Properties.USERNAME),
                };
        ColumnTableFormat format = new ColumnTableFormat(cols);
        // The table is backed by the inherited object list, showing group, label, last access,
        // state and username in that order.
        PersistentObjectTable<WebResourceUser> table = new PersistentObjectTable<WebResourceUser>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class getDisplayingType() {
        return WebResourceUser.class;
    }
}
