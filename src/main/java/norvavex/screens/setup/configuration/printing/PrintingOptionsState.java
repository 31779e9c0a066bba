/*
 * Groups the printing setup screens under the printing-options permission. There is always a
 * debtor printing sub-state and a docket template sub-state. An online print-only sub-state is
 * added only when the print-docket-only property is set at construction. The screen panel shown is
 * the active sub-state's panel.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.util.image.IconLoader;

import javax.swing.JComponent;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.setup.configuration.menulog.PrintOnlyOnlineConfigurationState;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.users.AllPermissions;

public class PrintingOptionsState extends BasicNorvaVexState {

    private DebtorPrintingConfigState debtorConfigState;
    private DocketTemplateState docketTemplateState;
    /**
     * Stays null unless that property was set at construction, which is why checkUpdate tests it
     * before use.
     */
    private BasicNorvaVexState menulogState;

    public PrintingOptionsState() {
        super("Printing options", AllPermissions.PRINTING_OPTIONS, "Configure the print options");
        setSmallIcon(IconLoader.get("/ordermate/images/printerSmall.png"));
        debtorConfigState = new DebtorPrintingConfigState();
        addSubState(debtorConfigState);
        docketTemplateState = new DocketTemplateState();
        addSubState(docketTemplateState);
        if (SystemProperty.getInstance().isOnlineIntegrationPrintDocketOnly()) {
            menulogState = new PrintOnlyOnlineConfigurationState();
            addSubState(menulogState);
        }
    }

    public boolean checkUpdate() {
        if (menulogState != null) {
            // When the online sub-state reports a change, a menu update is recorded with a reason
            // before the superclass check runs.
            if (menulogState.checkUpdate()) {
                SystemCurrentInfo.setMenuUpdate("Printing Configuration changed");
            }
        }
        return super.checkUpdate();
    }

    public JComponent getScreenPanel() {
        return getActiveSubState().getScreenPanel();
    }
}
