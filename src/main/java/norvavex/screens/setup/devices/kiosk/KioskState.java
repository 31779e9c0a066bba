/*
 * Parent state that groups four kiosk setup screens under the CONFIG_INTEGRATIONS permission. When
 * the superclass reports a change, checkUpdate also broadcasts a system update so other parts of
 * the system learn that the kiosk setup changed.
 */
package norvavex.screens.setup.devices.kiosk;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.setup.devices.kiosk.menu.KioskMenuSetupState;
import norvavex.screens.setup.devices.kiosk.pages.KioskPagesState;
import norvavex.screens.setup.devices.kiosk.pages.KioskPathState;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;

@Deprecated
public class KioskState extends BasicNorvaVexState {

    public KioskState() {
        super("Web Kiosk", AllPermissions.CONFIG_INTEGRATIONS, "Setup various web kiosks");
        addSubState(new KioskMenuSetupState());
        addSubState(new KioskSetupState());

        addSubState(new KioskPathState());
        addSubState(new KioskPagesState());
    }

    @Override
    public boolean checkUpdate() {
        // The broadcast happens only when the superclass returns true; otherwise this returns
        // false and nothing is sent.
        if (super.checkUpdate()) {

            // Broadcast that the kiosk state was changed
            SystemCurrentInfo.setUpdate("Kiosk State Changed");
            return true;
        }
        return false;
    }
}
