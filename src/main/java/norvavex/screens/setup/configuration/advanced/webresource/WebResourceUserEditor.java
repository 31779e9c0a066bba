/*
 * Builds the form for editing one web resource user: an editable group combo, label, username,
 * password, state, a read-only last-access label, and below them the resource-link table from
 * WebResourceUserLinkEditor. Each setObject call reloads the group choices from the groups already
 * stored, shows the last access time, hands the user to the link editor, and then lets the
 * superclass bind the fields.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.GlazedLists;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.config.webresource.WebResourceUser;
import ordermate.database.dbconstants.SystemState;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class WebResourceUserEditor extends AbstractObjectEditor<WebResourceUser> {

    /**
     * Refilled on every setObject, so the group combo always suggests the groups currently saved
     * in the database.
     */
    private DefaultComboBoxModel groupModel;
    private JLabel lastAccess;
    private WebResourceUserLinkEditor linkEditor;

    public WebResourceUserEditor() {
        setupComponents();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        groupModel = new DefaultComboBoxModel();
        JComboBox box = setupComboBox(WebResourceUser.Properties.GROUP,groupModel,new NotEmptyValidator());
        // Editable so a new group name can be typed as well as picked; NotEmptyValidator still
        // requires some value.
        box.setEditable(true);
        builder.addRow("Group", box, "Can be any group to help identify this user.");
        JTextField field = setupTextField(WebResourceUser.Properties.LABEL, 10);
        builder.addRow("Label", field,"The general label of this user. This is not the Username.");
        field = setupTextField(WebResourceUser.Properties.USERNAME, 10,new NotEmptyValidator());
        builder.addRow("User Name", field, "This is a unique identifier of the user amongst other users. This is what is passed to the webservice.");
        field = setupPasswordField(WebResourceUser.Properties.PASSWORD, 10);
        builder.addRow("Password", field, "The password for this user.");
        box = setupComboBox(WebResourceUser.Properties.SYSTEM_STATE, GlazedLists.eventList(SystemState.defaultEditableSystemStates.values()));
        builder.addRow("State", box, "The ACTIVE or INACTIVE state for this user.");
        // Display only and not bound to a property; setObject rewrites its text for each user.
        lastAccess = new JLabel("Never");
        builder.addRow("Last Accessed", lastAccess);

        add(builder.getPanel());
        // getComponent builds the link panel on first call, which must happen before setObject
        // reaches the link editor's refresh.
        linkEditor = new WebResourceUserLinkEditor();
        add(linkEditor.getComponent());
    }

    @Override
    public void setObject(WebResourceUser user) {
        // Runs on every setObject; each result row's first column is one distinct group, and with
        // no rows the combo is simply left empty.
        Object[][] values = PersistenceManager.getPersistenceDelegate().executeQuery("SELECT DISTINCT config_web_resource_user.resource_group FROM config_web_resource_user", null);
	groupModel.removeAllElements();
	for(Object[] nextPiece : values) {
	    groupModel.addElement(nextPiece[0]);
	}
        
        // A null user and a user never accessed both show "Never"; otherwise the date uses the
        // default locale's date-time style.
        Date lastAccessed = user!=null&&user.getLastAccessed()!=null ? user.getLastAccessed() : null;
        lastAccess.setText(lastAccessed==null ? "Never" : DateFormat.getDateTimeInstance().format(lastAccessed));
        // A null user clears the link table before the superclass binds the fields.
        linkEditor.setObject(user);
        super.setObject(user);
    }
}
