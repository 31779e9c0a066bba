/*
 * Provides the staff-user administration screen: a searchable table of users with New, Edit and
 * Delete actions built on the shared editable-table base class. The Edit and Delete actions call
 * doEdit and doDelete, which check the logged-in user's rights through canModify and canDelete
 * before handing over to the base class. The New action fills in a default permission group and
 * payrate, shows the editor dialog, and adds the user to the shared event list only if the dialog
 * is confirmed. doDialog keeps the editor panel in step by saving or cancelling it after every
 * dialog. Changes are saved at once through the instant save strategy.
 */
package norvavex.adminkit.state.users.users;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.objectsearch.UserSearchState;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.departments.Department;
import ordermate.database.departments.Payrate;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.queries.users.PermissionGroupQueries;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;

public class UsersSetupState<T extends User> extends AbstractEditableTableState<T> {
    /**
     * Table built in createCentralArea, with the search panel placed above it.
     */
    private PersistentObjectTable<T> gui;
    /**
     * Built once in the constructor and shown again on each refused edit.
     */
    private JDialog accessDeniedDialog;
    private final Class<T> userType;
    private UserEditorPanel userEditorPanel;
    /**
     * Set through setCanEditHeadOfficeUser; while false, canModify refuses every head office user,
     * even for system administrators.
     */
    private boolean canEditHo = false;
    private Action newAction;
    private Action editAction;
    private Action deleteAction;

    public UsersSetupState(Class<T> displayingType, Permission permission) {
        this(displayingType, permission, new UserEditorPanel());
    }

    public UsersSetupState(Class<T> displayingType, Permission permission, ObjectEditor<T> objectEditor) {
        this("Staff Users", permission, displayingType, objectEditor);
    }

