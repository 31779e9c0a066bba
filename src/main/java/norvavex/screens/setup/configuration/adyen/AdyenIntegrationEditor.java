/*
 * Builds a Swing form over the single stored integration config, in which most rows are bound to a
 * config property through the setup helpers. Some fields are also kept in static references so
 * that setUser can enable or hide them for each user. setObject reloads the stored instance,
 * copies the combo selections and the surcharge text into it, and then binds it. For permitted
 * users, saveObject asks for confirmation, makes sure a fallback cash drawer exists, saves, and
 * revalidates surcharge amounts. A separate button prompts for a terminal serial number and
 * creates a VirtualEftpos record tied to a chosen cash drawer.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.eftpos.EftposType;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.database.integration.adyen.AdyenCurrencyCode;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.integration.adyen.AdyenManagementUrlType;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.eftpos.adyen.AdyenUtils;

class AdyenIntegrationEditor extends AbstractObjectEditor<AdyenIntegrationConfig> {
    @Override
    public void refresh() {
        // Only resets the config's shared reference; the fields are filled again by setObject,
        // which also calls this.
        AdyenIntegrationConfig.refreshReference();
    }


    /**
     * The same label is used to look up the fallback drawer and to create it, so after the first
     * save the lookup finds it and no second drawer is created.
     */
    private final String OPAY_CASHDRAWER = "Opay Cashdrawer";

    /**
     * These fields are static and so shared by every editor instance: the last constructor call or
     * setUser call decides which user the save checks, and the last init decides which text fields
     * setUser toggles.
     */
    private static User user;
    private static JTextField surchargeRate;
    private static JTextField apiKey;
    private static JComboBox currencyCode;
    private static JComboBox managementUrl;
    private JComboBox cashdrawers;
    /**
     * Backs the cash drawer combo; saveObject appends the drawer it creates so the combo shows it
     * without a rebuild.
     */
    private EventList<CashDrawer> cdList;



    public static void setUser(User newUser) {
        user = newUser;
        // The same permission check picks the confirmed save path in saveObject; other users get a
        // read-only surcharge field and no visible API key.
        boolean isSuperUser = AdyenUtils.isTerminalSettingsEditAllowed(user);
        surchargeRate.setEnabled(isSuperUser);
        apiKey.setEnabled(isSuperUser);
        apiKey.setVisible(isSuperUser);
    }

    public AdyenIntegrationEditor(User currentUser) {
        // The constructor only records the user; the components are built later in init.
        user = currentUser;
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    @Override
    protected void init() {
        FieldPanelBuilder builder = new FieldPanelBuilder(new JPanel(new FlowLayout(FlowLayout.LEFT)));

        // Setup fields
        builder.addRow("Active?:", setupCheckBox(AdyenIntegrationConfig.Properties.CONFIGURED));
        builder.addRow("Merchant Account:", setupTextField(AdyenIntegrationConfig.Properties.STORE_IDENTIFIER, 50));
        apiKey = setupTextField(AdyenIntegrationConfig.Properties.API_CREDENTIAL, 50);
        builder.addRow("API KEY:", apiKey);
        // The choices are all registered AdyenManagementUrlType values, and setObject copies the
        // selection back into the config.
        managementUrl = setupComboBox(AdyenIntegrationConfig.Properties.MANAGEMENT_URL,
                GlazedLists.eventList(AdyenManagementUrlType.register.values()));

        // The chosen currency also determines the live endpoint, because setObject copies the
        // selected code's URL into that property.
        currencyCode = setupComboBox(AdyenIntegrationConfig.Properties.CURRENCY_CODE,
                GlazedLists.eventList(AdyenCurrencyCode.register.values()));

        builder.addRow( "Currency Code:",
                currencyCode);
        builder.addRow( "Checkout Prefix:",
                setupTextField(AdyenIntegrationConfig.Properties.CHECKOUT_PREFIX, 50));

        JTextField endpoint = setupTextField(AdyenIntegrationConfig.Properties.LIVE_ENDPOINT, 50);
        // This field is read-only because its value comes from the currency selection.
        endpoint.setEditable(false);
        builder.addRow( "Live Endpoint:",
                endpoint);

        surchargeRate = setupTextField(AdyenIntegrationConfig.Properties.SURCHARGE_RATE, 10);
        builder.addRow( "Surcharge Rate", surchargeRate);

        // Built once from the cash drawers that exist when init runs.
        cdList = GlazedLists.eventList(CashDrawer.getAllCashDrawers());
        cashdrawers = setupComboBox(AdyenIntegrationConfig.Properties.CASHDRAWER, cdList);
        builder.addRow( "OPay Cashdrawer", cashdrawers);



        JButton viewGuidesBtn = new JButton("View Setup Guides");
        viewGuidesBtn.setToolTipText("View Setup Guides for Oolio Terminals");
        viewGuidesBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // new URI throws a checked URISyntaxException, which the broad catch logs.
                try{
                    Dialogs.showLinkDialog(
                            "Oolio Setup",
                            HtmlUtils.html("Click the link to open up the oolio setup documentation"),
                            new URI("https://docs.adyen.com/point-of-sale/user-manuals"),
                            "Oolio Docs"
                    );
                } catch (Exception ex) {
                    OrderMate.LOG.error("URISyntaxException while grabbing Oolio URI!", ex);
                }
            }
        });

        JButton addEftpos = new JButton("Add Eftpos");
        addEftpos.setToolTipText("View Setup Guides for Oolio Terminals");
        addEftpos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveTerminalToEftpos();
            }
        });

        JPanel holder = new JPanel();

        holder.add(viewGuidesBtn);
        holder.add(addEftpos);

        builder.addRow(holder);

        add(builder.getPanel());

    }

    private void gotTrackingEditorChanged() {
        objectEdited.emit();
    }

    /**
     * Class used to add Adyen Terminals to the system
     */
    private class AddAdyenTerminalAction extends BasicAction {

        AddAdyenTerminalAction() {
            super("Add Terminal", IconLoader.get("/ordermate/images/button_add.png"), "Creates a new terminal inside Eftpos Config");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            saveTerminalToEftpos();
        }

    }

    @Override
    public void setObject(AdyenIntegrationConfig toEdit) {
        // The passed object is replaced by a freshly fetched stored instance, and the current
        // combo and surcharge values are written into it before it is bound.
        AdyenIntegrationConfig.refreshReference();
        toEdit = AdyenIntegrationConfig.getInstance();
        // A null selection leaves both the stored currency and the stored endpoint unchanged.
        if(currencyCode.getSelectedItem()!= null) {
            toEdit.setLiveEndpoint(((AdyenCurrencyCode)currencyCode.getSelectedItem()).getUrl());
            toEdit.setCurrencyCode((AdyenCurrencyCode)currencyCode.getSelectedItem());
        }

        if(managementUrl.getSelectedItem()!= null) {
            toEdit.setManagementUrl((AdyenManagementUrlType)managementUrl.getSelectedItem());
        }
        // For example, the text "1.5" stores 1.5, while an empty field skips the update.
        if(!StringUtils.isEmpty(surchargeRate.getText())){
            try {
                toEdit.setSurchargeRate(Double.valueOf(surchargeRate.getText()));
            } catch (NumberFormatException ex) {
                // A non-numeric surcharge value, like an empty field, leaves the stored rate
                // unchanged, and the reload shows that rate again.
            }
        }
        super.setObject(toEdit);

    }

    /**
     * Returns null when there are no cash drawers; otherwise it returns what the option dialog
     * returns, and the caller treats null as no selection.
     */
    private final CashDrawer selectTerminal() {
        List<CashDrawer> terminals = new ArrayList<CashDrawer>(CashDrawer.getAllCashDrawers());

        if (terminals.isEmpty()) {
            Dialogs.showInfoDialog("No Cash Drawers", "There are no CashDrawers to assign");
            return null;
        }

        return (CashDrawer) Dialogs.showOptionDialog("Which Cashdrawer?", "Please select a Cashdrawer to Assign.",
                terminals);
    }

    protected void saveTerminalToEftpos() {
        // Null (cancelled) or blank input is rejected; otherwise the input is trimmed, so " 123 "
        // becomes "123".
        String terminalID = new NorvaVexGuiHandler().getStringInput("Serial Number?", "");
        if(terminalID == null || StringUtils.isEmpty(terminalID.trim())){
            Dialogs.showErrorDialog("Error Saving Terminal", "Terminal ID is Empty");
            return;
        }
        terminalID = terminalID.trim();
        // Any active record of this EFTPOS type that already has this terminal ID blocks the add,
        // which keeps serial numbers from being duplicated.
        List<VirtualEftpos> ls = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class)
                .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
                .equals(VirtualEftpos.Properties.TERMINAL_ID, terminalID)
                .toString());

        if(ls.size() > 0){
            Dialogs.showErrorDialog("Error Saving Terminal", "Terminal ID found in current Eftpos Configuration");
            return;
        }

        CashDrawer selection = selectTerminal();
        if(selection == null){
            Dialogs.showErrorDialog("Error Saving Terminal", "No Cashdrawer assigned to eftpos");
            return;
        }
        // Declining the confirmation returns without creating anything.
        if(!Dialogs.showChoiceDialog("Confirm Terminal", "S/N: " + terminalID + "\nCD: " + selection.getLabel())) return;
        VirtualEftpos newEftpos = new VirtualEftpos();
        newEftpos.setEftposType(EftposType.ADYEN);
        newEftpos.setLabel("Oolio-" +  terminalID);
        newEftpos.setCashDrawer(selection);
        // The IP address field holds a fixed HTTPS sync endpoint rather than an IP address.
        newEftpos.setIpAddress("https://terminal-api-live-au.adyen.com/sync");
        newEftpos.setEnableTip(false);
        newEftpos.setPrintReceipts(false);
        newEftpos.setTerminalId(terminalID);
        // The merchant ID is taken from the stored config instance at the moment of adding.
        newEftpos.setMerchantId(AdyenIntegrationConfig.getInstance().getStoreIdentifier());
        newEftpos.setSupportsCardAcq(false);
        newEftpos.save();
        Dialogs.showInfoDialog("Successful", "Eftpos added to configuration successfully");
    }

    @Override
    public void saveObject() {
        // Users without the permission go straight to the plain save, with no confirmation, no
        // drawer creation and no surcharge revalidation.
        if (AdyenUtils.isTerminalSettingsEditAllowed(user)) {
            // Answering no skips the save, but the reload at the end of the method still runs.
            if (Dialogs.showChoiceDialog("Please Confirm Action", "Saving this configuration will cause payment types to be overwritten, would you like to proceed?")){
                try {
                    //create the new opay cash drawer if it does not exist
                    CashDrawer c = CashDrawer.getByName(OPAY_CASHDRAWER);
                    if(c == null) {
                        c = new CashDrawer();
                        c.setLabel(OPAY_CASHDRAWER);
                        c.setTerminals(Arrays.asList(Terminal.getServerMateTerminal()));
                        c.setPortType("None");
                        c.setPort("9100");
                        c.setPortSpeed(9600);
                        c.setUserPayable(false);
                        c.setFlowControl("None");
                        c.setKickerType("Terminal");
                        // The drawer is saved before it is added to the combo list, so the list
                        // only ever holds stored drawers.
                        c.save();
                        cdList.add(c);
                    }

                    // The fallback drawer becomes the selection, in both the combo and the config,
                    // only when no drawer has been chosen.
                    if(cashdrawers.getSelectedItem() == null){
                        cashdrawers.setSelectedItem(c);
                        getObject().setCashdrawer(c); //default to the opay cashdrawer
                    }

                    // This throws if the surcharge rate is null; the catch below logs it, tells the
                    // user and the save is skipped.
                    OrderMate.LOG.info("Attempting To Save payment types to " + getObject().getSurchargeRate().toString() + "%");
                    super.saveObject();

                    // This runs inside the try block, so a failure here is reported in the same
                    // way as a failed save.
                    AdyenUtils.revalidateSurchargeAmounts(getObject().getSurchargeRate());

                } catch(Exception ex){
                    OrderMate.LOG.error(ex);
                    // The suffix is, for example, ": timeout", or empty when the exception has no
                    // message.
                    String msg = ex.getMessage() != null ? ": " + ex.getMessage() : "";
                    Dialogs.showErrorDialog("Save Failed", "Could not save" + msg);
                }
            }
        } else {
            super.saveObject();
        }
        // Runs on every path, including a declined or failed save, so the fields always show the
        // stored instance afterwards.
        setObject(AdyenIntegrationConfig.getInstance());
    }
}
