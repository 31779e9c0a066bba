/*
 * Screen, limited to AllPermissions.GOD_ONLY, that shows a StateTreeTable of application states
 * inside a scroll pane, where a permission group can be assigned to each state.
 */
package norvavex.screens.setup.configuration.advanced.custompermission;

import javax.swing.JScrollPane;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class CustomNorvaVexStatePermissionState extends BasicNorvaVexState {

    private StateTreeTable states;
    private boolean isSetUp = false;

    public CustomNorvaVexStatePermissionState() {
        super("NorvaVex State Permissions", AllPermissions.GOD_ONLY, "View, create and modify custom permissions.");
    }

    @Override
    protected void onStart() {
        // isSetUp makes the tree table get built only on the first start; later starts reuse it.
        if (!isSetUp) {
            init();
        }
        super.onStart();
    }

    @Override
    protected void init() {
        states = new StateTreeTable();
        setScreenPanel(new JScrollPane(states.getTable()));
        isSetUp = true;
    }
}