    public UsersSetupState(String stateName, Permission permission, Class<T> displayingType, ObjectEditor<T> objectEditor) {
        super(stateName, permission, "View, create and modify users.", objectEditor);
        userType = displayingType;
        // The editor must be a UserEditorPanel; any other ObjectEditor makes this cast throw
        // ClassCastException.
        userEditorPanel = (UserEditorPanel) objectEditor;
        userEditorPanel.setName("userEditorPanel");
        setSmallIcon(IconLoader.get("/ordermate/images/users.png"));
        JOptionPane pane = new JOptionPane("You do not have permission to change this user", JOptionPane.ERROR_MESSAGE);
        accessDeniedDialog = pane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Can not change user");
        setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy());

    }

    public void setCanEditHeadOfficeUser(boolean value) {
        this.canEditHo = value;
    }

    @Override
    protected void createActions() {
        // New is added before the base class adds its own actions, so it comes first in the action
        // list.
        addAction(getNewAction());
        super.createActions();
    }

    @Override
    protected NorvaVexObjectSearch<T> createSearchPanelFactory() {
        // The search works on the User class itself, whatever T is.
        return new UserSearchState(User.class);
    }

    @Override
    protected ObjectEditor<T> createObjectEditor() {
        // Replaces the panel kept by the constructor, so doDialog saves or cancels whichever panel
        // was created last.
        userEditorPanel = new UserEditorPanel<>();
        return userEditorPanel;
    }

    @Override
    protected boolean doEdit(T object) {
        if (!(canModify((User) object))) {
            return false;
        }
        return (super.doEdit(object));
    }

    /**
     * Returns false after showing a message; callers use that result to abort the edit or the
     * delete.
     */
    private boolean canModify(User value) {
        User omUser = LoginState.getInstance().getUser();
        // A non-administrator is refused if they lack the edit permission, or if the target's
        // group level is above their own; with their own level 2 and a target at level 5, 5 > 2
        // and the edit is refused. Equal levels pass.
        if (!omUser.isSystemAdministrator()
                && ((!omUser.hasPermission(getEditUsersPermission()))
                || (value.getCachedPermissionGroup() != null
                && value.getCachedPermissionGroup().getLevel() > omUser.getCachedPermissionGroup().getLevel()))) {
            accessDeniedDialog.setLocationRelativeTo(GuiApp.getAppComplex().getApplicationFrame().getFrame());
            accessDeniedDialog.setVisible(true);
            return false;
        }
        // Checked after the permission test and for every caller, administrators included.
        if (value.isHeadOffice() && !canEditHo) {
            Dialogs.showInfoDialog("Head Office User", "Cannot edit this user. Please edit at Head Office.");
            return false;
        }
        return true;
    }

    /**
     * Checks the delete permission first, then refuses any user who is still clocked on.
     */
    private boolean canDelete(User user) {
        User omUser = LoginState.getInstance().getUser();
        if (!omUser.isSystemAdministrator() && !omUser.hasPermission(getDeleteUsersPermission())) {
            Dialogs.showErrorDialog("Cannot delete user", "You do not have sufficient privileges to delete the user");
            return false;
        }
        if (user.isClockedOn()) {
            Dialogs.showErrorDialog("Cannot delete user!", "This user is currently clocked on.\r\nA user cannot be deleted while still clocked on.");
            return false;
        }
        return true;
    }

    @Override
    protected void doDelete(List<T> toDelete) {
        // Each selected user must pass both checks; the first failure ends the whole delete, so
        // none of the selection is removed.
        for (T user : toDelete) {
            if (!canDelete(user)) {
                return;
            }
            if (!canModify(user)) {
                return;
            }
        }
        super.doDelete(toDelete);
    }

    @Override
    public String getTypeName() {
        return "Staff User";
    }

    @Override
    protected TableStateCentralArea<T> createCentralArea() {
        // Five columns; the permission group column shows the group's display label rather than
        // the group itself.
        ColumnFormat[] columnsPropertyNames = new ColumnFormat[]{
            new PropertyColumnFormat(User.Properties.FIRST_NAME),
            new PropertyColumnFormat(User.Properties.LAST_NAME),
            new PropertyAccessorColumnFormat(User.Properties.PERMISSION_GROUP, PermissionGroup.Properties.DISPLAY_LABEL),
            new PropertyColumnFormat(User.Properties.PAYROLL_ID),
            new PropertyColumnFormat(User.Properties.CARD_ID)
        };

        ColumnTableFormat format = new ColumnTableFormat(columnsPropertyNames);
        gui = new PersistentObjectTable<T>(getObjectList(), format);
        gui.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);
        return gui;
    }

    @Override
    public Class<T> getDisplayingType() {
        return userType;
    }

    @Override
    public Action getNewAction() {
        // Built lazily and cached, so each getter returns the same Action instance on every call.
        if (newAction == null) {
            newAction = new NewAction();
        }
        return newAction;
    }

    @Override
    public Action getEditAction() {
        if (editAction == null) {
            editAction = new EditAction();
        }
        return editAction;
    }

    @Override
    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new DeleteAction();
        }
        return deleteAction;
    }

    /**
     * Enabled according to the edit permission; the login signal is passed so the base action can
     * react to a change of logged-in user.
     */
    protected class EditAction extends PermissibleAction {

        public EditAction() {
            super("Edit", getEditUsersPermission(),
                    (Signal) LoginState.getInstance().login,
                    IconLoader.get("/ordermate/images/edit_icon22.png"),
                    "Edit",
                    GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            T editObj = getCentralArea().getSelectedObject();
            // The boolean result is ignored; a refusal has already shown its own message.
            doEdit(editObj);

        }
    }

    protected class DeleteAction extends PermissibleAction {

        public DeleteAction() {
            super("Delete", getDeleteUsersPermission(),
                    (Signal) LoginState.getInstance().login,
                    IconLoader.get("/ordermate/images/delete_icon22.png"),
                    "Delete",
                    GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<T> selected;

            selected = getCentralArea().getAllSelectedObjects();
            // Passes every selected row, so a single failing user stops the delete for all of
            // them.
            doDelete(selected);

        }
    }

    protected class NewAction extends PermissibleAction {

        public NewAction() {
            super("New", getAddUserPermission(),
                    (Signal) LoginState.getInstance().login,
                    IconLoader.get("/ordermate/images/new_icon22.png"),
                    "Create New",
                    GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            T newObj = createNewObject();
            // Both defaults are set before the dialog opens; either one throws
            // IllegalStateException if the database has no group or department, and then no dialog
            // appears.
            setDefaultPermissionGroup(newObj);
            setDefaultDepartment(newObj);
            if (doDialog(newObj)) {
                EventList<T> objectList = getObjectList();
                // The Glazed Lists event list is shared, so the add is made under its write lock;
                // the finally block releases the lock even if listeners throw.
                objectList.getReadWriteLock().writeLock().lock();
                try {
                    objectList.add(newObj);
                } finally {
                    objectList.getReadWriteLock().writeLock().unlock();
                }
            }
        }

        private void setDefaultDepartment(T newObj) {
            Department defaultDept = DepartmentQueries.getFirstDepartment();
            if (defaultDept == null) {
                throw new IllegalStateException("System does not have any departments to assign payrates to!");
            }
            // The new user starts with exactly one payrate, tied to the first department the query
            // returns.
            Payrate defaultPayrate = new Payrate(newObj, defaultDept);
            newObj.addPayrate(defaultPayrate);
        }

        private void setDefaultPermissionGroup(T newObj) {
            PermissionGroup defaultPg = PermissionGroupQueries.getDefaultPermissionGroup();
            if (defaultPg == null) {
                throw new IllegalStateException("System does not have a permission group!");
            }
            newObj.setPermissionGroup(defaultPg);
        }
    }

    @Override
    protected boolean doDialog(T object) {
        // True means the dialog was confirmed; the editor panel is then saved and the edit
        // reported, otherwise its pending changes are cancelled.
        boolean result = super.doDialog(object);
        if (result == false) {
            userEditorPanel.cancel();
        } else {
            userEditorPanel.save();
            gotObjectEdited(object);
        }
        return result;
    }

    /**
     * Protected so a subclass can require different permissions for the three actions.
     */
    protected Permission getAddUserPermission() {
        return AllPermissions.ADD_USERS;
    }

    protected Permission getDeleteUsersPermission() {
        return AllPermissions.DELETE_USERS;
    }

    protected Permission getEditUsersPermission() {
        return AllPermissions.EDIT_USERS;
    }
}
