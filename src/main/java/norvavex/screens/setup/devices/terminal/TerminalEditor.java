/*
 * Builds the Swing editor for a Terminal record, with a layout that depends on the type chosen in
 * typeField: ServerMate, WaiterMate or Integration. Selecting a type runs ChangeTypeAction, which
 * empties every container and builder list and calls createGUI to lay the editor out again. Fields
 * are created and bound lazily, guarded by three flags that stay set, so later rebuilds only
 * re-place the same components. addRow sends checkbox rows into columns of each tab's builder list
 * and sends every other component to one top panel. createGUI then turns those lists into
 * horizontal boxes and, for WaiterMate, a tabbed pane. setObject must run before a WaiterMate
 * layout or saveObject, because both use the modePanel it creates, and saveObject writes back the
 * type and modes, which are not bound.
 */
package norvavex.screens.setup.devices.terminal;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.gui.renderer.ComboBoxEnumRenderer;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.ColourWheel;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.GTL;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.hardware.TicketDataConfig;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.stock.StockArea;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.InetAddressValidator;
import ordermate.gui.model.NullableEventComboBoxModel;

import org.jdesktop.beansbinding.Binding;

/**
 * Builds on AbstractObjectEditor's getBindings, setup helpers, setObject, saveObject and refresh.
 * The editor uses BorderLayout, with the top field panel in NORTH and the checkbox columns or the
 * tab pane in the centre.
 */
public class TerminalEditor extends AbstractObjectEditor<Terminal> {

    /**
     * Row labels for the previous-sales checkboxes; the quick sale and phone constants label rows
     * below, and the table row uses the same text as a literal.
     */
    public static final String SHOW_PREVIOUS_QUICK_SALES_LABEL = "Show Previous Quick Sales";
    public static final String SHOW_PREVIOUS_TABLE_SALES_LABEL = "Show Previous Table Sales";
    public static final String SHOW_PREVIOUS_PHONE_SALES_LABEL = "Show Previous Phone Sales";
    private static final String SHOW_PREVIOUS_ONLINE_SALES_LABEL = "Show Previous Online Sales";
    private static final String SHOW_ONLINE_SECTIONS = "Show Online Table Sections";
    /**
     * Label text shared by the take-away and quick-sale name and stand-number requirement rows;
     * each use gets its own JLabel.
     */
    private final String nameLabel = "Name Required";
    private final String numLabel = "Stand Number Required";
    /**
     * Horizontal boxes, one per tab, into which createGUI puts the panel of each FieldPanelBuilder
     * from the matching list, so each builder shows as a column beside the others.
     */
    private Box generalBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box generalWaiterMateBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box orderingBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box tableBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box takeAwayBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box quickSaleBooleanGUI = new Box(BoxLayout.X_AXIS);
    private Box displayPanel = new Box(BoxLayout.X_AXIS);
    private Box phoneBooleanGUI = new Box(BoxLayout.X_AXIS);
    /**
     * Collects every row whose component is not a JCheckBox, whichever list addRow was given;
     * createGUI puts its panel at the top of the editor.
     */
    private FieldPanelBuilder nonBoolGeneralBuilder = new FieldPanelBuilder();
    /**
     * Loaded once in the constructor; refresh reloads the printer and terminal-location lists in
     * place.
     */
    private EventList<VirtualPrinter> virtualPrintersList;
    private EventList<TerminalLocation> terminalLocations;
    private EventList<SalesLocation> salesLocations;
    /**
     * Each flag is set once its fields are created and bound and is never cleared, so later
     * rebuilds and later terminals reuse the same components and bindings.
     */
    private boolean isCommonFieldsBound = false;
    private boolean isSharedFieldsBound = false;
    private boolean isWaiterMateFieldsBound = false;
    /**
     * Not bound to the terminal: setObject copies the type in and saveObject copies it out. Its
     * action rebuilds the layout.
     */
    private JComboBox typeField;
    /**
     * Column builder now receiving checkbox rows in addRow; null means the next addRow opens a
     * fresh column in its list.
     */
    private FieldPanelBuilder currentBuilder;
    /**
     * Column builders per tab, filled by addRow and the add methods and turned into panels by
     * createGUI.
     */
    private List<FieldPanelBuilder> general = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> waiterMate = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> table = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> takeAway = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> quickSale = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> ordering = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> display = new ArrayList<FieldPanelBuilder>();
    private List<FieldPanelBuilder> phone = new ArrayList<FieldPanelBuilder>();
    /**
     * Checkbox rows counted in currentBuilder against ROWS; each add method resets it when it
     * starts on a new list.
     */
    private int rowCount = 0;
    private Component nameField;
    private Component ipField;
    private Component locationField;
    private Component defaultLocationField;
    private Component salesLocationField;
    private Component defaultSalesLocationField;
    private Component stockField;
    private Component cacheField;
    private Component stickyMenuField;
    private Component seatsField;
    private Component assignedCashField;
    private Component logoutField;
    private Component pinField;
    private Component saveField;
    private Component skimField;
    private Component barcodesField;
    private Component tabsField;
    private Component optionsField;
    private Component stickPlusField;
    private Component keyPadField;
    private Component gtlField;
    private Component paletteField;
    private Component quickSeatField;
    private Component bistroField;
    private Component bistroKeepOpenField;
    private Component unallocatedTableField;
    private Component deferUnallocatedTablePrep;
    private Component holdTable;
    private Component autoSelectField;
    private JCheckBox quickSaleSingleScreenOrderingField;
    private Component quickSaleTabbedMenuOrderingField;
    private Component singleScreenOrderingField;
    private Component promptForCustomDiscountReasonField;
    private Component showMakeComboInNavBarField;
    private Component widthField;
    private Component discountField;
    private Component quickQtyField;
    private Component quickTabField;
    private Component quickCustField;
    private Component quickSaleBistroModeField;
    private JCheckBox quickPrepField;
    private Component prepField;
    private Component holdTakeawayFields;
    private Component ticketDataConfigField;
    private JLabel takeAwayStandNameLabel;
    private Component takeAwayStandName;
    private JLabel takeAwayStandNumLabel;
    private Component takeAwayStandNum;
    private JLabel takeAwayAutoPromptLabel;
    private Component takeAwayAutoPrompt;
    private JLabel quickSaleAutoPromptLabel;
    private Component quickSaleAutoPrompt;
    private JLabel quicksaleTakeAwayHeader;
    private JLabel quicksaleTakeawayStandNameLabel;
    private Component quickSaleTakeAwayStandName;
    private JLabel quicksaleTakeawayStandNumLabel;
    private Component quicksaleTakeawayStandNum;
    private JLabel quicksaleDineInHeader;
    private JLabel quicksaleDineinStandNameLabel;
    private Component quicksaleDineinStandName;
    private JLabel quicksaleDineinStandNumLabel;
    private Component quicksaleDineinStandNum;
    private Component spacerComponent;
    private JTextField usernameField;
    private Component showQuantityField;
    private Component quickSaleShowQuantityField;
    private Component quickSaleOneTouchField;
    private Component quickSaleQuickTransfer;
    private Component darkLogoCheck;
    private Component showQuantityKeypad;
    private Component preauthBartabsCheck;
    private Component generalManualPrintPrep;
    private JSpinner autoSavePaidDelayField;
    private JSpinner autoSavePaidCountdownField;
    private JSpinner autoLogoutDelayField;
    private JSpinner autoLogoutCountDownField;
    private JComboBox autoPrintOnDeleteCombo;
    private JComboBox autoPrintOnAdjustmentCombo;
    /**
     * Created in setObject for the terminal being edited; shown as the Terminal Modes tab and read
     * by saveObject for WaiterMate.
     */
    private TerminalModePanel modePanel;
    private JPanel waiterMateGeneralPanel;
    /**
     * Holds the preloaded copy from setObject, and is replaced by the bindings' object in
     * saveObject.
     */
    private Terminal terminal;
    private JCheckBox tableTicketDataNameField;
    private JTextField minimumDelivery;
    private JCheckBox quickSalePreviousSales;
    private JCheckBox phonePreviousSales;
    private JCheckBox tablePreviousSales;
    private JCheckBox onlinePreviousSales;
    private JCheckBox showOnlineTableSections;
    private JCheckBox fingerprintScannerCheck;
    private JCheckBox useOnscreenKeyboardCheck;
    private JCheckBox enablePosiflexReader;
    private JTextField cameraLayoutField;
    private JTextField customButtonFlashTime;
    private JCheckBox loginAnimating;

