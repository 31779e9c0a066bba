/*
 * Top-level Devices setup state that passes the ALL_DEVICES permission to its base and registers
 * one sub-state for each kind of device. These cover terminals, physical and virtual printers,
 * printer roles, cash drawers, cameras, displays, proximity readers, KTS docket printers, scales,
 * caller ID units and kiosks. The EFTPOS sub-state is created and registered only when the license
 * enables EFTPOS integration, so eftposState may be null. checkUpdate asks some of the sub-states
 * whether they changed and, if one did, records a system update notice.
 */
package norvavex.screens.setup.devices;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.setup.devices.calleridunit.CallerIDUnitState;
import norvavex.screens.setup.devices.camera.CameraState;
import norvavex.screens.setup.devices.cashdrawer.CashdrawerState;
import norvavex.screens.setup.devices.customerdisplay.CustomerDisplayState;
import norvavex.screens.setup.devices.eftpos.EftposState;
import norvavex.screens.setup.devices.kiosk.KioskState;
import norvavex.screens.setup.devices.kts.KTSDocketPrinterState;
import norvavex.screens.setup.devices.payoffprinter.PayoffPrinterState;
import norvavex.screens.setup.devices.physicalprinter.PhysicalPrinterState;
import norvavex.screens.setup.devices.poledisplay.PoleDisplayState;
import norvavex.screens.setup.devices.printerlocations.PrinterLocationsState;
import norvavex.screens.setup.devices.proximity.ProximityState;
import norvavex.screens.setup.devices.receiptprinters.ReceiptPrinterState;
import norvavex.screens.setup.devices.scales.ScalesState;
import norvavex.screens.setup.devices.terminal.TerminalState;
import norvavex.screens.setup.devices.virtualprinter.VirtualPrinterState;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;
import ordermate.database.users.AllPermissions;

public class DevicesState extends BasicNorvaVexState
{
    private BasicNorvaVexState physPrinterState;
    private BasicNorvaVexState eftposState;
    private BasicNorvaVexState cameraState;
    private BasicNorvaVexState cashdrawerState;
    private BasicNorvaVexState poleState;
    private BasicNorvaVexState proxState;
    private BasicNorvaVexState virtPrinterState;
    /**
     * Built at field initialisation, so it already exists when the constructor registers it first.
     */
    private BasicNorvaVexState terminalState = new TerminalState();
    private BasicNorvaVexState ktsState;
    private BasicNorvaVexState scalesState;
    private BasicNorvaVexState customerDisplayState;
    private BasicNorvaVexState callerIdUnitState;
    private KioskState kioskState;

    public DevicesState()
    {
        super("Devices", AllPermissions.ALL_DEVICES, "Configure Devices");

        // Sub-states are registered in the order written here, terminals first and kiosk last.
        addSubState(terminalState);

        physPrinterState = new PhysicalPrinterState();
        addSubState(physPrinterState);

        virtPrinterState = new VirtualPrinterState();
        addSubState(virtPrinterState);

        PrinterLocationsState printers = new PrinterLocationsState();
        addSubState(printers);

        PayoffPrinterState payoff = new PayoffPrinterState();
        addSubState(payoff);

        ReceiptPrinterState receipt = new ReceiptPrinterState();
        addSubState(receipt);

        cashdrawerState = new CashdrawerState();
        addSubState(cashdrawerState);

        // The license is read once, at construction; a later license change does not add or remove
        // the EFTPOS entry in this instance.
        if (PersistentLicenseManager.getInstance().getBoolean(
            LicenseType.EftposIntegrationEnabled))
        {
            eftposState = new EftposState();
            addSubState(eftposState);
        }

        cameraState = new CameraState();
        addSubState(cameraState);

        poleState = new PoleDisplayState();
        addSubState(poleState);

        proxState = new ProximityState();
        addSubState(proxState);

        ktsState = new KTSDocketPrinterState();
        addSubState(ktsState);

        scalesState = new ScalesState();
        addSubState(scalesState);

        customerDisplayState = new CustomerDisplayState();
        addSubState(customerDisplayState);

        callerIdUnitState = new CallerIDUnitState();
        addSubState(callerIdUnitState);

        kioskState = new KioskState();
        addSubState(kioskState);
    }

    public boolean checkUpdate()
    {
        // Only the camera, cash drawer, pole display, proximity and KTS states are polled here,
        // with EFTPOS below. Because || short-circuits, polling stops at the first sub-state that
        // reports true, so later ones are not asked in that call.
        boolean checkIt = cameraState.checkUpdate()
                || cashdrawerState.checkUpdate()
                || poleState.checkUpdate()
                || proxState.checkUpdate()
                || ktsState.checkUpdate();

        // eftposState is null when the license check failed at construction.
        if (eftposState != null)
        {
            checkIt = checkIt || eftposState.checkUpdate();
        }

        if (checkIt)
        {
            // Sets the system-wide update marker with this reason text once any polled sub-state
            // reported a change.
            SystemCurrentInfo.setUpdate("Devices State Changed");
        }

        // Returns false whatever the sub-states reported; the change is signalled only through
        // SystemCurrentInfo.
        return false;
    }
}
