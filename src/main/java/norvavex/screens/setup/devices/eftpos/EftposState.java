/*
 * Backs the EFTPOS terminal setup screen: it lists VirtualEftpos records in an EftposTable with a
 * search panel limited to active and inactive states, edits them with EftposTerminalEditor, and
 * adds four selection-dependent actions. Each action's setEnabled ignores the value passed in and
 * recomputes from the type of the currently selected terminal, so the actions track the table
 * selection. When invoked, pairing, ping, remote reset and diagnostics each read the selection
 * again and branch on its EftposType. Pairing and diagnostics open their screens on a new Thread,
 * while ping and reset block the calling thread. The diagnostics action is registered only by
 * refresh, once the current user may edit terminal settings.
 */
package norvavex.screens.setup.devices.eftpos;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.xmlintegration.adyen.AdyenMessage;
import au.com.ordermate.xmlintegration.adyen.AdyenMessageHeader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.configuration.adyen.AdyenTerminalSettingsScreen;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.eftpos.EftposRequest;
import ordermate.database.hardware.eftpos.EftposType;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.eftpos.adyen.AdyenIntegrationProcessor;
import ordermate.integration.eftpos.adyen.AdyenUtils;
import ordermate.integration.eftpos.assembly.AssemblyEftpos;
import ordermate.integration.eftpos.assembly.AssemblyEftposContext;
import ordermate.integration.eftpos.assembly.AssemblyEftposFactory;
import ordermate.integration.eftpos.assembly.AssemblyEftposHelper;
import ordermate.integration.eftpos.assembly.AssemblyEftposSpiHelper;
import ordermate.integration.eftpos.assembly.pairing.AssemblyEftposPairingScreen;
import ordermate.integration.eftpos.linklycloud.LinklyCloudEftposPairingScreen;
import ordermate.integration.eftpos.manager.EftposToolkit;
import ordermate.integration.eftpos.mx51.SpiceIntegrationProcessor;
import ordermate.integration.eftpos.mx51.response.SpicePingResponse;
import ordermate.integration.eftpos.smartpay.pairing.SmartpayEftposPairingScreen;
import ordermate.integration.eftpos.tyro.webservice.actions.TyroWebContext;
import ordermate.integration.eftpos.tyro.webservice.actions.TyroWebPairing;

/**
 * The state for Eftpos register management.
 *
 *
 */
public class EftposState extends AbstractEditableTableState
{

    /**
     * Assigned by createCentralArea; it is the panel that the search panel is attached to.
     */
    private EftposTable gui;
    /**
     * Created in the field initializer, so it already exists when the constructor registers it as
     * a selection-dependent action.
     */
    private Action pairEftpos = new AbstractAction("Pair Eftpos", IconLoader.get("/norvavex/images/resync.png"))
    {

        // Ignores newValue: the action is enabled only when a terminal is selected and its type
        // reports that pairing is required, so any call re-evaluates against the current
        // selection.
        public void setEnabled(boolean newValue)
        {
            VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();
            super.setEnabled(eftpos != null && eftpos.getEftposType().isPairingRequired());
        }

        public void actionPerformed(ActionEvent e)
        {
            performPairing();

        }
    };
    private Action resetRemote;
    private Action pingEftpos;
    /**
     * Created in the constructor but registered only by refresh.
     */
    private Action terminalSettingsEftpos;

