/*
 * Builds the Swing form for choosing an accounting export and reports, through enableExportSignal,
 * whether the current inputs allow one. refresh reloads the export types the current user may run,
 * the account groups with an "Any" entry first, the customers of the chosen group and the
 * retry-task table. Selection changes on the export type or group combo arrive in actionPerformed,
 * which enables the date, debtor and file controls to suit the chosen type and resets dependent
 * choices. The file name is rebuilt from the working directory, the type and the dates whenever
 * those change, and every edit to it rechecks export readiness. The owning state reads the choices
 * back through the getters and setupExportParameters.
 */
package norvavex.screens.dailytasks.accounting;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.integration.accounting.ConfigRetryExportTasks;
import ordermate.database.queries.finance.debtors.DebtorQueries;
import ordermate.database.users.User;
import ordermate.integration.finance.AccountingExportFunction;
import ordermate.integration.finance.AccountingExportManager;
import ordermate.integration.finance.AccountingExportParams;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXHeader;

/**
 * Listens to its own export-type combo, account-group combo and file button; the single
 * actionPerformed tells them apart by event source.
 */
class AccountingExportScreen extends JPanel implements ActionListener {
    /**
     * Width of the gap columns and height of the spacer row that follows each content row.
     */
    protected static final String INTERLINE = "10px";
    private JLabel fileLabel;
    private JTextField fileName;
    private JButton selectFileButton;
    private DateRangePanel datePanel;
    private JComboBox exportTypeCombobox;
    private JLabel accountGroupLabel;
    private JComboBox accountGroupCombobox;
    private JLabel customerLabel;
    private JComboBox customerCombobox;
    private JCheckBoxCellRenderer customerComboRenderer;
    private JTable retryTasksTable;
    private EventComboBoxModel<AccountingExportFunction> exportTypeComboModel;
    private EventComboBoxModel<DebtorGroup> debtorgroupComboModel;
    /**
     * Backing lists for the three combos; each combo model wraps its list, so refreshList changes
     * the items without replacing the model.
     */
    private EventList<AccountingExportFunction> exportTypeEventList = new BasicEventList<AccountingExportFunction>();
    private EventList<DebtorGroup> debtorGroupEventList = new BasicEventList<DebtorGroup>();
    private EventList<AbstractDebtor> debtorEventList = new BasicEventList<AbstractDebtor>();
    /**
     * Carries a Boolean named "enabled" and is package-visible so the owning state can bind its
     * export button; checkExportStatus is the only emitter here.
     */
    final Signal enableExportSignal = Signals.createSignal(Boolean.class, "enabled");
    /**
     * Sentinel group labelled "Any" kept at index 0 of the group list; getSelectedAccountGroup
     * turns it into null and updateCustomerDebtorList treats it as no group filter. It is assigned
     * only after createComponents returns, so that method must not rely on it.
     */
    private DebtorGroup dummyAllDebtorGroup;
    /**
     * Label for both the sentinel group and the customer combo's "Any" entry managed by the
     * checkbox renderer.
     */
    private static final String NULL_HOLDER = "Any";
    private DebtorGroup lastDebtorGroupSelected;
    private RetryExportTasksModel retryExportTasksModel;

    public AccountingExportScreen() {
        super(new BorderLayout());
        this.createComponents();
        this.dummyAllDebtorGroup = new DebtorGroup(NULL_HOLDER, NULL_HOLDER);
    }

    /**
     * Export is disabled when the file field is enabled but empty, when there is no start date, or
     * when the start is not strictly before the end, so a start equal to the end disables it. A
     * disabled file field is ignored, so formats that do not write files need only a valid date
     * range.
     */
    private void checkExportStatus() {
        if (((this.fileName.isEnabled()) && (this.fileName.getText().isEmpty())) || (this.datePanel.getStartDate() == null)
                || !this.datePanel.getStartDate().before(this.datePanel.getEndDate())) {
            this.enableExportSignal.emit(false);
        }
        else {
            this.enableExportSignal.emit(true);
        }
    }

