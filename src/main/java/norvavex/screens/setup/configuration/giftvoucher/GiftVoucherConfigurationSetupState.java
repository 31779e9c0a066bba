/*
 * Runs the table screen for voucher schemes. It lists active scheme configurations, edits them in
 * a fixed-size dialog, creates every new scheme as a local (POS) scheme and refuses to save a
 * scheme whose prefix clashes with another. init adds two toolbar actions: one pushes scheme
 * changes to the server, the other writes the vouchers of the selected local scheme to a CSV file.
 * Both actions first ask the user to confirm through showPushChangesWarning and do nothing if it
 * returns false.
 */
package norvavex.screens.setup.configuration.giftvoucher;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.OrderMate;
import ordermate.database.finance.giftvoucher.VoucherUtils;
import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;
import ordermate.database.integration.giftvoucher.GiftVoucherCreationStrategy;
import ordermate.database.integration.giftvoucher.GiftVoucherIntegrationType;
import ordermate.database.users.Permission;
import ordermate.integration.voucher.VoucherExporter;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class GiftVoucherConfigurationSetupState extends AbstractEditableTableState<GiftVoucherConfiguration>
{

    /**
     * Both actions are created once in init and added to the screen's action list.
     */
    private AbstractAction syncChanges;
    private AbstractAction exportVouchers;

    /**
     * Titles and messages for the confirmation, selection and export dialogs the two actions show.
     */
    public static final String TITLE_NO_LOCAL_SCHEME_SELECTED = "No Local Scheme Selected";
    public static final String TITLE_PUSH_CHANGES_WARNING = "Push Changes";
    public static final String TITLE_SUCCESSFUL_EXPORT = "Vouchers Successfully Exported";

    public static final String MSG_NO_LOCAL_SCHEME_SELECTED = "Please select a Local(POS) scheme before exporting";
    public static final String MSG_PUSH_CHANGES_WARNING = "Please ensure that no one is using vouchers before pressing OK";
    public static final String MSG_SUCCESSFUL_EXPORT = "Vouchers exported successfully.";

    public GiftVoucherConfigurationSetupState(Permission permission)
    {
        super("Voucher Schemes", permission, "Configure Voucher Schemes");
    }

    @Override
    protected void init()
    {
        // The inherited initCalled flag guards this block, so a repeated init call does not add
        // the two actions a second time.
        if (!initCalled)
        {
            super.init();
            // Gives the scheme table a fixed component name.
            getCentralArea().getTable().setName("GiftVoucherConfigTable");
            syncChanges = new SyncLocalAction("Update Schemes", IconLoader.get("/norvavex/images/resync.png")); //NOI18N
            addAction(syncChanges);

            exportVouchers = new VoucherExportAction("Export to CSV", IconLoader.get("/ordermate/images/exportMissing.png"));
            addAction(exportVouchers);
        }
    }

    @Override
    protected AbstractObjectEditor<GiftVoucherConfiguration> createObjectEditor()
    {
        // Each editor is a new GiftVoucherConfigurationEditor, whose setObject decides which
        // fields can be changed.
        return new GiftVoucherConfigurationEditor();
    }

    @Override
    public String getTypeName()
    {
        return "Voucher Configuration";
    }

    @Override
    public GiftVoucherConfiguration createNewObject()
    {
        //New schemes are always created as local (POS) schemes
        return new GiftVoucherConfiguration(GiftVoucherIntegrationType.POS);
    }

    @Override
    protected EditorDialog createEditorDialog()
    {
        EditorDialog dialog = super.createEditorDialog();
        // The dialog cannot be resized, so it keeps the size the editor's layout gives it.
        dialog.setResizable(false);
        return dialog;
    }

    @Override
    protected NorvaVexObjectSearch<GiftVoucherConfiguration> createSearchPanelFactory()
    {
        //Create searcher and search factories
        PropertySearcher<GiftVoucherConfiguration> searcher = new PropertySearcher<GiftVoucherConfiguration>(GiftVoucherConfiguration.class)
        {
            @Override
            protected ObjectQuery getBaseQuery()
            {
                // The base query selects only active scheme configurations, so the search never
                // lists inactive ones.
                return Query.select(GiftVoucherConfiguration.class).active(GiftVoucherConfiguration.class);
            }
        };
        // The property search starts from an empty BasicEventList.
        ObjectPropertySearch<GiftVoucherConfiguration> search = new ObjectPropertySearch<GiftVoucherConfiguration>(GiftVoucherConfiguration.class, searcher, new BasicEventList());

        return search;
    }

    @Override
    protected TableStateCentralArea<GiftVoucherConfiguration> createCentralArea()
    {
        // Columns appear in the order they are added; the Label column uses the default header of
        // its property column format.
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat(GiftVoucherConfiguration.Properties.LABEL));
        format.addColumn(new PropertyColumnFormat("Integration Type", GiftVoucherConfiguration.Properties.INTEGRATION_TYPE));

        //Set up Combobox model
        JComboBox strategyComboBox = new JComboBox(new EventComboBoxModel(GlazedLists.eventListOf(GiftVoucherCreationStrategy.values())));
        strategyComboBox.setRenderer(new VoucherCreationStrategyComboRenderer());

        format.addColumn(new PropertyColumnFormat("Creation Strategy", GiftVoucherConfiguration.Properties.CREATION_STRATEGY));

        format.addColumn(new PropertyColumnFormat("Code Prefix", GiftVoucherConfiguration.Properties.PREFIX));
        format.addColumn(new PropertyColumnFormat("Code Length", GiftVoucherConfiguration.Properties.UUID_LENGTH));
        format.addColumn(new PropertyColumnFormat("Timeout (seconds)", GiftVoucherConfiguration.Properties.TIMEOUT));
        format.addColumn(new PropertyColumnFormat("Active", GiftVoucherConfiguration.Properties.SYSTEM_STATE));
        format.addColumn(new PropertyColumnFormat("Auto-Generating", GiftVoucherConfiguration.Properties.AUTO_GEN));
        format.addColumn(new PropertyColumnFormat("Last Auth ID", GiftVoucherConfiguration.Properties.LAST_AUTH_ID));
        format.addColumn(new PropertyColumnFormat("Expiry Period (Days)", GiftVoucherConfiguration.Properties.DEFAULT_EXPIRY_PERIOD));

        // The table shows the state's object list through the column format built above.
        PersistentObjectTable<GiftVoucherConfiguration> configTable = new PersistentObjectTable<GiftVoucherConfiguration>(getObjectList(), format);

        return configTable;
    }

    @Override
    protected Class<GiftVoucherConfiguration> getDisplayingType()
    {
        return GiftVoucherConfiguration.class;
    }

    @Override
    protected boolean isValidForSaving()
    {
        // Save is allowed only when VoucherUtils finds no clash between the edited scheme's prefix
        // and another scheme's prefix.
        return !VoucherUtils.hasClashingPrefix(getObjectEditor().getObject());
    }

    @Override
    protected void showCannotSaveDialog()
    {
        // The error text is the only explanation the user gets for a rejected save.
        Dialogs.showErrorDialog("Clashing Voucher Prefixes", "Cannot save voucher scheme because it clashes with another voucher prefix.\nMake sure prefixes are unique and/or does not clash with another.");
    }


    /*
        table cell renderer showing the creation strategy description
     */
    class VoucherCreationStrategyRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The default renderer sets colours and selection first, then the text is replaced
            // with the strategy's description.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The cast and the getDescription call need a non-null GiftVoucherCreationStrategy as
            // the cell value; any other value throws.
            GiftVoucherCreationStrategy strategy = (GiftVoucherCreationStrategy) value;
            if (comp instanceof JLabel)
                ((JLabel) comp).setText(strategy.getDescription());
            else if (comp instanceof JTextComponent)
                ((JTextComponent) comp).setText(strategy.getDescription());
            return comp;
        }
    }

    //list cell renderer showing the creation strategy description
    class VoucherCreationStrategyComboRenderer extends DefaultListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Same approach as the table renderer: default rendering, then the strategy's
            // description as the text, so the value must be a non-null creation strategy.
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            GiftVoucherCreationStrategy strategy = (GiftVoucherCreationStrategy) value;
            if (comp instanceof JLabel)
                ((JLabel) comp).setText(strategy.getDescription());
            else if (comp instanceof JTextComponent)
                ((JTextComponent) comp).setText(strategy.getDescription());
            return comp;
        }
    }


    /**
     * Toolbar action that asks the user to confirm and then starts the server-side voucher update.
     */
    private class SyncLocalAction extends AbstractAction
    {
        SyncLocalAction(String name, Icon icon)
        {
            super(name, icon);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (showPushChangesWarning())
            {
                //Push the changes out to the server
                CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable("servermate.services.voucher.ServermateVoucherAdministrator", new String[]{"getInstance", "init"});
                PersistenceManager.getServerConnection().runSync(exec);
            }
        }
    }

    /**
     * Toolbar action that exports the vouchers of the selected local scheme to a CSV file the user
     * chooses.
     */
    private class VoucherExportAction extends AbstractAction
    {
        public VoucherExportAction(String name, ImageIcon icon)
        {
            super(name, icon);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (showPushChangesWarning())
            {
                // getSelectedScheme has already told the user when nothing usable is selected, so
                // a null here just ends the action silently.
                GiftVoucherConfiguration selectedScheme = getSelectedScheme();

                if (selectedScheme != null)
                {
                    JFileChooser chooser = new JFileChooser();
                    chooser.setFileFilter(new FileNameExtensionFilter("CSV Files", "csv"));

                    // The save dialog, the file writer and the export all run inside this try, so
                    // any exception among them is logged and reported in a warning dialog.
                    try
                    {
                        int responseVal = chooser.showSaveDialog(getScreenPanel());
                        // Cancelling the chooser skips the export and shows no message.
                        if (responseVal == JFileChooser.APPROVE_OPTION)
                        {
                            File file = chooser.getSelectedFile();
                            // A name with no dot gets .csv appended: "vouchers" becomes
                            // "vouchers.csv", while "vouchers.txt" is kept as typed.
                            if (!file.getName().contains("."))
                                file = new File(file.getAbsolutePath() + ".csv");

                            VoucherExporter exporter = new VoucherExporter(selectedScheme);
                            exporter.export(new FileWriter(file));

                            Dialogs.showMessageDialog(TITLE_SUCCESSFUL_EXPORT, MSG_SUCCESSFUL_EXPORT);
                        }


                    }
                    catch (Exception ex)
                    {
                        // The log line includes the scheme and the exception, which the warning
                        // dialog tells the user to check.
                        OrderMate.LOG.error("Cannot export vouchers of the scheme " + selectedScheme, ex);
                        Dialogs.showWarningDialog("Cannot export vouchers of the scheme", "There was an error exporting the vouchers of scheme, please see the logs.");
                    }
                }
            }
        }
    }

    /**
     * Shared confirmation for both actions; they go on only when this returns true.
     */
    private boolean showPushChangesWarning()
    {
        return Dialogs.showChoiceDialog(TITLE_PUSH_CHANGES_WARNING, MSG_PUSH_CHANGES_WARNING);
    }

    /**
     * Returns the table's selected scheme only when it is a POS scheme. With no selection or a
     * non-POS scheme it shows an info dialog and returns null; selecting a web scheme, for
     * example, gives the dialog and null.
     */
    private GiftVoucherConfiguration getSelectedScheme()
    {
        GiftVoucherConfiguration selectedScheme = getCentralArea().getSelectedObject();

        if (selectedScheme == null || !GiftVoucherIntegrationType.POS.equals(selectedScheme.getIntegrationType()))
        {
            Dialogs.showInfoDialog(TITLE_NO_LOCAL_SCHEME_SELECTED, MSG_NO_LOCAL_SCHEME_SELECTED);
            return null;
        }

        return selectedScheme;
    }

}
