/*
 * Builds a SwingX tree table that mirrors the application's state hierarchy, with one row per
 * state showing its name, key and assigned permission group. Each row is a StatePermissionNode
 * that loads its CustomPermission by the "Norvavex State" category and the state's key. Editing
 * the permission column saves or deletes that record, then passes the same value down to every
 * descendant row. The static refresh flag is cleared only while updateUI runs, so a setValueAt
 * reached during that update does not start another one.
 */
package norvavex.screens.setup.configuration.advanced.custompermission;

import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.List;

import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.config.custompermission.CustomPermission;
import ordermate.database.config.custompermission.CustomPermissionHelper;
import ordermate.database.users.PermissionGroup;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

class StateTreeTable {

    private JXTreeTable treeTable;
    private DefaultTreeTableModel model;

    /**
     * Static, so it is shared by every instance and node. Each node in an edit cascade still calls
     * updateUI after handling its own children.
     */
    private static boolean refresh = true;

    public StateTreeTable() {
        initStates();
    }

    public JXTreeTable getTable() {
        return treeTable;
    }

    private void initStates() {
        // The root carries no state; each top-level state is inserted as one of its children.
        MutableTreeTableNode node = new DefaultMutableTreeTableNode();
        model = new DefaultTreeTableModel(node);
        List<String> columnIds = new ArrayList<String>();
        columnIds.add("State Name");
        columnIds.add("Key");
        columnIds.add("Permission");
        model.setColumnIdentifiers(columnIds);
        ApplicationStructure structure = GuiApp.getAppComplex().getApplicationStructure();
        List<GUIStateI> roots = new ArrayList<GUIStateI>(structure.getRootStates());
        for (int i = 0; i < roots.size(); i++) {
            addState(model, roots.get(i), node, i);
        }

        // Create a treetable and set the model.
        treeTable = new JXTreeTable(model);

        // Groups are loaded once when the table is built; this class never reloads them.
        EventList<PermissionGroup> allGroups = GlazedLists.eventList(PermissionGroup.getPermissionGroups());
        AutoCompleteComboCellEditor editor = new AutoCompleteComboCellEditor<PermissionGroup>(allGroups, true);

        // Column 2 is the Permission column, the only one StatePermissionNode reports as editable.
        treeTable.getColumn(2).setCellEditor(editor);
        treeTable.setEditable(true);

    }


    /**
     * Inserts a node for the state at the given child index, then recurses over its sub-states.
     * This gives the tree the same shape as getSubStates.
     */
    private void addState(DefaultTreeTableModel tableModel, GUIStateI state, MutableTreeTableNode parent, int index) {
        MutableTreeTableNode node = new StatePermissionNode(state);
        tableModel.insertNodeInto(node, parent, index);
        for (int i = 0; i < state.getNumSubStates(); i++) {
            addState(tableModel, (GUIStateI) state.getSubStates().get(i), node, i);
        }
    }

    class StatePermissionNode extends AbstractMutableTreeTableNode {
        private final GUIStateI state;
        /**
         * Matches the third column of the three that getColumnCount reports.
         */
        private static final int PERM_COL = 2;
        private CustomPermission permission;

        StatePermissionNode(GUIStateI yourState) {
            super(yourState, true);
            state = yourState;
            reloadPermission();
        }

        public int getColumnCount() {
            return 3;
        }

        public Object getValueAt(int col) {
            switch (col) {
                case 0:
                    return state.getName();
                case 1:
                    return state.getStateKey();
                case PERM_COL:
                    // Shows "None" when no permission record exists for this state's key.
                    return permission == null ? "None" : permission.getGroup();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object value, int col) {
            if (col == PERM_COL) {
                // Any non-null value that is not a String is treated as a PermissionGroup and
                // saved. A null or String value, such as the "None" text, removes the record.
                if (value != null && !(value instanceof String)) {
                    // Reloads first so that an existing stored record is updated instead of a
                    // second one being created.
                    reloadPermission();
                    if (permission == null) {
                        permission = new CustomPermission("Norvavex State", state.getStateKey());
                    }
                    permission.setGroup((PermissionGroup) value);

                    permission.save();

                } else {
                    if (permission != null) {
                        permission.delete();
                    }
                    permission = null;
                }

                // Apply the same permission to all sub states
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child repeats the save or delete and recurses further, so a value set
                    // on one state reaches its whole subtree, with one record per state.
                    getChildAt(i).setValueAt(value, PERM_COL);
                }

                if (refresh) {
                    refresh = false;
                    treeTable.updateUI();
                    refresh = true;
                }
            }
        }

        @Override
        public boolean isEditable(int col) {
            return col == PERM_COL;
        }

        private void reloadPermission() {
            // Uses the same category and key pair that setValueAt uses when it creates a new
            // record.
            permission = CustomPermissionHelper.getPermission("Norvavex State", state.getStateKey());
        }
    }

}
