/*
 * Edits the loyalty integration configuration through read-write bindings. Each field is enabled
 * or disabled according to the selected integration type. The editor also keeps two editable lists
 * of IGT external IDs, one for terminals and one for users. The owning state drives the save and
 * cancel flow. save persists both lists, and for IGT also sets the system loyalty type, while
 * cancel reverts the configuration. After either call, the lists are reloaded in place so the
 * tables stay bound to the same EventList instances.
 */
package norvavex.screens.setup.configuration.loyalty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.AbstractIntegrationExtID;
import ordermate.database.integration.IntegrationExtIDHelper;
import ordermate.database.integration.LoyaltyIntegrationConfig;
import ordermate.database.integration.TerminalIntegrationExtID;
import ordermate.database.integration.UserIntegrationExtID;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.LoyaltyType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;

import org.jdesktop.beansbinding.AutoBinding;

class LoyaltyIntegrationEditor extends AbstractObjectEditor<LoyaltyIntegrationConfig> implements ActionListener {

    private JComboBox integrationType;
    private JTextField serverIPAddress;
    private JTextField serverPort;
    private JTextField accessKey;
    private JTextField defaultTerminal;
    private JTextField username;
    private JTextField password;
    private JTextField defaultAttendant;
    private JTextField memberNumberLength;
    /**
     * Components enabled only for the IGT type. serverIPAddress is in both this list and
     * tracComps.
     */
    private List<JComponent> igtComps;
    private List<JComponent> tracComps;
    /**
     * These list instances are handed to the tables once, so later reloads must change their
     * contents and must not replace them.
     */
    private EventList<TerminalIntegrationExtID> terminalList;
    private EventList<UserIntegrationExtID> userList;

    public LoyaltyIntegrationEditor() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // READ_WRITE keeps the bound configuration properties and the fields in sync in both
        // directions, so edits land on the config object straight away.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        igtComps = new ArrayList<JComponent>();
        tracComps = new ArrayList<JComponent>();
        terminalList = GlazedLists.eventList(IntegrationExtIDHelper.getAllExtIDFor(TerminalIntegrationExtID.class, AbstractIntegrationExtID.IntegrationExtIDType.IGT, true));
        userList = GlazedLists.eventList(IntegrationExtIDHelper.getAllExtIDFor(UserIntegrationExtID.class, AbstractIntegrationExtID.IntegrationExtIDType.IGT, true));

        setupComponents();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        integrationType = setupComboBox(LoyaltyIntegrationConfig.Properties.TYPE,
                new DefaultComboBoxModel(new LoyaltyIntegrationConfig.LoyaltyIntegrationType[]{LoyaltyIntegrationConfig.LoyaltyIntegrationType.HO,
                LoyaltyIntegrationConfig.LoyaltyIntegrationType.IGT, LoyaltyIntegrationConfig.LoyaltyIntegrationType.TRAC}),
                new NotEmptyValidator());

        // The enable and disable logic in actionPerformed runs only when the combo fires an
        // action, not from this setup code.
        integrationType.addActionListener(this);
        builder.addRow("Integration Type", integrationType);

        builder.addRow("Can Modify Ratios", setupCheckBox(LoyaltyIntegrationConfig.Properties.CAN_MODIFY_RATIOS));

        serverIPAddress = setupTextField(LoyaltyIntegrationConfig.Properties.SERVER_IP_ADDRESS, 24);
        builder.addRow("Server IP Address", serverIPAddress);

        serverPort = setupIntegerField(LoyaltyIntegrationConfig.Properties.SERVER_PORT, 6, new PositiveIntValidator(true, false));
        builder.addRow("Server Port", serverPort);

        accessKey = setupTextField(LoyaltyIntegrationConfig.Properties.ACCESS_KEY, 24);
        builder.addRow("Access Key", accessKey);

        defaultTerminal = setupTextField(LoyaltyIntegrationConfig.Properties.DEFAULT_TERMINAL, 24);
        builder.addRow("Default Terminal", defaultTerminal);

        defaultAttendant = setupTextField(LoyaltyIntegrationConfig.Properties.DEFAULT_ATTENDANT, 24);
        builder.addRow("Default Attendant", defaultAttendant);

        username = setupTextField(LoyaltyIntegrationConfig.Properties.USERNAME, 24);
        builder.addRow("Trac Username", username);

        password = setupTextField(LoyaltyIntegrationConfig.Properties.PASSWORD, 24);
        builder.addRow("Trac Password", password);

        memberNumberLength = setupIntegerField(LoyaltyIntegrationConfig.Properties.MEMBER_NUMBER_LENGTH, 6, new PositiveIntValidator(false, false));
        memberNumberLength.setToolTipText("Sets the number of digits that will be considered a member number. eg: 4 = XXXX");
        builder.addRow("Member Number Length", memberNumberLength);

