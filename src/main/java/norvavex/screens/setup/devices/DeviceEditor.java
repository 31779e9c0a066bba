/*
 * Swing form that edits one Device through property bindings. The left column holds name, host,
 * port, port type, speed and flow control fields, and an optional right column holds checkboxes
 * that choose which terminals may reach the device. The constructor builds header, main and footer
 * rows into the left builder, then lays the panels side by side, and subclasses add rows by
 * overriding the protected add methods. setObject refills the host list and the terminal
 * checkboxes before the new device is bound. saveObject copies the checked terminals back onto the
 * device before the inherited save runs.
 */
package norvavex.screens.setup.devices;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.Device;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;

import org.jdesktop.beansbinding.Binding;

public class DeviceEditor<T extends Device> extends AbstractObjectEditor<T>
{
    protected FieldPanelBuilder builder;
    protected FieldPanelBuilder rightBuilder;

    /**
     * Backing list for the host combo binding; the same instance is kept and refilled by
     * setObject, so it is empty until the first setObject call.
     */
    private List<Terminal> hosts;
    /**
     * Stays null when the editor is built without terminal access, which is why saveObject and
     * setObject test it before touching terminals.
     */
    private TerminalSelector terminalField;
    private Binding portBinding;

    private boolean includeTerminalAccess;
    protected JComboBox speedCombo;
    protected JTextField portField;
    protected JComboBox typeField;
    protected JComboBox flowField;
    protected JTextField nameField;
    /**
     * Components switched by setMainComponentsEnabled; the name field is not in it, so it stays
     * editable.
     */
    private List<JComponent> mainCompsList = new ArrayList<JComponent>();

    public DeviceEditor(boolean includeTerminalAccess)
    {
        super();

        setLayout(new BorderLayout());

        // Both builders must exist before buildComponentSections runs, since every add method
        // writes rows into them.
        builder = new FieldPanelBuilder();
        rightBuilder = new FieldPanelBuilder();

        this.includeTerminalAccess = includeTerminalAccess;

        buildComponentSections();
        setupComponents();
    }

    private void buildComponentSections()
    {
        // Header, main, footer is the row order in the left panel; subclasses override these hooks
        // to insert rows at those points.
        addHeaderComponents();
        addMainComponents();
        addFooterComponents();
    }

    protected void setupComponents()
    {
        Box gui = new Box(BoxLayout.X_AXIS);

        gui.add(builder.getPanel());
        // Without terminal access no selector is made, terminalField stays null and the right
        // panel is left out of the layout.
        if (includeTerminalAccess)
        {
            addTerminalSelector();
            gui.add(Box.createHorizontalStrut(20));
            gui.add(rightBuilder.getPanel());
        }

        add(gui, BorderLayout.CENTER);
    }

    protected void addFooterComponents()
    {
    }

    protected void addHeaderComponents()
    {
        nameField = new JTextField(20);
        nameField.setName("nameField");

        Binding nameBinding = getBindings().createBinding(
                Device.Properties.LABEL, nameField, "text");

        // Rejects a blank device name.
        nameBinding.setValidator(new NotEmptyValidator());

        builder.addRow("Name", nameField);
    }

    protected void addMainComponents()
    {
        JComboBox hostField = new JComboBox();
        hostField.setName("hostField");
        ComponentUtils.setupComboBox(hostField);

        // Starts empty; setObject fills it with the server terminal followed by all waiter
        // terminals, and the combo offers whatever the list holds.
        hosts = new ArrayList<Terminal>();
        getBindings().createJComboBoxBinding(
                Device.Properties.HOST, hostField, hosts);
        builder.addRow("Host", hostField);

        portField = new JTextField(20);
        portField.setName("portField");
        portBinding = getBindings().createBinding(
                Device.Properties.PORT, portField, "text");
        builder.addRow("Port", portField);

        typeField = new JComboBox();
        typeField.setName("typeField");
        ComponentUtils.setupComboBox(typeField);
        getBindings().createJComboBoxBinding(
                Device.Properties.PORT_TYPE,
                typeField, getPortTypes());
        builder.addRow("Port Type", typeField);

        // Editable so a speed outside the default list can be typed; the typed value reaches
        // PORT_SPEED through selectedItem and must pass PositiveIntValidator. Index 0 is selected
        // so the combo does not start blank.
        speedCombo = new JComboBox(Device.getDefaultSpeeds());
        speedCombo.setName("speedField");
        speedCombo.setEditable(true);
        speedCombo.setSelectedIndex(0);
        ComponentUtils.setupComboBox(speedCombo);

        Binding speedBinding = getBindings().createBinding(
                Device.Properties.PORT_SPEED,
                speedCombo, "selectedItem");
        speedBinding.setValidator(new PositiveIntValidator(false, false));
        builder.addRow("Port Speed", speedCombo);

        flowField = new JComboBox();
        flowField.setName("flowField");
        ComponentUtils.setupComboBox(flowField);
        getBindings().createJComboBoxBinding(
                Device.Properties.FLOW_CONTROL,
                flowField, Device.getFlowControlTypes());
        builder.addRow("Flow Control", flowField);

        mainCompsList.add(hostField);
        mainCompsList.add(portField);
        mainCompsList.add(typeField);
        mainCompsList.add(speedCombo);
        mainCompsList.add(flowField);
    }

