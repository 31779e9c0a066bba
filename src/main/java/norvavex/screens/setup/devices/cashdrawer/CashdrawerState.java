/*
 * Sets up the cash drawer table screen with the shared device columns, a CashdrawerEditor,
 * active-only searches and defaults for new drawers. Deletes are checked with
 * CashDrawerCRUDValidator. The editor's gotRefresh signal is wired back to this state's refresh so
 * that a reverted drawer shows its stored values.
 */
package norvavex.screens.setup.devices.cashdrawer;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.queries.hardware.CashDrawerQueries;

public class CashdrawerState extends AbstractEditableTableState<CashDrawer> {

    public CashdrawerState() {
        super("Cash Drawers", null, "View, add and configure cash drawers.");
    }

    @Override
    public ObjectEditor<CashDrawer> createObjectEditor() {
        final CashdrawerEditor editor = new CashdrawerEditor();
        // The connection names the method by the string "gotRefresh", so the package-private
        // gotRefresh method below must keep that name.
        editor.gotRefresh.connect(this, "gotRefresh");
        return editor;
    }

    @Override
    public String getTypeName() {
        return "Cash Drawer";
    }

    @Override
    public TableStateCentralArea<CashDrawer> createCentralArea() {
        PersistentObjectTable<CashDrawer> gui = new PersistentObjectTable<CashDrawer>(
                this.getObjectList(), new DeviceTableFormat());
        return gui;
    }

    @Override
    public Class<CashDrawer> getDisplayingType() {
        return CashDrawer.class;
    }

    @Override
    protected boolean isDeleteAllowed(final List<CashDrawer> toDelete) {
        // Stops at the first drawer that fails, shows one dialog and refuses the whole batch; an
        // empty list passes.
        for (final CashDrawer cd : toDelete) {
            if (!new CashDrawerCRUDValidator(cd).canDelete()) {
                Dialogs.showErrorDialog("Cannot delete cash drawer!",
                        "One of the selected cash drawers cannot be deleted, as ServerMate requires at least one cash drawer to be linked.");
                return false;
            }
        }

        return true;
    }

    @Override
    public NorvaVexObjectSearch<CashDrawer> createSearchPanelFactory() {
        return new ObjectPropertySearch<CashDrawer>(CashDrawer.class) {

            @Override
            protected ObjectQuerySearcher<CashDrawer> getPropertySearcher() {
                DefaultPropertySearcher<CashDrawer> searcher = (DefaultPropertySearcher<CashDrawer>) super.getPropertySearcher();

                // ALL_ACTIVE_CASHDRAWERS replaces the default base query, so searches only see
                // active drawers.
                searcher.setBaseQuery(CashDrawerQueries.ALL_ACTIVE_CASHDRAWERS);
                return searcher;
            }
        };
    }

    @Override
    protected CashDrawer createNewObject() {
        // New drawers start as serial drawers on port "drawer.bat" at 9600 with DtrDsr flow
        // control, a Terminal kicker and IP port 9100.
        CashDrawer newDrawer = new CashDrawer();
        newDrawer.setPort("drawer.bat");
        newDrawer.setPortType("Serial");
        newDrawer.setPortSpeed(9600);
        newDrawer.setFlowControl("DtrDsr");
        newDrawer.setKickerType("Terminal");
        newDrawer.setIpPort(9100);
        return newDrawer;
    }

    void gotRefresh() {
        refresh();
    }
}
