/*
 * Builds a two-column settings panel for integration-related system properties, where each row
 * pairs a control from the inherited setup helpers with a label and a help text. init fills a left
 * and a right FieldPanelBuilder, places them side by side, and only then attaches this editor as
 * the action and item listener of the message server combo. Through those listeners, selecting
 * NUDGE enables Nudge and deselecting it disables it. The Twitter row uses no setup helper: its
 * button opens a credentials dialog, writes the results straight onto the SystemProperty singleton
 * and then tells the parent listener that the object was edited. The Liquorfile row is added only
 * when the license allows it at the time init runs.
 */
package norvavex.screens.setup.configuration.systemproperty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;
import norvavex.screens.setup.configuration.systemproperty.twitter.TwitterCredentialsEditor;

import ordermate.OrderMate;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.ItemBarcodeType;
import ordermate.database.misc.enums.MessageServerType;
import ordermate.database.misc.enums.OnlineIntegrationIDStrategy;
import ordermate.database.misc.enums.PropertyIntegrationType;
import ordermate.database.misc.enums.ReservationIntegrationType;
import ordermate.database.misc.enums.ReservationWarnType;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.integration.cloudback.nudge.NudgeHelper;

/**
 * Acts as the ActionListener and ItemListener of the message server combo only; both callbacks
 * check the event before acting on it.
 */
public class IntegrationSystemPropertyEditor extends AbstractObjectEditor<SystemProperty> implements ActionListener, ItemListener {

    /**
     * Kept as a field so that actionPerformed can compare the event source with it and read its
     * current selection.
     */
    private JComboBox<MessageServerType> messageServerTypeJComboBox;

    public IntegrationSystemPropertyEditor(BindingHelper<SystemProperty> parentBinding, BindingGuiSupportPanel<SystemProperty>.ObjectEditedListener parentListener) {
        super(parentBinding, parentListener);
    }