        // Member number length and the external-ID tables belong only to the IGT group, and the
        // Trac credentials belong only to the Trac group.
        igtComps.add(serverIPAddress);
        igtComps.add(serverPort);
        igtComps.add(accessKey);
        igtComps.add(defaultTerminal);
        igtComps.add(defaultAttendant);
        igtComps.add(memberNumberLength);

        // serverIPAddress is shared with igtComps, so the order of calls in actionPerformed
        // decides whether it ends up enabled.
        tracComps.add(serverIPAddress);
        tracComps.add(username);
        tracComps.add(password);

        builder.addSeparator("External IDs");
        builder.addRow("", setupExternalIDTabPane());

        add(builder.getPanel());
    }

    private JComponent setupExternalIDTabPane() {
        JTabbedPane extIDTabPane = new JTabbedPane();

        IntegrationExternalIDTable<TerminalIntegrationExtID> termExtIDTable = new IntegrationExternalIDTable<TerminalIntegrationExtID>(terminalList);
        // The handler is named by a string, so the string must match the private method
        // gotObjectEdited exactly.
        termExtIDTable.objectEdited().connect(this, "gotObjectEdited");
        extIDTabPane.addTab("Terminal", termExtIDTable);

        IntegrationExternalIDTable<UserIntegrationExtID> userExtIDTable = new IntegrationExternalIDTable<UserIntegrationExtID>(userList);
        userExtIDTable.objectEdited().connect(this, "gotObjectEdited");
        extIDTabPane.addTab("User", userExtIDTable);

        // The inner tables are listed separately because JComponent.setEnabled does not cascade to
        // child components. Disabling only the tab pane would leave the tables editable.
        igtComps.add(extIDTabPane);
        igtComps.add(termExtIDTable.getTable());
        igtComps.add(userExtIDTable.getTable());

        return extIDTabPane;
    }

    private void setCompsEnabled(boolean enabled, List<JComponent> comps) {
        for (JComponent comp : comps) {
            comp.setEnabled(enabled);
        }
    }

    /**
     * In each branch the group being disabled is handled first and the group being enabled second.
     * For example, selecting TRAC disables igtComps, which turns off serverIPAddress, and then
     * enabling tracComps turns it back on. HO disables both groups, so the shared field ends
     * disabled.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == integrationType) {
            if (integrationType.getSelectedItem().equals(LoyaltyIntegrationConfig.LoyaltyIntegrationType.IGT)) {
                setCompsEnabled(false, tracComps);
                setCompsEnabled(true, igtComps);
            } else if (integrationType.getSelectedItem().equals(LoyaltyIntegrationConfig.LoyaltyIntegrationType.TRAC)) {
                setCompsEnabled(false, igtComps);
                setCompsEnabled(true, tracComps);
            } else if (integrationType.getSelectedItem().equals(LoyaltyIntegrationConfig.LoyaltyIntegrationType.HO)) {
                setCompsEnabled(false, igtComps);
                setCompsEnabled(false, tracComps);
            }
        }
    }

    /**
     * Forwards an edit in either external-ID table as this editor's own objectEdited signal, so
     * the outer save strategy sees the screen as changed.
     */
    private void gotObjectEdited() {
        objectEdited.emit();
    }

    /**
     * The type is read from the configuration singleton rather than from the combo. Because the
     * binding is read-write, this holds the type currently selected on screen. Choosing IGT forces
     * the system loyalty type to POINTS and saves that system property on its own.
     */
    void save() {
        if (LoyaltyIntegrationConfig.getInstance().getType().equals(LoyaltyIntegrationConfig.LoyaltyIntegrationType.IGT)) {
            SystemProperty sysProp = SystemProperty.getInstance();
            sysProp.setLoyaltyPointsType(LoyaltyType.POINTS);
            sysProp.save();
        }

        // saveAndDelete is applied to each list, and the lists are then reloaded so the tables
        // show what was stored.
        IntegrationExtIDHelper.saveAndDelete(terminalList);
        IntegrationExtIDHelper.saveAndDelete(userList);

        refreshExternalIDLists();
    }

    /**
     * Calls collapseReference on the configuration and then reloads both lists, so unsaved edits
     * in the external-ID tables are replaced by the stored records.
     */
    void cancel() {
        LoyaltyIntegrationConfig.collapseReference();
        refreshExternalIDLists();
    }

    /**
     * refreshList is given the existing EventList and a freshly loaded one, using the same query
     * as the constructor, so the tables keep their list references.
     */
    private void refreshExternalIDLists() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(terminalList, GlazedLists.eventList(IntegrationExtIDHelper.getAllExtIDFor(TerminalIntegrationExtID.class, AbstractIntegrationExtID.IntegrationExtIDType.IGT, true)));
        NorvaVexAdminGuiUtils.getInstance().refreshList(userList, GlazedLists.eventList(IntegrationExtIDHelper.getAllExtIDFor(UserIntegrationExtID.class, AbstractIntegrationExtID.IntegrationExtIDType.IGT, true)));
    }
}