    /**
     * Creates a new eftpos state.
     */
    public EftposState()
    {
        super("EFTPOS", null, "View, add and configure EFTPOS terminals.");
        addSelectionDependentAction(pairEftpos);

        pingEftpos = new AbstractAction("Ping Eftpos", IconLoader.get("/norvavex/images/resync.png"))
        {

            // As with pairing, the argument is ignored and enablement comes from the selected
            // terminal's isPingRequired.
            public void setEnabled(boolean newValue)
            {

                VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();
                super.setEnabled(eftpos != null && eftpos.getEftposType().isPingRequired());
            }

            public void actionPerformed(ActionEvent e)
            {
                performPing();

            }
        };
        addSelectionDependentAction(pingEftpos);

        resetRemote  = new AbstractAction("Reset Remote", IconLoader.get("/norvavex/images/restart.png"))
        {

            public void setEnabled(boolean newValue)
            {

                VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();
                // Tests the exact type rather than a capability flag, so only ASSEMBLY terminals
                // enable remote reset.
                super.setEnabled(eftpos != null && eftpos.getEftposType().equals(EftposType.ASSEMBLY));
            }

            public void actionPerformed(ActionEvent e)
            {
                resetRemote();

            }
        };
        addSelectionDependentAction(resetRemote);


        // Added on refresh, only for users allowed to edit terminal settings
        terminalSettingsEftpos  = new AbstractAction("Diagnostics", IconLoader.get("/norvavex/images/restart.png"))
        {

            public void setEnabled(boolean newValue)
            {
                VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();
                // Needs both a settings-adjustable terminal type and permission for the current
                // user, so enablement depends on who is signed in as well as on the selection.
                super.setEnabled(eftpos != null && eftpos.getEftposType().isSettingsAdjustable() &&
                        AdyenUtils.isTerminalSettingsEditAllowed(getUser()));
            }

            public void actionPerformed(ActionEvent e)
            {
                TerminalSettings();

            }
        };
    }

    public ObjectEditor createObjectEditor()
    {
        return new EftposTerminalEditor();
    }

    public String getTypeName()
    {
        return "EFTPOS Terminal";
    }