    @Override
    protected void init() {
        super.init();
        FieldPanelBuilder leftBuilder = new FieldPanelBuilder();
        JComponent toAdd = null;


        // The combo is wired to this editor's listeners only at the end of init, so no selection
        // made while it is being set up here can call enableNudge.
        messageServerTypeJComboBox = setupComboBox(SystemProperty.Properties.MESSAGE_SERVER_TYPE, GlazedLists.eventListOf(MessageServerType.values()));
        leftBuilder.addRow("Message Server", messageServerTypeJComboBox,
                "Determine the Message Server Type");


        toAdd = setupCheckBox(SystemProperty.Properties.CCTV_ENABLED);
        leftBuilder.addRow("CCTV", toAdd,
                "Enable/Disable CCTV integration");

        toAdd = setupCheckBox(SystemProperty.Properties.BAR_STOCK_ENABLED);
        leftBuilder.addRow("Barstock", toAdd,
                "Enable/Disable Bar Stock integration");

        toAdd = setupCheckBox(SystemProperty.Properties.REPLICATION_ENABLED);
        leftBuilder.addRow("Replication", toAdd,
                "Enable/Disable Replication integration");

        // The label is worked out once here from the singleton's current Twitter state and is
        // updated only by the button's own handler.
        String twitterConfigState = getTwitterConfigState();
        final JButton twitterButton = new JButton(twitterConfigState);
        twitterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog's results are read as soon as setVisible returns. If isConfigured is
                // false, nothing is written and no edit is reported.
                TwitterCredentialsEditor twitterDialog = new TwitterCredentialsEditor();
                twitterDialog.setVisible(true);

                if (twitterDialog.isConfigured()) {
                    // The user specified some twitter credentials so update the system properties
                    SystemProperty.getInstance().setTwitterUserName(twitterDialog.getUsername());
                    // Element 0 is stored as the access token and element 1 as the secret token,
                    // so the array must hold at least two entries.
                    String[] token = twitterDialog.getAccessTokens();
                    SystemProperty.getInstance().setTwitterAccessToken(token[0]);
                    SystemProperty.getInstance().setTwitterAccessSecretToken(token[1]);
                    SystemProperty.getInstance().setTwitterActive(twitterDialog.isTwitterActive());
                    // These setters change the singleton directly rather than going through a
                    // bound control, so the parent is told about the edit by hand.
                    getListener().fireObjectEdited();
                }

                // Refresh the twitter button to provide context to the user
                twitterButton.setText(getTwitterConfigState());
            }
        });

        leftBuilder.addRow("Twitter Support", twitterButton,
                "Configure the Twitter integration by entering the Twitter account/login details");


        toAdd = setupCheckBox(SystemProperty.Properties.ONLINE_INTEGRATION_PRINT_DOCKET_ONLY);
        leftBuilder.addRow("Online Integration Print Only", toAdd,
                "Enable/Disable online integration to be print only");

        toAdd = setupCheckBox(SystemProperty.Properties.ONLINE_INTEGRATION_FULL);
        leftBuilder.addRow("Online Integration Full", toAdd,
                "Enable/Disable full online integration mode");

        toAdd = setupCheckBox(SystemProperty.Properties.BLOCK_DUPLICATE_ONLINE_ORDERS);
        leftBuilder.addRow("Block Duplicate Online Orders", toAdd,
                "Enable/Disable duplicate online orders to be blocked");

        toAdd = setupTextField(SystemProperty.Properties.CAMERA_VIEW_IP, 20);
        leftBuilder.addRow("Camera Viewer IP", toAdd,
                "Configure the host IP address for CCTV integration");

        toAdd = setupTextField(SystemProperty.Properties.CAMERA_VIEW_PORT, 10);
        leftBuilder.addRow("Camera Viewer Port", toAdd,
                "Configure the host port for CCTV integration");

        toAdd = setupComboBox(SystemProperty.Properties.ITEM_BARCODE_TYPE, GlazedLists.eventListOf(ItemBarcodeType.values()));
        leftBuilder.addRow("Item Barcode Type", toAdd,
                "Determine the barcode type used for scales integration");

        toAdd = setupCheckBox(SystemProperty.Properties.ON_THREAD_INTEGRATION);
        leftBuilder.addRow("On-Thread Processing of Integration", toAdd,
                "Enable/Disable data sent in integrations to be loaded on a single thread");


        FieldPanelBuilder rightBuilder = new FieldPanelBuilder();


        // The choices come from the values of the type's register rather than from an enum
        // values() array as in most other combos.
        EventList propIntList = GlazedLists.eventList(PropertyIntegrationType.register.values());
        toAdd = setupComboBox(SystemProperty.Properties.PROPERTY_INTEGRATION, propIntList);
        rightBuilder.addRow("Property Integration Type", toAdd,
                "Determine the property integration type to be used");

        toAdd = setupLongField(SystemProperty.Properties.RMS_CASH_ACCOUNT_ID, 20, null, null);
        // Drops each typed character that is not a digit or backspace. For example, typing "12a-3"
        // leaves "123".
        toAdd.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!(Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE))) {
                    e.consume();
                }
            }
        });
        rightBuilder.addRow("RMS Cash Account Id", toAdd,
                "Configure the RMS cash account Id for the non-room sales and payments.");

        EventList resIntList = GlazedLists.eventListOf(ReservationIntegrationType.values());
        toAdd = setupComboBox(SystemProperty.Properties.RESERVATION_INTEGRATION, resIntList);
        rightBuilder.addRow("Reservation Integration Type", toAdd,
                "Determine the reservations integration type to be used");


        EventList resWarningList = GlazedLists.eventListOf(ReservationWarnType.values());
        toAdd = setupComboBox(SystemProperty.Properties.RESERVATION_WARN, resWarningList);
        rightBuilder.addRow("Reservation Warn Type", toAdd,
                "Determine the reservations warn type to be used");


        toAdd = setupTimeSpinner(SystemProperty.Properties.MESSAGE_SERVER_POLL_TIME);
        rightBuilder.addRow("Message Server Poll Time", toAdd,
                "Configure the time in seconds to receive the mail from the POP3 server");

        toAdd = setupTimeSpinner(SystemProperty.Properties.MESSAGE_UPDATER_POLL_TIME);
        rightBuilder.addRow("Message Updater Poll Time", toAdd,
                "Configure the time in seconds that the server will check for scheduled reports to be sent");

        toAdd = setupTextField(SystemProperty.Properties.REMOTE_MONITOR_URL, 20);
        rightBuilder.addRow("Remote Monitor URL", toAdd,
                "Configure the URL path for remote monitoring of the OrderMate system");


        // Add Liquorfile setting if enabled by license:
        if (PersistentLicenseManager.getInstance().getBoolean(LicenseType.LiquorfileIntegrationEnabled)) {
            toAdd = setupCheckBox(SystemProperty.Properties.LIQUORFILE_ENABLED);
            rightBuilder.addRow("Liquorfile Enabled", toAdd,
                    "Enable/Disable the liquorfile pricebook integration");
        }

        toAdd = setupCheckBox(SystemProperty.Properties.ENFORCE_BIOMETRIC_CLOCKON);
        rightBuilder.addRow("Enforce Fingerprint Clock-On", toAdd,
                "Enable/Disable force users to clock on using a fingerprint scanner");


        // Wraps the enum values through Arrays.asList, which gives the same list of choices as
        // eventListOf would.
        toAdd = setupComboBox(SystemProperty.Properties.ONLINE_INTEGRATION_ID_STRATEGY, GlazedLists.eventList(Arrays.asList(OnlineIntegrationIDStrategy.values())));
        rightBuilder.addRow("Online Integration ID Strategy", toAdd,
                "Determine the strategy for using IDs in online ordering integration");

        toAdd = setupCheckBox(SystemProperty.Properties.SUGGESTED_ORDER_INC_PURCHASES);
        rightBuilder.addRow("Suggested Ordering inc Purchases", toAdd,
                "Enable/Disable include the values for existing purchase orders when generating a suggested order");

        toAdd = setupCheckBox(SystemProperty.Properties.REASSIGN_CUSTOMER_COMMENT);
        rightBuilder.addRow("Reassign Customer Comments to Account Comments", toAdd,
                "Enable/Disable online order customer comments to be added to the account comments");

        // The pattern "0.#%" shows a stored fraction as a percentage with at most one decimal, so
        // a stored value of 0.1 is shown as 10%.
        toAdd = setupNumberSpinner(SystemProperty.Properties.STOCK_PRICE_WARN, 0.01d, 0d, 1000d, 0.1d, "0.#%", 3);
        rightBuilder.addRow("Stock Price Warn", toAdd,
                "Configure the % required to warn the user if stock price changes");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_PRINT_STOCK_REQ);
        rightBuilder.addRow("Auto Print Stock Requisition", toAdd,
                "Enable/Disable stock requisitions to automatically print at the opposite stock area that it was submitted");


        // X_AXIS lays the two builder panels out side by side, left column first.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.add(leftBuilder.getPanel());
        this.add(rightBuilder.getPanel());

        // The combo gets both listeners. Action events handle selecting NUDGE and item events
        // handle leaving it, so each direction is covered once.
        messageServerTypeJComboBox.addActionListener(this);
        messageServerTypeJComboBox.addItemListener(this);

    }

    /**
     * Gives one of three labels: not active; active with Twitter enabled, showing "Configured for
     * @" and the stored user name; or active but not enabled, showing just the prompt.
     */
    private String getTwitterConfigState() {
        if (!SystemProperty.getInstance().isTwitterActive()) {
            return "(Not Active) Click to configure";
        } else {
            return (SystemProperty.getInstance().isTwitterEnabled()) ? "Configured for @" + SystemProperty.getInstance().getTwitterUserName()
                    : "Click to configure";
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A combo action event also fires when the same item is chosen again, so re-choosing NUDGE
        // calls enableNudge(true) again. Choosing any other type does nothing here.
        if (e.getSource() == messageServerTypeJComboBox) {
            MessageServerType messageServerType = (MessageServerType) messageServerTypeJComboBox.getSelectedItem();
            if (MessageServerType.NUDGE.equals(messageServerType)) {
                enableNudge(true);
            }
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // On a change the combo reports the old item as DESELECTED. Only a NUDGE deselection
        // disables Nudge. For example, going from NUDGE to another type disables it here, while
        // the new selection is ignored by actionPerformed.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            MessageServerType deSelectedType = (MessageServerType) e.getItem();
            if (MessageServerType.NUDGE.equals(deSelectedType)) {
                enableNudge(false);
            }
        }
    }

    /**
     * Logs the requested state and then delegates to a freshly created NudgeHelper on every call.
     */
    private void enableNudge(boolean enable) {
        OrderMate.LOG.info("enable Nudge : " + enable);
        new NudgeHelper().enableNudge(enable);
    }
}
