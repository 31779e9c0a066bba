/*
 * Builds the setup form for one KTS docket printer. The top block holds text fields and a
 * backup-device combo, and six tabs below it hold spinners, check boxes, combos, colour selectors
 * and font editors. Each control is bound to a property of the edited printer through the
 * inherited setup helpers or the binding helper. init must run before setObject or refresh,
 * because it creates the validator, the device list, the property panel and the summary spinner
 * that they use. setObject hands the printer to the validator and the property panel, then calls
 * refresh, which reloads the backup devices and the style-sheet choices before the inherited
 * refresh runs.
 */
package norvavex.screens.setup.devices.kts;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.config.ConfigStyleSheet;
import ordermate.database.gui.FontAttributes;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSModLines;
import ordermate.database.hardware.physical.kts.KTSShowTime;
import ordermate.database.hardware.physical.kts.KTSSummaryGroupingStrategyType;
import ordermate.database.hardware.physical.kts.KTSSummarySortingStrategyType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.FontAttributesEditor;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.validators.InetAddressValidator;
import ordermate.gui.binding.validators.KTSDocketPrinterUserNameValidatior;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.model.NullableEventComboBoxModel;

class KTSDocketPrinterEditor extends AbstractObjectEditor<KTSDocketPrinter>
{
    /**
     * Backing list for the backup-device combo. It is created in init and rebuilt under its write
     * lock in refresh, with a null first entry ahead of the active devices.
     */
    private EventList<PhysicalPrintDevice> activePrintDevices;

    /**
     * Kept so the column spinner's listener can lower this spinner's maximum and clamp its value.
     */
    private JSpinner summaryColumnsSpinner;
    /**
     * Kept so refresh can install a new model holding the current style sheets.
     */
    private JComboBox redemptionStyleSheetComboBox;

    private KTSPropertyPanel propertyPanel;
    private JTextField ipAddressField;
    /**
     * Wraps the IP address field. refresh and setObject hand it the printer being edited.
     */
    private KTSDocketPrinterUserNameValidatior userNameValidator;

    public KTSDocketPrinterEditor(BindingHelper<KTSDocketPrinter> parentBindings, BindingGuiSupportPanel<KTSDocketPrinter>.ObjectEditedListener listener)
    {
        super(parentBindings, listener);
    }

    @Override
    protected void init()
    {
        super.init();
        setLayout(new BorderLayout());

        JComponent component;
        FieldPanelBuilder builder = new FieldPanelBuilder();

        component = setupTextField(KTSDocketPrinter.Properties.LABEL, 30, new NotEmptyValidator());
        builder.addRow("Label", component);

        ipAddressField = setupTextField(KTSDocketPrinter.Properties.IP_ADDRESS, 15, new InetAddressValidator(false, true));
        builder.addRow("IP Address", ipAddressField);

        // Created after the IP field because it takes that field. It is kept in a field so the
        // printer under edit can be given to it later.
        userNameValidator = new KTSDocketPrinterUserNameValidatior(ipAddressField);
        component = setupTextField(KTSDocketPrinter.Properties.USER_NAME, 15, userNameValidator);
        builder.addRow("User Name", component);

        // The list is assigned inline here and stays empty until refresh fills it.
        component = setupNullableComboBox(KTSDocketPrinter.Properties.BACKUP_PRINTER, activePrintDevices = new BasicEventList<PhysicalPrintDevice>(), "<No Backup>");
        builder.addRow("Backup Print Device", component);

        JPanel holder = new JPanel(new BorderLayout());
        holder.add(builder.getPanel(), BorderLayout.NORTH);

        JTabbedPane tab = new JTabbedPane();
        tab.add("General", createGeneralPanel());
        tab.add("Colour", createColourPanel());
        tab.add("Font", createFontPanel());
        tab.add("Timer", createTimerPanel());
        tab.add("Summary", createSummaryPanel());
        // The property panel is kept because setObject gives it the printer directly rather than
        // through the bindings.
        tab.add("Properties", propertyPanel = new KTSPropertyPanel());

        holder.add(tab, BorderLayout.CENTER);
        add(holder, BorderLayout.CENTER);
    }

