/*
 * Runs the GL account setup screen: it owns the account list, hands it to GLAccountSetupPanel, and
 * reloads it from persistence on refresh. Changes reach the save strategy in three ways: table
 * edits arrive through the panel's tableEdited signal, dialog edits through showDialog, and
 * deletes through doDeleteAction. After a save, the cached accounting configuration is cleared.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.state.ActionFactory;
import norvavex.components.EditorDialog;
import norvavex.components.strategy.StrategySaveCancelListener;

import ordermate.OrderMate;
import ordermate.database.integration.accounting.settings.AccountingClassType;
import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.users.AllPermissions;

/**
 * State that manages the setting up of the GLAccounts.
 */
public class GLAccountSetupState extends BaseGLAccountNorvaVexState<GLAccount> implements StrategySaveCancelListener {

    private GLAccountSetupPanel glAccountPanel;
    /**
     * The one list instance shared with the panel; refresh passes this same instance to
     * refreshList, and the panel's filtered view keeps following it.
     */
    private EventList<GLAccount> glAccountList = new BasicEventList<GLAccount>();
    private EditorDialog editorDialog;
    private GLAccountSetupEditor editor;

    public GLAccountSetupState() {
	super("GL Account Setup", AllPermissions.CONFIG_INTEGRATIONS, "Allows configuring the accounting gl codes.");
	// The panel has to exist before addActions, which reaches into its table.
	glAccountPanel = new GLAccountSetupPanel(glAccountList);
	glAccountPanel.tableEdited.connect(this, "tableEdited");
	setScreenPanel(glAccountPanel);
	addActions();
	editor = new GLAccountSetupEditor();
	editorDialog = new EditorDialog("GL Account", editor);

	// hook in the save strategy.
	getSaveStrategy().addSaveCancelListener(this);

	// new action
	addAction(ActionFactory.createPermissibleNewAction(this, AllPermissions.CONFIG_INTEGRATIONS));
    }

    private void addActions() {
	glAccountPanel.getTable().addSelectionDependentAction(getDeleteAction());
	glAccountPanel.getTable().addSelectionDependentAction(getEditAction());
    }

    @Override
    public void refresh() {
	super.refresh();
	// Reloads every GLAccount from a plain select over the class.
	NorvaVexAdminGuiUtils.getInstance().refreshList(glAccountList,
		PersistenceManager.getObjectList(GLAccount.class, Query.select(GLAccount.class).toString()));
    }

    /**
     * Marks an edited GL Account as needing saving.
     */
    public void tableEdited(Object object) {
	getSaveStrategy().objectNeedsSaving((GLAccount) object);
    }

    /**
     * Loads the account into the editor and shows it modally. On OK, the editor's values are
     * written back, the resulting object is marked for saving and put in place of the original in
     * the list. On cancel, the editor's changes are reverted. Returns whether OK was clicked.
     */
    private boolean showDialog(GLAccount glAccount) {
	editor.setObject(glAccount);

	if (editorDialog.doModal()) {
	    editor.saveObject();

	    GLAccount toSave = editor.getObject();
	    try {
		tableEdited(toSave);
		GlazedListUtils.replace(glAccountList, glAccount, toSave);
	    } catch (Exception ex) {
		OrderMate.LOG.error("Could not save GL Account: " + toSave, ex);
	    }

	} else {
	    editor.revertObject();
	}
	return editorDialog.getOkClicked();
    }

    @Override
    public void preSave() {

    }

    @Override
    public void preCancel() {

    }

    @Override
    public void postSave() {
	// Clears the cached accounting configuration so later reads pick up the saved accounts.
	BaseAccountingConfiguration.getInstance().clearCache();
    }

    @Override
    public void doNewAction() {
	// New accounts default to type OTHER and exported; the dialog has already marked the account
	// for saving before it is added to the list.
	GLAccount newGLAccount = new GLAccount();
	newGLAccount.setType(AccountingClassType.OTHER);
	newGLAccount.setExported(true);
	if (showDialog(newGLAccount)) {
	    glAccountList.add(editor.getObject());
	}
    }

    @Override
    public void doEditAction() {
	showDialog(glAccountPanel.getSelected());
    }

    @Override
    public void doDeleteAction() {
	// The selection is read for the delete mark before the row leaves the list; removing it first
	// could change what getSelected returns.
	getSaveStrategy().objectNeedsDeleting(glAccountPanel.getSelected());
	glAccountList.remove(glAccountPanel.getSelected());
    }
}