    private void createComponents() {
        JXHeader instructionsHeading = new JXHeader("",
                "Use this screen to export your accounting data. Select the export type i.e. Sales And Takings, the required date range and any other required settings.",
                IconLoader.get("/norvavex/images/xferFileToProfile.png"));

        Box box = Box.createVerticalBox();
        box.add(instructionsHeading);
        box.add(new JSeparator());
        add(box, BorderLayout.NORTH);

        // Nineteen columns of label, 4px gap and field, separated by INTERLINE gaps. Rows are
        // appended ahead of use, each content row followed by a spacer, so the running row index
        // advances by two and always lands on a pref row: 1, 3, 5, 7, 9, 11 and finally 15 for the
        // table.
        FormLayout layout = new FormLayout(
                "right:pref, 4px, left:pref, "+INTERLINE+",right:pref, 4px, left:pref, "+INTERLINE+",right:pref, 4px, left:pref,"
                        + "right:pref, 4px, left:pref, "+INTERLINE+",right:pref, 4px, left:pref, "+INTERLINE+"");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        CellConstraints cc = new CellConstraints();
        int row = 1;
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        this.exportTypeComboModel = new EventComboBoxModel<AccountingExportFunction>(this.exportTypeEventList);
        this.exportTypeCombobox = new JComboBox<AccountingExportFunction>(this.exportTypeComboModel);
        this.exportTypeCombobox.setName("exportTypeCombobox");
        this.exportTypeCombobox.addActionListener(this);
        ComponentUtils.setupComboBox(this.exportTypeCombobox);
        builder.add(new JLabel("Export"), cc.xy(1, row));
        builder.add(this.exportTypeCombobox, cc.xyw(3, row, 4));
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        // Spans columns 1 to 11, the first three label-field groups.
        builder.addSeparator("Options", cc.xyw(1, row, 11));
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        // Sets up file name
        this.fileLabel = new JLabel("File:");
        this.fileName = new JTextField(50);
        this.fileName.setName("fileName");
        // Every edit, including the setText calls from updateFilePath and the file chooser, reruns
        // checkExportStatus, keeping the export button in step with the field.
        this.fileName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                checkExportStatus();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                checkExportStatus();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                checkExportStatus();
            }
        });
        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
        this.datePanel = new DateRangePanel(false);
        this.datePanel.setUsesTradingDayBoundaries(false);
        // The binding names the handler as a string, so renaming gotDateChanged needs this string
        // changed too.
        this.datePanel.datesChanged.connect(this, "gotDateChanged");
        builder.add(new JLabel("From"), cc.xy(1, row));
        builder.add(this.datePanel.getStartDateChooser(), cc.xy(3, row));
        builder.add(new JLabel("To"), cc.xy(5, row));
        builder.add(this.datePanel.getEndDateChooser(), cc.xy(7, row));
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        this.selectFileButton = new JButton("...");
        this.selectFileButton.addActionListener(this);
        this.selectFileButton.setName("selectFileButton");
        builder.add(this.fileLabel, cc.xy(1, row));
        // The field spans columns 3 to 9 and the browse button sits in column 11.
        builder.add(this.fileName, cc.xyw(3, row, 7));
        builder.add(this.selectFileButton, cc.xy(11, row));
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        this.accountGroupLabel = new JLabel("Account Group");
        builder.add(this.accountGroupLabel, cc.xy(1, row));
        this.debtorgroupComboModel = new EventComboBoxModel<DebtorGroup>(this.debtorGroupEventList);
        this.accountGroupCombobox = new JComboBox<DebtorGroup>(this.debtorgroupComboModel);
        this.accountGroupCombobox.setName("exportAccountGroupCombobox");
        this.accountGroupCombobox.addActionListener(this);
        ComponentUtils.setupComboBox(this.accountGroupCombobox);
        builder.add(this.accountGroupCombobox, cc.xyw(3, row, 4));
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        this.customerLabel = new JLabel("Customer");
        builder.add(this.customerLabel, cc.xy(1, row));
        // The model is untyped so the checkbox renderer can hold the "Any" string alongside debtor
        // objects. setupExportParameters removes that string from the ticked objects.
        this.customerCombobox = new JComboBox(new EventComboBoxModel<AbstractDebtor>(this.debtorEventList));
        this.customerCombobox.setName("customerCombobox");
        ComponentUtils.setupComboBox(this.customerCombobox);
        // The renderer keeps its own set of ticked objects, separate from the combo's single
        // selection; actionPerformed clears it and setupExportParameters reads it.
        this.customerComboRenderer = JCheckBoxCellRenderer.install(this.customerCombobox, NULL_HOLDER);
        builder.add(this.customerCombobox, cc.xyw(3, row, 4));
        // Moves past the customer row; the rows for the table are appended below before the table
        // is added.
        row += 2;

        JPanel wrapper = new JPanel();
        wrapper.add(builder.getPanel());
        add(wrapper, BorderLayout.CENTER);
        // Fills the file field once at build time; this setText also fires the document listener,
        // so checkExportStatus runs here as well.
        this.updateFilePath();

        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        // The table model starts with the failed retry tasks returned for the retry window;
        // updateRetryTasksList reloads it on each refresh.
        this.retryExportTasksModel = new RetryExportTasksModel(ConfigRetryExportTasks.getFailedRetryExportTasksListWithinRetryDays());
        this.retryTasksTable = new JTable(this.retryExportTasksModel);
        final JScrollPane scroller = new JScrollPane(this.retryTasksTable);
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        // Spans columns 1 to 12. The builder's panel is already inside the wrapper, so adding to
        // it now still shows the table.
        builder.add(scroller, cc.xyw(1, row, 12));
    }

    /**
     * Called through datesChanged; rechecks readiness and rebuilds the file name, which replaces
     * any name typed or chosen earlier.
     */
    public void gotDateChanged(Date newStartDate, Date newEndDate) {
        this.checkExportStatus();
        this.updateFilePath();
    }

    /**
     * Order matters: controls are enabled first, then the export-type selection is re-applied so
     * its action event narrows them to that type; groups load before customers because the
     * customer list depends on the selected group; the file path comes after the type is settled.
     */
    public void refresh() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(this.exportTypeEventList, this.getUserPermissionedAccountingExportFunctions());
        if (this.exportTypeEventList.isEmpty()) {
            this.setAllComponentsEnabled(false);
        }
        else {
            this.setAllComponentsEnabled(true);
        }
        // JComboBox fires an action event even when the same item is set again, so re-setting a
        // still-valid selection re-runs the export-type branch of actionPerformed. If the old
        // selection is gone or null, the first permitted type is picked; an empty list takes the
        // first branch, since setSelectedIndex(0) would fail on an empty combo.
        if (((this.exportTypeCombobox.getSelectedItem() != null) && (this.exportTypeEventList.contains(this.exportTypeCombobox.getSelectedItem())))
                || (this.exportTypeEventList.isEmpty())) {
            this.exportTypeCombobox.setSelectedItem(this.exportTypeCombobox.getSelectedItem());
        }
        else {
            this.exportTypeCombobox.setSelectedIndex(0);
        }
        this.updateDebtorGroupList();
        this.updateCustomerDebtorList();
        this.checkExportStatus();
        this.updateFilePath();
        this.updateRetryTasksList();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.selectFileButton) {
            // The chooser opens at the current file text; cancelling leaves the field unchanged.
            JFileChooser chooser = new JFileChooser(this.fileName.getText());
            int returnValue = chooser.showOpenDialog(this);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                this.fileName.setText(chooser.getSelectedFile().toString());
            }
        }
        else if (e.getSource() == this.accountGroupCombobox) {
            // A new group invalidates customer choices: the combo returns to "Any", ticks are
            // cleared, and only then is the list reloaded for the group.
            this.customerCombobox.setSelectedItem(NULL_HOLDER);
            this.customerComboRenderer.clearSelectedItems();
            this.updateCustomerDebtorList();
        }
        else if (e.getSource() == this.exportTypeCombobox) {
            // CUSTOMER_ACCOUNTS enables every control; ACCOUNT_SETUP and CUSTOMERS disable dates
            // and debtor filters; any other type, null included, keeps dates but disables debtor
            // filters. In every case the file controls follow whether the active exporter's format
            // writes to a file.
            AccountingExportFunction exportFunction = this.exportTypeCombobox.getSelectedItem() != null ? (AccountingExportFunction) this.exportTypeCombobox
                    .getSelectedItem() : null;
            if ((AccountingExportFunction.CUSTOMER_ACCOUNTS.equals(exportFunction))) {
                this.setAllComponentsEnabled(true);
            }
            else if ((AccountingExportFunction.ACCOUNT_SETUP.equals(exportFunction))
                    || (AccountingExportFunction.CUSTOMERS.equals(exportFunction))) {
                this.setAllDebtorComponentsEnabled(false);
                this.setDateComponentsEnabled(false);
                this.setAllFileComponentsEnabled(AccountingExportManager.getInstance().getAccountingIntegrationExporter().getReportFormat()
                        .isExportToFile());
            }
            else {
                this.setAllDebtorComponentsEnabled(false);
                this.setDateComponentsEnabled(true);
                this.setAllFileComponentsEnabled(AccountingExportManager.getInstance().getAccountingIntegrationExporter().getReportFormat()
                        .isExportToFile());
            }
            // The file name includes the type, so it is rebuilt after each type change.
            this.updateFilePath();
        }
    }

    public Date getStartDate() {
        return datePanel.getStartDate();
    }

    public Date getEndDate() {
        return datePanel.getEndDate();
    }

    public String getFileName() {
        return this.fileName.getText();
    }

    /**
     * Maps the "Any" sentinel to null, meaning no group filter; the state sets a group on the
     * parameters only when this is non-null.
     */
    public DebtorGroup getSelectedAccountGroup() {
        if (this.dummyAllDebtorGroup.equals(this.accountGroupCombobox.getSelectedItem())) {
            return null;
        }
        else {
            return (DebtorGroup) this.accountGroupCombobox.getSelectedItem();
        }
    }

    public AccountingExportFunction getAccountingExportFunction() {
        return (AccountingExportFunction) this.exportTypeComboModel.getSelectedItem();
    }

    /**
     * Keeps the exporter's supported functions the logged-in user may run: a function with no
     * permission is open to any user, but with no user the result is empty, and refresh then
     * disables the type, date and debtor controls.
     */
    private List<AccountingExportFunction> getUserPermissionedAccountingExportFunctions() {
        List<AccountingExportFunction> supportedAccFunctions =
                AccountingExportManager.getInstance().getAccountingIntegrationExporter().getAccountingExportFunctions();

        List<AccountingExportFunction> permissionedAccFunctions = new ArrayList<AccountingExportFunction>();

        User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();

        for (AccountingExportFunction accFunc : supportedAccFunctions) {
            if ((user != null) && ((accFunc.getPermission() == null) || (user.hasPermission(accFunc.getPermission())))) {
                permissionedAccFunctions.add(accFunc);
            }
        }

        return permissionedAccFunctions;

    }

    /**
     * File controls ignore the flag and always follow the exporter's report format, so they can
     * stay enabled while the rest is disabled.
     */
    private void setAllComponentsEnabled(boolean enabled) {
        this.exportTypeCombobox.setEnabled(enabled);
        this.datePanel.getStartDateChooser().setEnabled(enabled);
        this.datePanel.getEndDateChooser().setEnabled(enabled);
        this.setDateComponentsEnabled(enabled);
        this.setAllDebtorComponentsEnabled(enabled);
        this.setAllFileComponentsEnabled(AccountingExportManager.getInstance().getAccountingIntegrationExporter().getReportFormat().isExportToFile());
    }

    private void setAllFileComponentsEnabled(boolean enabled) {
        this.fileLabel.setEnabled(enabled);
        this.fileName.setEnabled(enabled);
        this.selectFileButton.setEnabled(enabled);
    }

    private void setAllDebtorComponentsEnabled(boolean enabled) {
        this.accountGroupLabel.setEnabled(enabled);
        this.accountGroupCombobox.setEnabled(enabled);
        this.customerLabel.setEnabled(enabled);
        this.customerCombobox.setEnabled(enabled);
    }

    private void setDateComponentsEnabled(boolean enabled) {
        this.datePanel.getStartDateChooser().setEnabled(enabled);
        this.datePanel.getEndDateChooser().setEnabled(enabled);
    }

    /**
     * Builds "<working dir>\<type> <start> to <end><extension>" from the type's string form,
     * hyphenated dates and the exporter's extension; a type shown as "Sales And Takings" with
     * ".csv" gives "<dir>\Sales And Takings <start> to <end>.csv". The separator is a fixed
     * backslash, and each call overwrites the field.
     */
    public void updateFilePath() {
        String tmpFileName = System.getProperty("user.dir") + "\\";
        if (this.exportTypeCombobox.getSelectedItem() != null) {
            tmpFileName += this.exportTypeCombobox.getSelectedItem();
        }
        // Without a date panel the name is only directory, type and extension.
        if (this.datePanel != null) {
            fileName.setText(tmpFileName + " " + new DateDMY(this.datePanel.getStartDate()).toStringHyphens() + " to "
                    + new DateDMY(this.datePanel.getEndDate()).toStringHyphens()
                    + AccountingExportManager.getInstance().getAccountingIntegrationExporter().getReportFormat().getExportFileExtension());
        }
        else {
            fileName.setText(tmpFileName
                    + AccountingExportManager.getInstance().getAccountingIntegrationExporter().getReportFormat().getExportFileExtension());
        }
    }

    private void updateRetryTasksList() {
        this.retryExportTasksModel.update();
        this.retryTasksTable.repaint();
    }

    /**
     * Puts the sentinel at index 0 of the fetched groups before replacing the list contents; only
     * when nothing is selected does the combo fall back to "Any".
     */
    private void updateDebtorGroupList() {
        List<DebtorGroup> allDebtors = DebtorGroup.getCustomerAccountGroups();
        allDebtors.add(0, this.dummyAllDebtorGroup);
        NorvaVexAdminGuiUtils.getInstance().refreshList(this.debtorGroupEventList, allDebtors);

        if (this.accountGroupCombobox.getSelectedItem() == null) {
            this.accountGroupCombobox.setSelectedItem(this.dummyAllDebtorGroup);
        }
    }

    private void updateCustomerDebtorList() {

        // if a specific group is selected, only pick from that debtor group
        if ((this.accountGroupCombobox.getSelectedItem()) != null && !this.accountGroupCombobox.getSelectedItem().equals(this.dummyAllDebtorGroup)) {
            NorvaVexAdminGuiUtils.getInstance().refreshList(this.debtorEventList, ((DebtorGroup) this.accountGroupCombobox.getSelectedItem())
                    .getDebtors());
        }
        else { // else select any customer
            NorvaVexAdminGuiUtils.getInstance().refreshList(this.debtorEventList, DebtorQueries.getAllCustomerAccountDebtors());
        }
    }

    /**
     * Only CUSTOMER_ACCOUNTS exports are narrowed by customer; for other types params is left
     * untouched. Example: ticks on "Any", A and B give a list of A and B, while a tick on "Any"
     * alone gives an empty list that is still set; remove drops only the first "Any".
     */
    void setupExportParameters(AccountingExportParams params) {
        if (this.exportTypeCombobox.getSelectedItem() != null
                && AccountingExportFunction.CUSTOMER_ACCOUNTS.equals(this.exportTypeCombobox.getSelectedItem())) {
            // When no customer is ticked (the combo shows "Any"), no debtor list is set and the
            // export is not narrowed by customer. Otherwise every ticked object is passed, with the
            // "Any" entry removed.
            if (this.customerComboRenderer.getSelectedObjects().length > 0) {
                List debtorsToExportList = new ArrayList();
                Collections.addAll(debtorsToExportList, this.customerComboRenderer.getSelectedObjects());
                debtorsToExportList.remove(NULL_HOLDER);
                params.setDebtorsToExport(debtorsToExportList);
            }
        }
    }
}