    /**
     * The name and IP fields are created here but bound in bindCommonFields on the first layout;
     * the location combos are created there too.
     */
    public TerminalEditor() {
        setLayout(new BorderLayout());
        virtualPrintersList = GlazedLists.eventList(VirtualPrinter.getAllPrinters());
        terminalLocations = GlazedLists.eventList(TerminalLocation.getTerminalLocations());
        salesLocations = GlazedLists.eventList(SalesLocation.getSalesLocations());
        typeField = new JComboBox();
        typeField.setName("typeCombo");
        typeField.addItem("ServerMate");
        typeField.addItem("WaiterMate");
        typeField.addItem("Integration");
        // The action is attached after the items are added, so filling the combo never runs a
        // rebuild; selecting a type later, as setObject does, runs ChangeTypeAction.
        typeField.setAction(new ChangeTypeAction());
        ComponentUtils.setupComboBox(typeField);
        nameField = new JTextField(20);
        nameField.setName("nameField");
        ipField = new JTextField(20);
        ipField.setName("ipField");
    }
    /**
     * Rebuilds the whole layout for the selected type: it empties the editor, every column box and
     * every builder list, resets the row bookkeeping and calls createGUI. Components that are
     * already bound survive because the bound flags stay set, so only their placement is redone.
     */
    private class ChangeTypeAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // Index -1 means no type is selected, so there is no layout to build, and createGUI
            // would otherwise read a null type.
            if (typeField.getSelectedIndex() < 0) {
                return;
            }
            // Removes the top panel and the centre box or tab pane added by the last createGUI.
            removeAll();
            // Each box still holds the previous layout's column panels; without clearing, the new
            // columns would be appended beside them.
            generalBooleanGUI.removeAll();
            generalWaiterMateBooleanGUI.removeAll();
            orderingBooleanGUI.removeAll();
            tableBooleanGUI.removeAll();
            takeAwayBooleanGUI.removeAll();
            quickSaleBooleanGUI.removeAll();
            displayPanel.removeAll();
            phoneBooleanGUI.removeAll();
            // The lists are cleared so createGUI does not add the previous builders again.
            general.clear();
            ordering.clear();
            waiterMate.clear();
            table.clear();
            takeAway.clear();
            quickSale.clear();
            display.clear();
            phone.clear();
            // Makes the first addRow of the new layout open a fresh column.
            currentBuilder = null;
            // Clear out the existing gui
            nonBoolGeneralBuilder = new FieldPanelBuilder();
            // The new layout's column counting starts from zero.
            rowCount = 0;

            // Add in the new gui
            createGUI();