    public TableStateCentralArea createCentralArea()
    {
        // Keeps the table in gui and places the search factory's panel along its top edge.
        this.gui = new EftposTable(getObjectList());
        gui.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);
        return gui;
    }

    protected NorvaVexObjectSearch<VirtualEftpos> createSearchPanelFactory()
    {
        // Registers ACTIVE_STATE and INACTIVE_STATE as the system-state filter values and switches
        // that filter on.
        ObjectPropertySearch<VirtualEftpos> search = new ObjectPropertySearch(this.getDisplayingType());
        search.addFilterSystemState(SystemState.ACTIVE_STATE);
        search.addFilterSystemState(SystemState.INACTIVE_STATE);
        search.setSystemStateFilterActive(true);
        return search;
    }

    public void refresh()
    {
        super.refresh();

        // The actionExists check keeps repeated refreshes from adding the diagnostics action
        // twice; nothing here removes it again if the permission later changes.
        if (!actionExists(terminalSettingsEftpos) && AdyenUtils.isTerminalSettingsEditAllowed(getUser()))
        {
            addSelectionDependentAction(terminalSettingsEftpos);
        }
    }

    public Class getDisplayingType()
    {
        return VirtualEftpos.class;
    }

    protected Object createNewObject()
    {
        return new VirtualEftpos();
    }

    /**
     * Sends a status check to the selected terminal on the calling thread: MX51SPICE terminals are
     * pinged at their IP address and port, and ADYEN terminals get a diagnosis request. Any other
     * type that requires a ping falls through both branches and shows no dialog.
     */
    private void performPing()
    {
        VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();

        if (eftpos != null && eftpos.getEftposType().isPingRequired())
        {

            if (eftpos.getEftposType().equals(EftposType.MX51SPICE))
            {
                SpicePingResponse resp = SpiceIntegrationProcessor.performPing(eftpos.getIpAddress(), eftpos.getPort());

                // A null reply is treated as an unreachable terminal.
                if (resp == null)
                {
                    Dialogs.showWarningDialog("Terminal Ping Failed", "Please check terminal is connected to Spice");
                }
                else
                {
                    Dialogs.showInfoDialog("Ping Successful", "Terminal Status: " + resp.getStatus());
                }
            }
            else if (eftpos.getEftposType().equals(EftposType.ADYEN))
            {
                // Passes the literal strings "3.0", "Service", "Diagnosis" and "Request", followed
                // by the merchant id, a transaction id freshly made by createAdyenTransactionId,
                // and the terminal id.
                AdyenMessageHeader header = AdyenUtils.createHeader("3.0", "Service", "Diagnosis", "Request",
                        eftpos.getMerchantId(), AdyenUtils.createAdyenTransactionId(), eftpos.getTerminalId());
                AdyenMessage adyenReq = new AdyenMessage();
                adyenReq.setSaleToPOIRequest(AdyenUtils.createDiagnosisPOIRequest(header));
                // The address comes from getAdyenTerminalIP for the terminal's testing flag, and
                // the reply is returned directly, so the UI thread waits for it.
                AdyenMessage r =  AdyenIntegrationProcessor.getInstance().doTransaction(adyenReq, AdyenUtils.getAdyenTerminalIP(eftpos.isTesting()));

                // A missing link anywhere in the chain from response to diagnosis to POI status
                // counts as a failure; otherwise the terminal's global status is shown.
                if (r == null || r.getSaleToPOIResponse() == null || r.getSaleToPOIResponse().getDiagnosisResponse() ==null
                        || r.getSaleToPOIResponse().getDiagnosisResponse().getPoiStatus() == null)
                    Dialogs.showWarningDialog("Terminal Ping Failed", "Unable to get response from Oolio, please confirm settings are correct");
                else Dialogs.showWarningDialog("Terminal Status", r.getSaleToPOIResponse().getDiagnosisResponse().getPoiStatus().getGlobalStatus());
                }
            }

        else
        {
            Dialogs.showWarningDialog("Cannot Ping Terminal", "Pinging can only be performed on Spice/Oolio Terminals.");
        }
    }

    /**
     * Returns the Terminal chosen in the option dialog, or null when the list is empty.
     */
    private final Terminal selectTerminal()
    {
        // Copies into a new ArrayList so the ServerMate terminal can be appended without touching
        // the collection returned by getAllWaiterMateTerminals.
        List<Terminal> terminals = new ArrayList(Terminal.getAllWaiterMateTerminals());
        terminals.add(Terminal.getServerMateTerminal());

        if (terminals.isEmpty())
        {
            Dialogs.showInfoDialog("No Waitermate Terminals", "There are no Waitermate Terminals to pair");
            return null;
        }

        return (Terminal) Dialogs.showOptionDialog("Which Terminal?", "Please select a Waitermate terminal to pair.", terminals);
    }

    /**
     * Choosing a terminal and validating happen on the calling thread, and both can return early
     * before any thread starts; only the pairing work itself runs on the new Thread.
     */
    private void performPairing(){
        VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();

        if (eftpos != null && eftpos.getEftposType().isPairingRequired()){
            // Shared by all branches and captured, together with eftpos and selection, by the
            // anonymous Runnables.
            EftposToolkit toolkit = new EftposToolkit(new NorvaVexGuiHandler(), null, null);
            Runnable pairingRunnable = null;

            if (eftpos.getEftposType().equals(EftposType.TYROWEB)){

                Terminal selection = selectTerminal();

                if (selection == null){
                    return;
                }

                pairingRunnable = new Runnable() {
                    public void run(){
                        // Builds the context with no EftposRequest and false as the final flag,
                        // using the terminal's IP address, merchant id and terminal id.
                        TyroWebContext context = new TyroWebContext(toolkit, (EftposRequest) null, eftpos.getIpAddress(), eftpos.getMerchantId(), eftpos.getTerminalId(), null, false);
                        TyroWebPairing pairing = new TyroWebPairing(context, eftpos, selection);
                        pairing.performPairing();
                        // Saves the terminal once pairing returns. The following setEnabled(true)
                        // goes through the overridden setEnabled, so the action's state is
                        // recomputed from the current selection rather than being forced on.
                        eftpos.save();
                        pairEftpos.setEnabled(true);
                    }
                };
            }
            else if (eftpos.getEftposType().equals(EftposType.ASSEMBLY)){
                AssemblyEftposHelper helper = new AssemblyEftposHelper();
            
                // Validation failure stops pairing before a thread is created.
                if (!helper.validate(toolkit, eftpos)){
                    return;
                }

                pairingRunnable = new Runnable() {
                    public void run(){
                        // Runs before getAssemblyEftpos on every pairing attempt.
                        AssemblyEftposFactory.dropContext();

                        AssemblyEftpos assEftpos = AssemblyEftposFactory.getAssemblyEftpos(toolkit, eftpos);

                        AssemblyEftposContext assemblyEftposContext = assEftpos.getContext();
                        AssemblyEftposPairingScreen assemblyEftposPairingScreen = new AssemblyEftposPairingScreen(assemblyEftposContext);
        
                        assemblyEftposPairingScreen.initialize();
                    }
                };

            }
            else  if (eftpos.getEftposType().equals(EftposType.SMARTPAY)){
                // Like TYROWEB, this asks for a terminal on the calling thread first.
                Terminal selection = selectTerminal();

                if (selection == null){
                    return;
                }

                pairingRunnable = new Runnable() {
                    public void run(){
                        SmartpayEftposPairingScreen smartpayEftposPairingScreen = new SmartpayEftposPairingScreen(new NorvaVexGuiHandler(), eftpos, selection);
                    }
                };
            }
            else if (eftpos.getEftposType().equals(EftposType.LINKLYCLOUD)) {
                // LINKLYCLOUD needs no terminal choice.
                pairingRunnable = new Runnable() {
                    public void run() {
                        LinklyCloudEftposPairingScreen linklyCloudEftposPairingScreen = new LinklyCloudEftposPairingScreen(new NorvaVexGuiHandler(), eftpos);
                    }
                };
            }

            // Null only when the type requires pairing but matches none of the four branches, in
            // which case nothing happens.
            if (pairingRunnable != null){
                new Thread(pairingRunnable).start();
            }
        }
        else{
            // Reached when nothing is selected or the selected type does not require pairing.
            Dialogs.showWarningDialog("Cannot Pair Terminal", "Pairing can only be performed on Assembly / Tyro terminals.");
        }
    }

    /**
     * Asks for confirmation, then resets the terminal through AssemblyEftposSpiHelper on the
     * calling thread.
     */
    private void resetRemote() {
        VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();

        if (!eftpos.getEftposType().equals(EftposType.ASSEMBLY)){
            Dialogs.showInfoDialog("Cannot Reset Remote Terminal", "Remote Reset can only be performed on Assembly terminals.");
            return;
        }
        
        if (Dialogs.showChoiceDialog("Are you sure?", "Ensure that no transactions are being conducted at the terminal")){
            EftposToolkit toolkit = new EftposToolkit(new NorvaVexGuiHandler(), null, null);

            // Unlike the pairing path, dropContext is not called before getAssemblyEftpos here.
            AssemblyEftpos assEftpos = AssemblyEftposFactory.getAssemblyEftpos(toolkit, eftpos);
            
            (new AssemblyEftposSpiHelper(assEftpos.getContext().getAssemblyEftposSpi())).resetRemoteEftpos();
        }
    }
    /**
     * Opens AdyenTerminalSettingsScreen for the selected terminal on a new Thread. The checks on
     * type and user permission live only in the action's setEnabled, not here.
     */
    private void TerminalSettings()
    {
        Runnable pairingRunnable = null;

        EftposToolkit toolkit = new EftposToolkit(new NorvaVexGuiHandler(), null, null);

        VirtualEftpos eftpos = (VirtualEftpos) getCentralArea().getSelectedObject();
            pairingRunnable = new Runnable()
            {
                public void run()
                {
                    AdyenTerminalSettingsScreen adyenGui = new AdyenTerminalSettingsScreen(eftpos, toolkit);
                   adyenGui.initialize();
                }
            };

        new Thread(pairingRunnable).start();
    }
}