    /**
     * Gives subclasses the port binding made in addMainComponents; it is null until that method
     * has run.
     */
    protected Binding getPortBinding()
    {
        return portBinding;
    }

    /**
     * Hook for the port type choices. It is called during construction, so an override must not
     * rely on subclass fields that are only set after the superclass constructor.
     */
    protected List getPortTypes()
    {
        return Device.getPortTypes();
    }

    protected void addTerminalSelector()
    {
        terminalField = new TerminalSelector(true);
        JScrollPane scrollPane = new JScrollPane(terminalField);
        scrollPane.setPreferredSize(new Dimension(220, 280));
        scrollPane.setBorder(null);
        scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rightBuilder.addSeparator("Terminal Access");
        rightBuilder.addRow(" ", scrollPane);
    }

    public javax.swing.JComponent getComponent()
    {
        return this;
    }

    public void saveObject()
    {
        // The object is read through the superclass and cast to Device, and the checked terminals
        // are written onto it before super.saveObject so the save includes them.
        Device device = (Device) super.getObject();

        if (terminalField != null)
        {
            device.setTerminals(terminalField.getSelectedTerminals());
        }

        super.saveObject();
    }

    public void setObject(T toEdit)
    {
        // Rebuilt on each call, server terminal first, and filled before super.setObject so the
        // host combo's choices are current when the new device is bound.
        hosts.clear();
        hosts.add(Terminal.getServerMateTerminal());
        hosts.addAll(Terminal.getAllWaiterMateTerminals());

        if (terminalField != null)
        {
            terminalField.setTerminals(toEdit.getTerminals());
        }

        super.setObject(toEdit);
    }

    /**
     * Vertical column with one checkbox per terminal, keyed by terminal in terminalMap so the
     * ticked ones can be read back.
     */
    protected static class TerminalSelector extends Box
    {
        private Map<Terminal, JCheckBox> terminalMap =
                new HashMap<Terminal, JCheckBox>();
        private boolean smTerminal;

        public TerminalSelector(boolean includeSMterm)
        {
            super(BoxLayout.Y_AXIS);
            this.smTerminal = includeSMterm;
        }

        public void setTerminals(List selectedTerminals)
        {
            // Clearing the components and replacing the map makes each call a full rebuild, so
            // boxes from a previously edited device neither stay on screen nor leak into
            // getSelectedTerminals.
            removeAll();
            terminalMap = new HashMap<Terminal, JCheckBox>();

            List<Terminal> allTerminals = new ArrayList<Terminal>();
            if (smTerminal)
            {
                allTerminals.add(Terminal.getServerMateTerminal());
            }
            allTerminals.addAll(Terminal.getAllWaiterMateTerminals());

            for (Iterator it = allTerminals.iterator(); it.hasNext(); )
            {
                Terminal t = (Terminal) it.next();

                // A box starts ticked when selectedTerminals contains its terminal, which rests on
                // Terminal equality; a device listing only the server terminal shows that box
                // ticked and every waiter box clear.
                JCheckBox checkBox = new JCheckBox(
                        t.getName(), selectedTerminals.contains(t));

                add(checkBox);
                terminalMap.put(t, checkBox);
            }
        }

        public List<Terminal> getSelectedTerminals()
        {
            List<Terminal> selected = new ArrayList<Terminal>();
            // The result follows the HashMap's key order, not the on-screen order; before any
            // setTerminals call the map is empty and an empty list comes back.
            for (Iterator it = terminalMap.keySet().iterator(); it.hasNext(); )
            {
                Terminal term = (Terminal) it.next();
                JCheckBox checkBox = terminalMap.get(term);
                if (checkBox.isSelected())
                {
                    selected.add(term);
                }
            }

            return selected;
        }
    }

    /**
     * Turns the five main fields on or off together; the name field and terminal boxes are left as
     * they are.
     */
    protected void setMainComponentsEnabled(boolean enable)
    {
        setCompsEnabled(mainCompsList, enable);
    }

    protected void setCompsEnabled(List<JComponent> compList, boolean enable)
    {
        for(JComponent comp: compList)
        {
            comp.setEnabled(enable);
        }
    }
}