            // Validates the containing root pane so the window lays out again after the content
            // swap; this needs the editor to be inside a window.
            getRootPane().validate();
        }
    }

    /**
     * Preloads a persistent terminal before binding so the bound properties are available. The
     * mode panel is created for every terminal; createGUI and saveObject use it only for the
     * WaiterMate type. super.setObject still receives toEdit rather than the preloaded copy.
     */
    public void setObject(Terminal toEdit) {
        terminal = toEdit;
        // Only persistent terminals are preloaded; a new one is used as passed.
        if (terminal.isPersistent()) {
            terminal = PersistenceManager.preload(terminal);
        }
        // Created before the type is selected, because selecting the type rebuilds the layout and
        // a WaiterMate layout adds modePanel as a tab.
        modePanel = new TerminalModePanel(terminal);
        // Runs ChangeTypeAction, which builds the layout for this terminal's type and creates any
        // fields and bindings it needs before super.setObject runs.
        typeField.setSelectedItem(terminal.getTerminalType());

        // The superclass receives the caller's instance after the layout and bindings exist.
        super.setObject(toEdit);
    }

    /**
     * Takes the terminal from the bindings, then writes back the type from the combo, which is not
     * bound. For WaiterMate the modes come from modePanel, so setObject must have run first.
     */
    public void saveObject() {
        // Uses the bindings' object, which is the one super.setObject received.
        terminal = getBindings().getObject();
        terminal.setTerminalType((String) typeField.getSelectedItem());
        // Modes are written only for WaiterMate; other types keep whatever modes the terminal
        // already has.
        if (terminal.getTerminalType().equals("WaiterMate")) {
            terminal.setTerminalModes(modePanel.getTerminalModes());
        }
        // The superclass save runs after the type and modes are set on the object.
        super.saveObject();
    }

    /**
     * Row with no tooltip.
     */
    private void addRow(List<FieldPanelBuilder> list, String name, Component comp) {
        addRow(list, name, comp, null);
    }

    /**
     * Wraps the text in a new JLabel.
     */
    private void addRow(List<FieldPanelBuilder> list, String name, Component comp, String toolTip) {
        addRow(list, new JLabel(name), comp, toolTip);
    }

    /**
     * Routes one row: checkbox rows fill columns in list, split by rowCount against ROWS, and
     * anything else goes to the top panel. Worked example starting from rowCount 0: rows one to
     * six go into the first column and raise rowCount to 6. The seventh opens a new column, lands
     * there and resets rowCount to 0. The next six raise it to 6 again, so that column holds seven
     * rows before the next split.
     */
    private void addRow(List<FieldPanelBuilder> list, JLabel name, Component comp, String toolTip) {
        // With no current column, one is opened and registered in list even when the row turns out
        // not to be a checkbox.
        if (currentBuilder == null) {
            currentBuilder = new FieldPanelBuilder();
            list.add(currentBuilder);
        }
        // If not a checkbox, just add fields
        if (comp instanceof JCheckBox) {
            // Add the row to the current field builder
            if (rowCount < ROWS) {
                currentBuilder.addRow(name, comp, toolTip);
                rowCount++;
            } else {
                // A new column is opened, the triggering row goes into it first, and rowCount
                // restarts at 0 after that row is added.
                currentBuilder = new FieldPanelBuilder();
                list.add(currentBuilder);
                currentBuilder.addRow(name, comp, toolTip);
                rowCount = 0;
            }
        } else {
            // Non-checkbox rows ignore list and currentBuilder, so a combo or text field added for
            // a tab appears in the top panel instead, as Camera View Layout, Graphical Table
            // Layout and Palette do.
            nonBoolGeneralBuilder.addRow(name, comp, toolTip);
        }
    }

    /**
     * Builds a new panel on each call around the same two combos from bindCommonFields, so that
     * method must have run first. Swing gives a component one parent, so adding the combos here
     * moves them out of any earlier panel.
     */
    private JPanel getTerminalLocationPanel() {
        JPanel panel = new JPanel();
        panel.add(locationField);
        JLabel label = new JLabel("Default Terminal Location");
        label.setLabelFor(defaultLocationField);
        panel.add(label);
        panel.add(defaultLocationField);
        return panel;
    }

    /**
     * Same pattern as the terminal-location panel, using the two sales-location combos.
     */
    private JPanel getSalesLocationPanel() {
        JPanel panel = new JPanel();
        panel.add(salesLocationField);
        JLabel label = new JLabel("Default Sales Location");
        label.setLabelFor(defaultSalesLocationField);
        panel.add(label);
        panel.add(defaultSalesLocationField);
        return panel;
    }

    /**
     * Binds the name and IP fields created in the constructor and creates the four location
     * combos; it runs once, through addCommonFields.
     */
    private void bindCommonFields() {
        getBindings().createBinding(Terminal.Properties.LABEL, nameField, "text");
        // IPAddress is given by name rather than by a Properties constant; the entered text is
        // checked by InetAddressValidator.
        Binding ipBinding = getBindings().createBinding("IPAddress", ipField, "text");
        ipBinding.setValidator(new InetAddressValidator());
        // Terminal location and default terminal location both draw from terminalLocations, just
        // as the two sales combos both draw from salesLocations.
        locationField = setupComboBox(Terminal.Properties.LOCATION, terminalLocations);
        defaultLocationField = setupComboBox(Terminal.Properties.DEFAULT_LOCATION, terminalLocations);
        salesLocationField = setupComboBox(Terminal.Properties.SALES_LOCATION, salesLocations);
        defaultSalesLocationField = setupComboBox(Terminal.Properties.DEFAULT_SALES_LOCATION, salesLocations);
        isCommonFieldsBound = true;
    }

    /**
     * Creates fields used by both ServerMate and WaiterMate layouts, including usernameField and
     * darkLogoCheck, which only WaiterMate rows place; it runs once, from addGeneralFields.
     */
    private void initSharedFields() {
        stockField = setupComboBox(Terminal.Properties.STOCK_AREA, GlazedLists.eventList(StockArea.getStockAreas()));
        cacheField = setupCheckBox(Terminal.Properties.MENU_CACHING);
        stickyMenuField = setupCheckBox(Terminal.Properties.STICKY_MENU);
        seatsField = setupCheckBox(Terminal.Properties.SEAT_NUMS);
        assignedCashField = setupCheckBox(Terminal.Properties.HAS_ASSIGNED_CASHDRAWERS);
        usernameField = setupTextField(Terminal.Properties.USERNAME, 20);
        usernameField.setName("usernameField");
        holdTable = setupCheckBox(Terminal.Properties.HOLD_TABLE);
        darkLogoCheck = setupCheckBox(Terminal.Properties.DARK_LOGO);
        showQuantityField = setupCheckBox(Terminal.Properties.SHOW_QUANTITY);
        // Enum-backed combos list every GTL and palette value; because they are combos, addRow
        // sends them to the top panel.
        gtlField = setupComboBox(Terminal.Properties.GTL, GlazedLists.eventListOf(GTL.values()));
        paletteField = setupComboBox(Terminal.Properties.PALETTE, GlazedLists.eventListOf(ColourWheel.Palette.values()));
        isSharedFieldsBound = true;
    }

    /**
     * Creates the WaiterMate general tab checkboxes, plus the spinners and printer combos that
     * addWaiterMateFields lays out in waiterMateGeneralPanel.
     */
    private void initWaiterMateGeneralFields() {
        logoutField = setupCheckBox(Terminal.Properties.QUICK_LOGOUT);
        pinField = setupCheckBox(Terminal.Properties.SHOW_PIN);
        saveField = setupCheckBox(Terminal.Properties.SAVE_BUTTON_ENABLED);
        skimField = setupCheckBox(Terminal.Properties.SKIMMING);
        barcodesField = setupCheckBox(Terminal.Properties.HAS_BARCODES);
        promptForCustomDiscountReasonField = setupCheckBox(Terminal.Properties.PROMPT_FOR_CUSTOM_DISCOUNT_REASON);
        generalManualPrintPrep = setupCheckBox(Terminal.Properties.GENERAL_MANUAL_PRINT_PREP);
        fingerprintScannerCheck = setupCheckBox(Terminal.Properties.FINGERPRINT_SCANNER);
        useOnscreenKeyboardCheck = setupCheckBox(Terminal.Properties.USE_ONSCREEN_KEYBOARD);
        cameraLayoutField = setupTextField(Terminal.Properties.CAMERA_LAYOUT, 20);
        enablePosiflexReader = setupCheckBox(Terminal.Properties.POSIFLEX_READER_ENABLED);

        // Spinners for the auto save and auto logout delays and countdowns, which the panel labels
        // give in seconds.
        autoSavePaidCountdownField = setupTimeSpinner(Terminal.Properties.AUTO_SAVE_PAID_ACC_COUNT_DOWN);
        autoSavePaidDelayField = setupTimeSpinner(Terminal.Properties.AUTO_SAVE_PAID_ACC_DELAY);
        autoLogoutCountDownField = setupTimeSpinner(Terminal.Properties.AUTO_LOGOUT_COUNT_DOWN);
        autoLogoutDelayField = setupTimeSpinner(Terminal.Properties.AUTO_LOGOUT_DELAY);

        // Both combos draw from virtualPrintersList and show the null choice as <No Auto
        // Printing>; refresh calls prependNullPlaceholder on the adjustment combo's model after
        // reloading that list.
        autoPrintOnDeleteCombo = setupNullableComboBox(Terminal.Properties.AUTO_PRINT_ON_DELETE, virtualPrintersList, "<No Auto Printing>");
        autoPrintOnAdjustmentCombo = setupNullableComboBox(Terminal.Properties.AUTO_PRINT_ON_ADJUSTMENT, virtualPrintersList, "<No Auto Printing>");

        loginAnimating = setupCheckBox(Terminal.Properties.LOGIN_ANIMATING);
    }

    /**
     * Checkbox fields for the Ordering tab; showQuantityField, from initSharedFields, is added to
     * that tab too.
     */
    private void initWaiterMateOrderingFields() {
        tabsField = setupCheckBox(Terminal.Properties.TABBED_MENU_ORDERING);
        optionsField = setupCheckBox(Terminal.Properties.FORCED_OPTIONS);
        stickPlusField = setupCheckBox(Terminal.Properties.STICKY_PLUS_MINUS);
        keyPadField = setupCheckBox(Terminal.Properties.HAS_MENU_KEYPAD);
        quickSeatField = setupCheckBox(Terminal.Properties.QUICK_SEAT_SELECT);
        singleScreenOrderingField = setupCheckBox(Terminal.Properties.SINGLE_SCREEN_ORDERING);
        showMakeComboInNavBarField = setupCheckBox(Terminal.Properties.SHOW_MAKE_COMBO_IN_NAV);
        showQuantityKeypad = setupCheckBox(Terminal.Properties.SHOW_QUANTITY_KEYPAD);
        preauthBartabsCheck = setupCheckBox(Terminal.Properties.BARTAB_PREAUTH);
    }

    /**
     * Table tab checkboxes; the tab's combos, gtlField and paletteField, come from
     * initSharedFields.
     */
    private void initWaiterMateTableFields() {
        bistroField = setupCheckBox(Terminal.Properties.BISTRO_MODE);
        bistroKeepOpenField = setupCheckBox(Terminal.Properties.BISTRO_KEEP_OPEN);
        unallocatedTableField = setupCheckBox(Terminal.Properties.UNALLOCATED_TABLE_ALLOWED);
        deferUnallocatedTablePrep = setupCheckBox(Terminal.Properties.DEFER_UNALLOCATED_TABLE_PREP_DOCKETS);
        tableTicketDataNameField = setupCheckBox(Terminal.Properties.TABLE_TICKET_DATA_NAME);
        tablePreviousSales = setupCheckBox(Terminal.Properties.PREVIOUS_SALES_TABLE);
        onlinePreviousSales = setupCheckBox(Terminal.Properties.PREVIOUS_SALES_ONLINE);
        showOnlineTableSections = setupCheckBox(Terminal.Properties.SHOW_ONLINE);
    }

    /**
     * Take-away requirement checkboxes and their labels are kept as fields so every rebuild places
     * the same instances. spacerComponent is also used by the quick sale layout, so this method
     * must run before addWaiterMateQuickSaleFields.
     */
    private void initWaiterMateTakeAwayFields() {

        holdTakeawayFields = setupCheckBox(Terminal.Properties.HOLD_TAKEAWAY);
        takeAwayAutoPromptLabel = new JLabel("Prompt User on Save/Pay");
        takeAwayStandNameLabel = new JLabel(nameLabel);
        takeAwayStandNumLabel = new JLabel(numLabel);
        takeAwayAutoPrompt = setupCheckBox(Terminal.Properties.AUTO_PROMPT_TA);
        takeAwayStandName = setupCheckBox(Terminal.Properties.TAKEAWAY_STAND_NAME);
        takeAwayStandNum = setupCheckBox(Terminal.Properties.TAKEAWAY_STAND_NUM);
        spacerComponent = new JLabel(" ");
    }

    private void initWaiterMateQuickSaleFields() {

        // Quick sale toggles, the menu width spinner and the Order Info Requirements prompt
        // fields.
        autoSelectField = setupCheckBox(Terminal.Properties.HAS_AUTO_MENU_SELECT);
        quickSaleSingleScreenOrderingField = setupCheckBox(Terminal.Properties.QUICK_SALE_SINGLE_SCREEN_ORDERING);
        quickSaleTabbedMenuOrderingField = setupCheckBox(Terminal.Properties.QUICK_SALE_TABBED_MENU_ORDERING);
        discountField = setupCheckBox(Terminal.Properties.QUICK_DISCOUNT);
        quickQtyField = setupCheckBox(Terminal.Properties.QUICKSALE_QTY_KEYPAD);
        quickCustField = setupCheckBox(Terminal.Properties.QUICK_CUSTOMER);
        quickSaleBistroModeField = setupCheckBox(Terminal.Properties.QUICKSALE_BISTRO_MODE);
        quickTabField = setupCheckBox(Terminal.Properties.PAY_TAB_DEBTOR);
        quickPrepField = setupCheckBox(Terminal.Properties.PRINT_PREP_AS_ORDERING);
        prepField = setupCheckBox(Terminal.Properties.MANUALLY_PRINT_PREP);
        quickSaleShowQuantityField = setupCheckBox(Terminal.Properties.QUICK_SALE_SHOW_QUANTITY);
        quickSaleOneTouchField = setupCheckBox(Terminal.Properties.QUICK_SALE_ONE_TOUCH);
        quickSaleQuickTransfer = setupCheckBox(Terminal.Properties.QUICK_SALE_QUICK_TRANSFER);
        quickSalePreviousSales = setupCheckBox(Terminal.Properties.PREVIOUS_SALES_QUICKSALE);
        widthField = setupIntSpinner(Terminal.Properties.QUICK_SALE_MENU_WIDTH, 1, 1, 100, 20, 5);

        // Ticking Quick Prep clears Quick Sale single screen ordering, and ticking that clears
        // Quick Prep; both may still be unticked.
        mutuallyExclusiveCheckBoxes(quickPrepField, quickSaleSingleScreenOrderingField);

        // Bold black HTML headers that separate the take-away prompt rows from the dine-in prompt
        // rows.
        quicksaleDineInHeader = new JLabel(HtmlUtils.html(HtmlUtils.boldColor("Dine In Accounts", "Black")));
        quicksaleTakeAwayHeader = new JLabel(HtmlUtils.html(HtmlUtils.boldColor("Take Away Accounts", "Black")));

        // The TicketDataConfig combo sets the prompt order; its renderer is given the method name
        // getLabel for display.
        ticketDataConfigField = setupComboBox(Terminal.Properties.TICKET_DATA_CONFIG, GlazedLists.eventListOf(TicketDataConfig.values()));
        ((JComboBox) ticketDataConfigField).setRenderer(new ComboBoxEnumRenderer("getLabel"));
        quickSaleAutoPromptLabel = new JLabel("Prompt User on Save/Pay");
        quickSaleAutoPrompt = setupCheckBox(Terminal.Properties.AUTO_PROMPT_QS);
        quicksaleTakeawayStandNameLabel = new JLabel(nameLabel);
        quicksaleTakeawayStandNumLabel = new JLabel(numLabel);
        quicksaleDineinStandNameLabel = new JLabel(nameLabel);
        quicksaleDineinStandNumLabel = new JLabel(numLabel);
        quickSaleTakeAwayStandName = setupCheckBox(Terminal.Properties.QUICKSALE_TAKEAWAY_STAND_NAME);
        quicksaleTakeawayStandNum = setupCheckBox(Terminal.Properties.QUICKSALE_TAKEAWAY_STAND_NUM);
        quicksaleDineinStandName = setupCheckBox(Terminal.Properties.QUICKSALE_DINEIN_STAND_NAME);
        quicksaleDineinStandNum = setupCheckBox(Terminal.Properties.QUICKSALE_DINEIN_STAND_NUM);
    }

    private void initWaiterMatePhoneFields() {
        // Phone tab fields, placed by TerminalEditorPhonePanel rather than through addRow.
        minimumDelivery = setupPriceField(Terminal.Properties.MINIMUM_DELIVERY_ORDER, 10);
        phonePreviousSales = setupCheckBox(Terminal.Properties.PREVIOUS_SALES_PHONE);
        customButtonFlashTime = setupTextField(Terminal.Properties.CUSTOM_BUTTON_FLASH_TIME, 3);
    }

    /**
     * Every type starts with these three rows at the head of the top panel; binding happens the
     * first time they are used.
     */
    private void addCommonFields() {
        if (!isCommonFieldsBound) {
            bindCommonFields();
        }
        nonBoolGeneralBuilder.addRow("Terminal Type", typeField);
        nonBoolGeneralBuilder.addRow("Name", nameField);
        nonBoolGeneralBuilder.addRow("IP Address", ipField);
    }

    /**
     * Called for both ServerMate and WaiterMate. It resets the column state so the four checkboxes
     * start a new column in general; four rows is under ROWS, so one column. The locations and
     * stock area go to the top panel.
     */
    private void addGeneralFields() {
        if (!isSharedFieldsBound) {
            initSharedFields();
        }
        rowCount = 0;
        currentBuilder = null;
        nonBoolGeneralBuilder.addRow("Terminal Location", getTerminalLocationPanel());
        nonBoolGeneralBuilder.addRow("Sales Location", getSalesLocationPanel());
        nonBoolGeneralBuilder.addRow("Stock Area", stockField, "The area to decrement stock from when items are ordered from this terminal.");

        addRow(general, "Cache Menu", cacheField, "Cache the menu to make ordering faster");
        addRow(general, "Sticky Menu", stickyMenuField, "Order many items at a time");
        addRow(general, "Seat Numbers", seatsField, "Use seat numbers when ordering to tables");
        addRow(general, "Assigned Cash Drawers", assignedCashField, "Cash drawers are assigned to users");

    }

    /**
     * Starting rowCount at -1 lets the first column take one extra row. Trace of the twelve
     * checkboxes: Quick Logout to Skimming, seven rows, fill the first column, and Barcodes opens
     * a second column for the remaining five. Camera View Layout is a text field and goes to the
     * top panel.
     */
    private void addWaiterMateGeneralFields() {
        currentBuilder = null;
        rowCount = -1;
        addRow(waiterMate, "Quick Logout", logoutField, "Log out after completeing an order");
        addRow(waiterMate, "PIN Login", pinField, "Users can log into the terminal with a PIN number");
        addRow(waiterMate, "Fingerprint Scanner", fingerprintScannerCheck, "Sets whether the terminal uses an attached fingerprint scanner.");
        addRow(waiterMate, "Dark Logo", darkLogoCheck, "Sets the displayed OrderMate logo to a darker version for dimly lit venues.");
        addRow(waiterMate, "Login Screen Animation", loginAnimating, "Enables the logo and shine animations on the WaiterMate login screen.");
        addRow(waiterMate, "Allow Save", saveField, "Changes to accounts can be saved on this terminal");
        addRow(waiterMate, "Skimming", skimField, "Enable skimming from this terminal");
        addRow(waiterMate, "Barcodes", barcodesField, "Manage barcodes from WaiterMate");
        addRow(waiterMate, "Prompt for custom discount reason", promptForCustomDiscountReasonField, "Prompt the user for a reason when a custom discount is being applied.");
        addRow(waiterMate, "Print Order", generalManualPrintPrep, "Sets whether the user may manually print the print docket in a general account.");
        addRow(waiterMate, "Use Onscreen Keyboard", useOnscreenKeyboardCheck, "Sets whether the terminal favours the onscreen keyboard for input.");
        addRow(waiterMate, "Camera View Layout", cameraLayoutField, "Sets the camera layout to use when viewing this terminal's events");
        addRow(waiterMate, "Posiflex Reader", enablePosiflexReader, "Sets whether the terminal to read input from the Posiflex Reader.");
    }

    /**
     * Ten checkboxes: the first six fill one column, and Show Items Quantity opens a second column
     * that takes the last four.
     */
    private void addWaiterMateOrderingFields() {

        currentBuilder = null;
        rowCount = 0;
        addRow(ordering, "Tabbed Menu Ordering", tabsField, "Menu displays sections in tabs");
        addRow(ordering, "Forced Options", optionsField, "Options must be selecting when ordering items");
        addRow(ordering, "Sticky Plus and Minus", stickPlusField, "Select multiple pluses and minuses at a time");
        addRow(ordering, "Menu Keypad", keyPadField, "Show the quantity keypad when ordering items");
        addRow(ordering, "Quick Seats", quickSeatField, "Show the seat selector when ordering items");
        addRow(ordering, "Single screen ordering", singleScreenOrderingField, "Display whole menu on ordering screen.  This does NOT include the quick sale screen, which is controled by 'Quick sales single screen ordering'");
        addRow(ordering, "Show Items Quantity", showQuantityField, "Show Items Quantity in Select Item Button");
        addRow(ordering, "Show Make Combo in Nav Bar", showMakeComboInNavBarField, "Display the Make Combo button in the Nav Bar of Account Items if a combo is available.");
        addRow(ordering, "Show Quantity Keypad", showQuantityKeypad, "Sets whether to display the quick quantity keypad when in Singel Screen Ordering.");
        addRow(ordering, "Preauth Bartabs", preauthBartabsCheck, "Sets whether bartabs can be configured using eftpos preauthorisation");

    }

    /**
     * Graphical Table Layout and Palette are combos, so they open this tab's first column but are
     * placed in the top panel; the nine checkboxes then split six and three.
     */
    private void addWaiterMateTableFields() {
        currentBuilder = null;
        rowCount = 0;
        addRow(table, "Graphical Table Layout", gtlField, "Switch between classic and graphic table display");
        addRow(table, "Palette", paletteField, "Defines the colours used for displaying links");
        addRow(table, "Bistro Mode", bistroField, "Support for customers paying as they order");
        addRow(table, "Bistro Mode Keep Open", bistroKeepOpenField, "Allow a table to remain open after paying off.");
        addRow(table, "Unallocated table mode", unallocatedTableField, "Can create table accounts that are not yet allocated to a table.");
        addRow(table, "Defer unallocated prep docket printing", deferUnallocatedTablePrep, "Unallocated table will not print a prep docket until a table is assigned to the account when this is checked.");
        addRow(table, "Show name on unallocated", tableTicketDataNameField, "Turn on name ticket data for unallocated tables.");
        addRow(table, "Hold table", holdTable, "Allow tables to be put on hold at this terminal.");
        addRow(table, "Show Previous Table Sales", tablePreviousSales, "Show a Previous Sales button on the Table tab");
        addRow(table, "Show Previous Online Sales", onlinePreviousSales, "Show a Previous Sales button on the Online tab");
        addRow(table, "Show Online Table Sections", showOnlineTableSections, "Show Online Table Sections in Waitermate");
    }

    /**
     * Builds two columns directly instead of letting addRow split them. The first is a bordered
     * Order Info Requirements column, with spacer rows added straight to the builder and not
     * counted in rowCount, around the three prompt checkboxes. The second column holds only Hold
     * Takeaway.
     */
    private void addWaiterMateTakeAwayFields() {

        // Add in the information prompts (Prompt User on Save/Pay, Require Customer Name, Require Stand Number)
        currentBuilder = new FieldPanelBuilder();
        takeAway.add(currentBuilder);
        rowCount = 0;
        currentBuilder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "Order Info Requirements"));
        currentBuilder.addRow(" ", spacerComponent);
        addRow(takeAway, takeAwayAutoPromptLabel, takeAwayAutoPrompt, "Enable if you want to auto prompt for the name of the customer on Take Away orders");
        addRow(takeAway, takeAwayStandNameLabel, takeAwayStandName, "Enable if you want to enter the name of the customer on Take Away orders");
        addRow(takeAway, takeAwayStandNumLabel, takeAwayStandNum, "Enable if you want to enter the stand number on Take Away orders");
        currentBuilder.addRow(" ", spacerComponent);

        // Add in the hold take away field
        currentBuilder = new FieldPanelBuilder();
        // A new column, so Hold Takeaway sits apart from the bordered requirements column.
        takeAway.add(currentBuilder);
        rowCount = 0;
        addRow(takeAway, "Hold Takeaway", holdTakeawayFields);
    }

    /**
     * addRow's counting splits the fourteen toggles into columns of six, seven and one; the Order
     * Info Requirements column is then appended as a fourth.
     */
    private void addWaiterMateQuickSaleFields() {

        currentBuilder = null;
        rowCount = 0;

        addRow(quickSale, "Auto Select", autoSelectField, "Automatically select the first menu section");
        addRow(quickSale, "Quick Sale single screen ordering", quickSaleSingleScreenOrderingField, "Display whole menu on the QuickSale ordering screen");
        addRow(quickSale, "Quick Sale tabbed menu ordering", quickSaleTabbedMenuOrderingField, "Menu displays sections in tabs on the QuickSale orderingscreen");
        addRow(quickSale, "Quick Discount", discountField, "Show a discount button on QuickSale nav");
        addRow(quickSale, "Quick Quantity", quickQtyField, "Show a quantity keypad in the QuickSale screen");
        addRow(quickSale, "Quick Customer", quickCustField, "Show a customer button on QuickSale nav");
        addRow(quickSale, "Quicksale Bistro Mode", quickSaleBistroModeField, "When an order has a stand number/Name attached, prompt the user to ask if there are more people ordering on the account before closing off and printing to kitchen after each payment");
        addRow(quickSale, "Quick Tab/Debtor", quickTabField, "Show a Tab/Debtor button in the QuickSale nav");
        addRow(quickSale, "Quick Prep", quickPrepField, "Print the prep docket as soon as an item is ordered");
        addRow(quickSale, "Print Order", prepField, "Show a print order button on QuickSale Nav");
        addRow(quickSale, "Quick Sale Show Items Quantity", quickSaleShowQuantityField, "Show Items Quantity in Select Item Button");
        addRow(quickSale, "Quick Sale One Touch Payment", quickSaleOneTouchField, "Use one touch Quick Sale payment");
        addRow(quickSale, "Quick Transfer", quickSaleQuickTransfer, "Turn on quick transfer for quick sale.");
        addRow(quickSale, SHOW_PREVIOUS_QUICK_SALES_LABEL, quickSalePreviousSales, "Display a Show Previous Sales button in the quick sale tab");

        // Add in the information prompts (Where to prompt, Prompt User on Save/Pay, Require Customer Name, Require Stand Number)
        currentBuilder = new FieldPanelBuilder();
        // Added to quickSale directly, so the prompt rows below bypass addRow and stay in this
        // column, including the non-checkbox Prompt Order combo.
        quickSale.add(currentBuilder);
        rowCount = 0;
        currentBuilder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "Order Info Requirements"));
        currentBuilder.addRow(" ", spacerComponent);

        // Dictate the order the prompts will appear
        currentBuilder.addRow("Prompt Order", ticketDataConfigField, "The order you want the prompts to show in. Also dictates whether or not to show the 'Dine In or Take Away?' prompt");
        currentBuilder.addRow(" ", spacerComponent);

        // Add in all the takeaway prompts
        currentBuilder.addRow(quickSaleAutoPromptLabel, quickSaleAutoPrompt, "Enable if you want to auto prompt for the name of the customer on Take Away orders");
        // Each header row pairs its label with an empty JLabel as the component.
        currentBuilder.addRow(quicksaleTakeAwayHeader, new JLabel(""), "Prompt Order options for take away orders");
        currentBuilder.addRow(quicksaleTakeawayStandNameLabel, quickSaleTakeAwayStandName, "Enable if you want to enter the name of the customer on Take Away orders");
        currentBuilder.addRow(quicksaleTakeawayStandNumLabel, quicksaleTakeawayStandNum, "Enable if you want to enter the stand number on Take Away orders");
        currentBuilder.addRow(" ", spacerComponent);

        // Add in all the dine in prompts
        currentBuilder.addRow(quicksaleDineInHeader, new JLabel(""), "Prompt Order options for dine in orders");
        currentBuilder.addRow(quicksaleDineinStandNameLabel, quicksaleDineinStandName, "Enable if you want to enter the name of the customer on Dine In orders");
        currentBuilder.addRow(quicksaleDineinStandNumLabel, quicksaleDineinStandNum, "Enable if you want to enter the stand number on Dine In orders");
        currentBuilder.addRow(" ", spacerComponent);
    }

    /**
     * Creates every WaiterMate field once; addAllWaiterMateFields calls this only while the flag
     * is unset.
     */
    private void initialiseAndBindAllWaiterMateFields() {
        initWaiterMateGeneralFields();
        initWaiterMateOrderingFields();
        initWaiterMateTableFields();
        initWaiterMateTakeAwayFields();
        initWaiterMateQuickSaleFields();
        initWaiterMatePhoneFields();
        isWaiterMateFieldsBound = true;
    }

    /**
     * Places the WaiterMate tab rows; each add method resets currentBuilder so its list starts
     * with its own column.
     */
    private void addAllWaiterMateFields() {
        if (!isWaiterMateFieldsBound) {
            initialiseAndBindAllWaiterMateFields();
        }
        addWaiterMateGeneralFields();
        addWaiterMateOrderingFields();
        addWaiterMateTableFields();
        addWaiterMateTakeAwayFields();
        addWaiterMateQuickSaleFields();
    }

    /**
     * Relies on addGeneralFields having run, since that creates usernameField; as a text field,
     * the Username row goes to the top panel despite the general list. It then builds the grid of
     * auto save, auto logout and the two auto-print combos, recreated on each rebuild around the
     * same spinner and combo instances.
     */
    private void addWaiterMateFields() {
        addRow(general, "Username", usernameField, "Username for this Waitermate terminal, leave blank for any.");

        addAllWaiterMateFields();

        // Four rows, one for each FlowLayout sub-panel added below, with 5-pixel gaps.
        waiterMateGeneralPanel = new JPanel(new GridLayout(4, 1, 5, 5));

        JPanel autoSave = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        autoSave.add(new JLabel("  Auto Save: "));
        autoSave.setToolTipText("Delays a number of seconds before showing the count down dialog to automatically save a paid account. (Max 7200)");
        JLabel label = new JLabel("Delay (sec)");
        label.setLabelFor(autoSavePaidDelayField);
        autoSave.add(label);
        autoSave.add(autoSavePaidDelayField);
        label = new JLabel("Countdown (sec)");
        label.setLabelFor(autoSavePaidCountdownField);
        autoSave.add(label);
        autoSave.add(autoSavePaidCountdownField);
        waiterMateGeneralPanel.add(autoSave);

        JPanel autoLogout = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        autoLogout.add(new JLabel("Auto Logout: "));
        autoLogout.setToolTipText("Delays a number of seconds before showing a countdown dialog to automatically logout (Max 7200)");
        label = new JLabel("Delay (sec)");
        label.setLabelFor(autoLogoutDelayField);
        autoLogout.add(label);
        autoLogout.add(autoLogoutDelayField);
        label = new JLabel("Countdown (sec)");
        autoLogout.add(label);
        autoLogout.add(autoLogoutCountDownField);
        waiterMateGeneralPanel.add(autoLogout);

        JPanel autoPrintOnDeletePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        label = new JLabel("Auto Print on Delete Printer");
        label.setLabelFor(autoPrintOnDeleteCombo);
        autoPrintOnDeletePanel.add(label);
        autoPrintOnDeleteCombo.setToolTipText("Automatically prints a receipt of a saved account if items are deleted.");
        autoPrintOnDeletePanel.add(autoPrintOnDeleteCombo);
        waiterMateGeneralPanel.add(autoPrintOnDeletePanel);

        JPanel autoPrintOnAdjustmentPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        label = new JLabel("Auto Print on Adjustment Printer");
        label.setLabelFor(autoPrintOnAdjustmentCombo);
        autoPrintOnAdjustmentPanel.add(label);
        autoPrintOnAdjustmentCombo.setToolTipText("Automatically prints a receipt of a saved account if an account has adjustments.");
        autoPrintOnAdjustmentPanel.add(autoPrintOnAdjustmentCombo);
        waiterMateGeneralPanel.add(autoPrintOnAdjustmentPanel);
    }

    /**
     * Lays out the selected type. Top panel rows follow call order; for WaiterMate they are
     * Terminal Type, Name, IP Address, Terminal Location, Sales Location, Stock Area, Username,
     * Camera View Layout, Graphical Table Layout and Palette. Integration gets only the first
     * three rows and an empty centre.
     */
    private void createGUI() {
        String type = (String) typeField.getSelectedItem();
        // Checked only when assertions are enabled; ChangeTypeAction's index guard keeps type
        // non-null on that path.
        assert type != null : "Oops, no type selected for the gui to create";

        addCommonFields();
        if (type.equals("WaiterMate")) {
            addGeneralFields();
            addWaiterMateFields();
        } else if (type.equals("ServerMate")) {
            nonBoolGeneralBuilder.addRow("Terminal Locations", getTerminalLocationPanel());
            nonBoolGeneralBuilder.addRow("Sales Locations", getSalesLocationPanel());

            addGeneralFields();
            addServerMateFields();
            // ServerMate shows the general checkbox columns directly in the centre; WaiterMate
            // puts the same box in its General tab below.
            add(generalBooleanGUI);
        }

        // Turns each builder list into side-by-side column panels; lists that a type did not fill
        // stay empty.
        for (FieldPanelBuilder builder : general) {
            generalBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : waiterMate) {
            generalWaiterMateBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : ordering) {
            orderingBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : table) {
            tableBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : takeAway) {
            takeAwayBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : quickSale) {
            quickSaleBooleanGUI.add(builder.getPanel());
        }
        for (FieldPanelBuilder builder : display) {
            displayPanel.add(builder.getPanel());
        }

        // WaiterMate layout: tabs in the centre, each holding a column box filled above;
        // makeQuickSalePanel and the phone panel are built fresh on every rebuild.
        if (type.equals("WaiterMate")) {
            JPanel waiterMateGeneral = new JPanel();
            JTabbedPane tab = new JTabbedPane();
            tab.add("General", generalBooleanGUI);
            waiterMateGeneral.add(waiterMateGeneralPanel, BorderLayout.NORTH);
            waiterMateGeneral.add(generalWaiterMateBooleanGUI, BorderLayout.CENTER);
            tab.add("General WaiterMate", waiterMateGeneral);
            tab.add("Ordering", orderingBooleanGUI);
            tab.add("Table", tableBooleanGUI);
            tab.add("Take Away", takeAwayBooleanGUI);
            tab.add("Quick Sale", makeQuickSalePanel());
            // modePanel was set in setObject.
            tab.add("Terminal Modes", modePanel);
            tab.add("Phone", new TerminalEditorPhonePanel());
            add(tab);
        }
        // The top panel goes into NORTH last, after all routing through addRow has finished adding
        // rows to it.
        add(nonBoolGeneralBuilder.getPanel(), BorderLayout.NORTH);
        revalidate();
        repaint();
    }

    /**
     * ServerMate's only extra row; gtlField is a combo, so it lands in the top panel.
     */
    private void addServerMateFields() {
        addRow(general, "Graphical Table Layout", gtlField, "Switch between classic and graphic table display");
    }

    /**
     * The menu width spinner gets its own builder above the toggle columns, so it is not routed
     * into the top panel as addRow would route it.
     */
    private JPanel makeQuickSalePanel() {
        JPanel quickSalePanel = new JPanel(new BorderLayout());
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Menu Width (%)", widthField, "Width of the menu panel in the QuickSale screen");
        quickSalePanel.add(builder.getPanel(), BorderLayout.NORTH);
        quickSalePanel.add(quickSaleBooleanGUI, BorderLayout.CENTER); // Add in all the toggles e.g auto select, single screen ordering, pay tab/debtor
        return quickSalePanel;
    }

    /**
     * Clears and refills the printer list in place under its write lock, and the terminal-location
     * update runs inside the same lock. The finally block releases the lock even if a reload
     * throws, and super.refresh runs afterwards.
     */
    public void refresh() {
        try {
            virtualPrintersList.getReadWriteLock().writeLock().lock();
            virtualPrintersList.clear();
            virtualPrintersList.addAll(VirtualPrinter.getAllPrinters());
            // The combo exists only once the WaiterMate fields have been created.
            if (autoPrintOnAdjustmentCombo != null) {
                ((NullableEventComboBoxModel) autoPrintOnAdjustmentCombo.getModel()).prependNullPlaceholder(virtualPrintersList);
            }

            // Updates terminalLocations through GlazedListUtils.setAsList rather than replacing
            // the list object that both location combos were created with.
            GlazedListUtils.setAsList(terminalLocations, TerminalLocation.getTerminalLocations());
        } finally {
            virtualPrintersList.getReadWriteLock().writeLock().unlock();
        }
        super.refresh();
    }

    /**
     * Phone tab: a new panel on each rebuild around the same three fields from
     * initWaiterMatePhoneFields, all in one builder, so its non-checkbox rows stay here rather
     * than in the top panel.
     */
    private class TerminalEditorPhonePanel extends JPanel {

        TerminalEditorPhonePanel() {
            super(new BorderLayout());
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Minimum Delivery Order", minimumDelivery, "The minimum fee which a delivery is allowed or surcharged.");
            builder.addRow(SHOW_PREVIOUS_PHONE_SALES_LABEL, phonePreviousSales, "Show Previous Sales Button in the Phone Tab");
            builder.addRow("Caller ID Button Flash Time (seconds > 0)", customButtonFlashTime, "Set a custom time for the Caller ID button to flash, specify in number of seconds. A value greater than zero will enable.");
            add(builder.getPanel(), BorderLayout.CENTER);
        }
    }

    /**
     * One listener shared by both boxes: when the box that fired is now ticked, the other is
     * unticked, and unticking leaves the other alone. Only ActionEvents trigger it, and
     * setSelected, including a call from a binding, fires none, so two values loaded as both true
     * are left as they are.
     */
    private void mutuallyExclusiveCheckBoxes(final JCheckBox box1, final JCheckBox box2) {
        ActionListener listener = new ActionListener() {

            // Guards against re-entry while the other box is being changed; it is reset after
            // every event.
            private boolean isSettingMutualExclusion = false;

            public void actionPerformed(ActionEvent e) {
                if (!isSettingMutualExclusion) {
                    isSettingMutualExclusion = true;
                    JCheckBox checkBox = (JCheckBox) e.getSource();
                    if (checkBox.isSelected()) {
                        getOther(checkBox).setSelected(false);
                    }
                }
                isSettingMutualExclusion = false;
            }

            // Returns box2 for box1 and box1 for any other source.
            private JCheckBox getOther(JCheckBox current) {
                if (box1.equals(current)) {
                    return box2;
                }
                return box1;
            }
        };
        box1.addActionListener(listener);
        box2.addActionListener(listener);
    }
    /**
     * Checkbox rows a column takes before addRow opens the next one; rowCount is compared against
     * it, and addRow gives the exact count per column.
     */
    private static int ROWS = 6;
}