    /**
     * Creates the general panel, as the name would suggest..
     */
    private JPanel createGeneralPanel()
    {
        JComponent comp;
        FieldPanelBuilder builder = new FieldPanelBuilder();
        comp = setupIntSpinner(KTSDocketPrinter.Properties.NUM_ROWS, 1, 1, 20, 2, 4);
        builder.addRow("Number of Rows", comp);
        // Final so the anonymous listener can read its value.
        final JSpinner columnsSpinner = setupIntSpinner(KTSDocketPrinter.Properties.NUM_COLUMNS, 1, 1, 20, 2, 4);
        columnsSpinner.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent event)
            {
                // The summary column count may be at most one less than the docket column count,
                // with a floor of one. For example, 5 columns allows 4 summary columns, while 1 or
                // 2 columns both allow 1.
                Integer maximum = Math.max(((Integer) columnsSpinner.getValue()) - 1, 1);
                constrainSummaryColumnValues(maximum);
            }
        });
        builder.addRow("Number of Columns", columnsSpinner);
        builder.addRow("Rushable?", setupCheckBox(KTSDocketPrinter.Properties.RUSHABLE));
        builder.addRow("Show Status Bar?", setupCheckBox(KTSDocketPrinter.Properties.SHOW_STATUS_BAR));

        comp = setupComboBox(KTSDocketPrinter.Properties.MOD_LINES, GlazedLists.eventListOf(KTSModLines.values()));
        comp.setToolTipText("A line per mod, line per Option Group or a line per Add/Remove/Option");
        builder.addRow("Modification Lines", comp);

        // This first list only fills the combo at build time. refresh installs a fresh model each
        // time.
        EventList<ConfigStyleSheet> stylesheets = new BasicEventList<ConfigStyleSheet>();
        stylesheets.addAll(ConfigStyleSheet.getAllStyleSheets());
        redemptionStyleSheetComboBox = setupNullableComboBox(KTSDocketPrinter.Properties.REDEMPTION_STYLE_SHEET, stylesheets, "None");
        builder.addRow("Account Redemption Style Sheet", redemptionStyleSheetComboBox);

        return builder.getPanel();
    }

    private JPanel createColourPanel()
    {
        JPanel holder = new JPanel();
        holder.setLayout(new BoxLayout(holder, BoxLayout.X_AXIS));
        FieldPanelBuilder builder = new FieldPanelBuilder();

        builder.addRow("Completed Colour", makeColourControl(KTSDocketPrinter.Properties.COMPLETED_COLOUR, "completed lines"));
        builder.addRow("Deleted Colour", makeColourControl(KTSDocketPrinter.Properties.DELETED_COLOUR, "deleted items"));
        builder.addRow("Transfer Colour", makeColourControl(KTSDocketPrinter.Properties.TRANSFER_COLOUR, "transferred items"));

        builder.addRow("Alternate Colours on Dockets", setupCheckBox(KTSDocketPrinter.Properties.ALTERNATE_COLOURS), "If checked, colours of dockets will alternate between the two chosen colours.");
        builder.addRow("Alternating Colour 1", makeColourControl(KTSDocketPrinter.Properties.ALTERNATING_COLOUR_1, "alternating colour 1"));
        builder.addRow("Alternating Colour 2", makeColourControl(KTSDocketPrinter.Properties.ALTERNATING_COLOUR_2, "alternating colour 2"));

        holder.add(builder.getPanel());
        return holder;
    }

    /**
     * Wraps setupAnyColorSelector and adds a tooltip built from the suffix: "deleted items" gives
     * "Sets the colour for representing deleted items".
     */
    private JComponent makeColourControl(PropertiedObject.Property colourProp, String tipSuffix)
    {
        JComponent comp = setupAnyColorSelector(colourProp, true);
        comp.setToolTipText("Sets the colour for representing " + tipSuffix);
        return comp;
    }

    private JPanel createTimerPanel()
    {
        JComponent comp;
        FieldPanelBuilder builder = new FieldPanelBuilder();
        comp = setupIntSpinner(KTSDocketPrinter.Properties.AUTO_CLOSE_TIME, 1, 0, Integer.MAX_VALUE, 10, 5);
        comp.setToolTipText("Sets the time in seconds for automatically closing a docket once all items are marked as completed.");
        builder.addRow("Auto Close Time (sec)", comp);

        builder.addRow("Show Time", setupComboBox(KTSDocketPrinter.Properties.SHOW_TIME, GlazedLists.eventListOf(KTSShowTime.values())));

        return builder.getPanel();
    }

    private JPanel createFontPanel()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Header", makeFontControl(KTSDocketPrinter.Properties.HEADER_ATTRIBUTES, " header panels"));
        builder.addRow("Course", makeFontControl(KTSDocketPrinter.Properties.COURSE_ATTRIBUTES, " courses"));
        builder.addRow("Items", makeFontControl(KTSDocketPrinter.Properties.ITEM_ATTRIBUTES, " line items"));
        builder.addRow("Plusses", makeFontControl(KTSDocketPrinter.Properties.PLUS_ATTRIBUTES, " item plusses"));
        builder.addRow("Minuses", makeFontControl(KTSDocketPrinter.Properties.MINUS_ATTRIBUTES, " item minuses"));
        builder.addRow("Options", makeFontControl(KTSDocketPrinter.Properties.OPTIONS_ATTRIBUTES, " item options"));
        builder.addRow("Notes", makeFontControl(KTSDocketPrinter.Properties.NOTES_ATTRIBUTES, " item notes"));
        builder.addRow("Notifier", makeFontControl(KTSDocketPrinter.Properties.NOTIFY_ATTRIBUTES, " notify printers"));
        builder.addRow("Notifier Items", makeFontControl(KTSDocketPrinter.Properties.NOTIFY_ITEMS_ATTRIBUTES, " notify printer items"));
        builder.addRow("Groups", makeFontControl(KTSDocketPrinter.Properties.GROUP_ATTRIBUTES, " group headers"));
        builder.addRow("Summary Groups", makeFontControl(KTSDocketPrinter.Properties.SUMMARY_GROUP_ATTRIBUTES, " summary groups"));

        return builder.getPanel();
    }

    /**
     * Creates a FontAttributesEditor for the given property, using
     * {@code tipSuffix} as the suffix for the tooltip text.
     */
    private JComponent makeFontControl(PropertiedObject.Property<FontAttributes> prop, String tipSuffix)
    {
        // Unlike the other controls, this editor is bound directly through getBindings() to its
        // "attributes" property rather than through a setup helper.
        FontAttributesEditor comp = new FontAttributesEditor();
        getBindings().createBinding(prop, comp, "attributes");
        comp.setToolTipText("Sets the font size, in points, for " + tipSuffix);
        comp.setSizeIconsAndText(null, "+", null, "-");
        return comp;
    }

    private JPanel createSummaryPanel()
    {
        JComponent comp;
        FieldPanelBuilder builder = new FieldPanelBuilder();
        comp = setupCheckBox(KTSDocketPrinter.Properties.ENABLE_SUMMARY_PANEL);
        builder.addRow("Enable Summary Panel", comp);
        // The 19 here matches the column spinner's 20 less one, the same gap the column listener
        // enforces as the column count changes.
        summaryColumnsSpinner = setupIntSpinner(KTSDocketPrinter.Properties.SUMMARY_PANEL_COLUMNS, 1, 1, 19, 1, 4);
        builder.addRow("Summary Panel Columns", summaryColumnsSpinner);

        comp = setupComboBox(KTSDocketPrinter.Properties.SUMMARY_ITEM_SORT_STRATEGY, GlazedLists.eventListOf(KTSSummarySortingStrategyType.values()));
        builder.addRow("Sort Items By", comp);

        comp = setupComboBox(KTSDocketPrinter.Properties.SUMMARY_GROUP_STRATEGY, GlazedLists.eventListOf(KTSSummaryGroupingStrategyType.values()));
        builder.addRow("Categorise Items By", comp);

        // The grouping types come back as a list, so they are turned into an array for
        // eventListOf.
        comp = setupComboBox(KTSDocketPrinter.Properties.SUMMARY_ITEM_GROUP_STRATEGY, GlazedLists.eventListOf(VirtualPrinter.PrepDocketGrouping
                .getGroupingTypes().toArray()));
        builder.addRow("Group Items By", comp);

        return builder.getPanel();
    }

    @SuppressWarnings("unused")
    private JPanel createPropertiesPanel()
    {
        return new KTSPropertyPanel();
    }

    @Override
    public void refresh()
    {
        // Points the validator at the current printer first. getObject() may be null at this
        // point, and the style-sheet step below checks for that.
        userNameValidator.setCurrentEditPrinter(getObject());

        // The write lock is held while the list is cleared and refilled, so a reader such as the
        // combo box never sees it half built.
        activePrintDevices.getReadWriteLock().writeLock().lock();
        try {
            activePrintDevices.clear();
            // The null first entry stands for having no backup device. The active devices follow
            // it, ordered by label.
            activePrintDevices.add(null);
            activePrintDevices.addAll(PersistenceManager.getObjectList(PhysicalPrintDevice.class, Query.select(PhysicalPrintDevice.class)
                    .active(PhysicalPrintDevice.class).orderBy(PhysicalPrintDevice.Properties.LABEL).toString()));
        } finally {
            // Released even if the query throws.
            activePrintDevices.getReadWriteLock().writeLock().unlock();
        }

        // A new list and model are built on each refresh, so style sheets added since the last one
        // appear. The selection is set on the model before it is installed.
        EventList<ConfigStyleSheet> stylesheets = new BasicEventList<ConfigStyleSheet>();
        stylesheets.addAll(ConfigStyleSheet.getAllStyleSheets());
        ComboBoxModel model = new NullableEventComboBoxModel(stylesheets, "None");
        // With no printer, the model keeps its default selection.
        if (getObject() != null)
        {
            model.setSelectedItem(getObject().getRedemptionStyleSheet());
        }
        redemptionStyleSheetComboBox.setModel(model);
        // The inherited refresh runs only after both choice lists are rebuilt and the new model is
        // in place.
        super.refresh();

        // Revalidated and repainted because the combo box model was replaced.
        validate();
        repaint();
    }

    @Override
    public void setObject(KTSDocketPrinter printer)
    {
        // super.setObject must come first, because the next line reads the printer back with
        // getObject().
        super.setObject(printer);
        userNameValidator.setCurrentEditPrinter(getObject());
        propertyPanel.setPrinter(printer);
        // refresh repeats the validator update and reloads both choice lists for the new printer.
        refresh();
    }

    /**
     * Sets the summary spinner's maximum to maxColumns and lowers the current value if it is above
     * that maximum. For example, with the summary set to 4 and the docket columns dropped to 3,
     * maxColumns is 2 and the value becomes 2. Raising the maximum never raises the value.
     */
    private void constrainSummaryColumnValues(Integer maxColumns)
    {
        SpinnerNumberModel model = (SpinnerNumberModel) summaryColumnsSpinner.getModel();
        model.setMaximum(maxColumns);
        Integer summaryColumns = (Integer) summaryColumnsSpinner.getValue();
        if (summaryColumns.compareTo(maxColumns) > 0)
        {
            summaryColumnsSpinner.setValue(maxColumns);
        }
    }
}
