/*
 * Runs the "Payment Types" table screen. createCentralArea builds a PersistentObjectTable whose
 * columns are bound to FinanceUnit properties, several editable in place, and its rows come from a
 * PaymentSearch whose searcher drops labels in DISREGARD_LIST and filters by system state,
 * starting at ACTIVE. onStart runs after the table exists: it shows the system state column only
 * to users above level 5 and reads the two adyen flags that the surcharge editor and renderer
 * check for each row. Edit, double-click and delete act only on user-defined units, and an edited
 * MOTO unit is refused unless the integration config reports itself configured.
 */
package norvavex.screens.setup.configuration.advanced.financeunit;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.NotNullCellEditorWrapper;

import ordermate.database.finance.FinanceAccountingGroup;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.finance.transactions.KickCashdrawer;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.users.User;
import ordermate.integration.eftpos.adyen.AdyenUtils;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.table.NumberEditorExt;
import org.jdesktop.swingx.table.TableColumnExt;

public class FinanceUnitState extends AbstractEditableTableState<FinanceUnit>

{

    /**
     * Set only in onStart and false until then. Together with adyenPermissions it decides whether
     * the surcharge cells of EFTPOS units are greyed out and read-only.
     */
    private boolean adyenConfigured = false;
    private boolean adyenPermissions = false;
    /**
     * Created in createCentralArea and given to the accounting group cell editor. refresh keeps
     * this same list object and only reloads its contents, so the editor stays tied to it. refresh
     * depends on createCentralArea having run first, because the field is null until then.
     */
    private EventList<FinanceAccountingGroup> accountingGroups;
    // Labels of finance units that are excluded from the payment type list
    private static final String[] DISREGARD_LIST =
    {
        "Gift Voucher",
        "Tip",
        "Expense",
        "Purchase",
        "Over charge",
        "Loyalty",
        "Float",
        "Export",
        "Account",
        "Debtor Adjustment"
    };

    @Override
    protected NorvaVexObjectSearch<FinanceUnit> createSearchPanelFactory()
    {
        return new PaymentSearch();
    }

    /**
     * Create and delete are allowed here, but doDeleteAction still passes on only user-defined
     * units.
     */
    @Override
    protected boolean canCreateOrDelete()
    {
        return true;
    }

    @Override
    protected ObjectEditor<FinanceUnit> createObjectEditor()
    {
        return new FinanceUnitEditorPanel();
    }

    @Override
    public String getTypeName()
    {
        return "Payment Types";
    }

    @Override
    protected TableStateCentralArea<FinanceUnit> createCentralArea()
    {
        accountingGroups = new BasicEventList<FinanceAccountingGroup>();
        // The first load is unordered, while refresh reloads the groups ordered by label.
        accountingGroups.addAll(PersistenceManager.getObjectList(FinanceAccountingGroup.class, Query.select(FinanceAccountingGroup.class).toString()));
        
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]
                {
                    new PropertyColumnFormat(FinanceUnit.Properties.TYPE),
                        new PropertyColumnFormat(FinanceUnit.Properties.LABEL),
                        new EditablePropertyColumnFormat(FinanceUnit.Properties.SURCHARGE).setCustomEditor(new AdyenSurchargeColumnEditor(new NumberEditorExt(new DecimalFormat("")), 0.0)).setCustomRenderer(new AdyenSurchargeRenderer()).setFormatter(new DecimalFormat("0.0#%")).setName("Surcharge %"),
                        new EditablePropertyColumnFormat(FinanceUnit.Properties.KICK_CASHDRAWER).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventListOf(KickCashdrawer.values()), false)),
                        new EditablePropertyColumnFormat(FinanceUnit.Properties.SKIMMABLE).setName("Skimmable"),
                        new EditablePropertyColumnFormat(FinanceUnit.Properties.ACCOUNTING_GROUP).setCustomEditor(new AutoCompleteComboCellEditor(accountingGroups, true)),
                        new PropertyColumnFormat(FinanceUnit.Properties.USES_EFTPOS),
                        new EditablePropertyColumnFormat(FinanceUnit.Properties.SYSTEM_STATE).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventListOf("ACTIVE","INACTIVE"), false))
                });

        PersistentObjectTable<FinanceUnit> table = new PersistentObjectTable<FinanceUnit>(getObjectList(), format);
        return table;

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        
        User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();
        // The column is looked up only after super.onStart, so the central area and its table
        // already exist.
        TableColumnExt sysStateColumn = getCentralArea().getTable().getColumnExt(FinanceUnit.Properties.SYSTEM_STATE);
        // Admin means a permission level strictly above 5: level 5 is not admin, and a null user
        // also hides the column and blocks editing it.
        boolean isAdmin = (user != null && user.getPermissionGroup().getLevel() > 5);
        sysStateColumn.setVisible(isAdmin);
        sysStateColumn.setEditable(isAdmin);
        
        // Both flags are read once at each start and are not updated while the screen stays open.
        adyenConfigured = AdyenUtils.hasAdyenConfigured();
        adyenPermissions = AdyenUtils.isTerminalSettingsEditAllowed(getUser());
    }
    
    @Override
    protected Class<FinanceUnit> getDisplayingType()
    {
        return FinanceUnit.class;
    }
    
    @Override
    public void refresh()
    {
        // The groups are reloaded, ordered by label, before super.refresh, so the reloaded rows
        // can pick from the current groups.
        GlazedListUtils.setAsList(accountingGroups, PersistenceManager.getObjectList(FinanceAccountingGroup.class, Query.select(FinanceAccountingGroup.class).orderBy(FinanceAccountingGroup.Properties.LABEL).toString()));
        super.refresh();
    }


    class PaymentSearch extends ObjectPropertySearch<FinanceUnit>
    {

        public PaymentSearch()
        {
            super(FinanceUnit.class);
            setupFields();
        }

        private void setupFields()
        {
            RefreshAction refresh = new RefreshAction(this);
            // This cast holds because constructPropertySearcher below returns a
            // PaymentTypeSearcher.
            final PaymentTypeSearcher mySearcher = (PaymentTypeSearcher) getPropertySearcher();
            

            EventList<String> stateList = new BasicEventList<String>();
            stateList.add("ACTIVE");
            stateList.add("INACTIVE");
            // The combo is bound to the searcher's own state filter, so choosing a value changes
            // the filter the query applies.
            addSearchField(new ComboSearchField("State", mySearcher.getStateFilter(), true, refresh, stateList));

        }

        @Override
        protected ObjectQuerySearcher<FinanceUnit> constructPropertySearcher()
        {
            return new PaymentTypeSearcher();
        }

    }

    class PaymentTypeSearcher extends PropertySearcher<FinanceUnit>
    {
        private ISingleValueSearchFilter<String> stateFilter = new ObjectSearchFilter<String>(FinanceUnit.Properties.SYSTEM_STATE);
        
        public PaymentTypeSearcher()
        {
            super(FinanceUnit.class);
            
            // The default of "ACTIVE" hides inactive units until the user picks "INACTIVE" in the
            // State field.
            stateFilter.setSearchValue("ACTIVE");

            addSearchFilter(stateFilter);

        }

        protected ObjectQuery getBaseQuery()
        {
            ObjectQuery query = Query.select(FinanceUnit.class);

            // not() negates the following condition, so any unit whose label exactly matches an
            // entry, such as "Tip", is left out whatever its state.
            query.not().wherePropertyIn(FinanceUnit.Properties.LABEL, DISREGARD_LIST);
            // Rows are sorted by type first and by label within each type.
            query.orderBy(FinanceUnit.Properties.TYPE).orderBy(FinanceUnit.Properties.LABEL);

            return query;

        }

        public ISingleValueSearchFilter<String> getStateFilter()
        {
            return stateFilter;
        }

    }
    
    public class AdyenSurchargeColumnEditor extends NotNullCellEditorWrapper
    {
        /**
         * This disabled label stands in for the editor when a cell must be shown but not edited.
         */
        JLabel label = new JLabel();

        public AdyenSurchargeColumnEditor(TableCellEditor theDelegate, Object theNullValue)
        {
            super(theDelegate, theNullValue);
            label.setEnabled(false);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            // The label replaces the editor only when all three hold: the integration is
            // configured, the user may not edit terminal settings, and the unit uses EFTPOS. For
            // example, with adyenConfigured true, adyenPermissions false and usesEftpos true, the
            // user sees the disabled label; if any one differs, the real editor is returned.
            if (getObjectList().get(row) != null && adyenConfigured && !adyenPermissions && getObjectList().get(row).isUsesEftpos())
            {
                // The delegate is still asked for its component so that its formatted text can be
                // copied. This depends on the delegate's component being a JTextField.
                label.setText(((JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column)).getText());
                return label;
            }
            else
            {
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        }
    }
    
    public class AdyenSurchargeRenderer extends DefaultTableCellRenderer implements TableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {

            // The greying follows the same integration and permission test as the editor, but
            // enabled is set on every call because the renderer component is reused across rows.
            if (getObjectList().get(row) != null && adyenConfigured && !adyenPermissions)
            {
                setEnabled(!getObjectList().get(row).isUsesEftpos());
            }
            else
            {
                setEnabled(true);
            }

            // The value is cast to Double and turned into text by makePercentageString before it
            // is passed to the default rendering.
            return super.getTableCellRendererComponent(table, AdyenUtils.makePercentageString((Double)value), isSelected, hasFocus, row, column);
        }
    }

    @Override
    public void doEditAction()
    {
        FinanceUnit selectedUnit = getCentralArea().getSelectedObject();

        // Only user-defined units open the editor, and a built-in unit gives a warning instead.
        if (selectedUnit.isUserdefined())
        {
            doEdit(getCentralArea().getSelectedObject());
        }
        else
        {
            Dialogs.showErrorDialog("Warning", "You cannot edit the payment type");
        }
        
    }

    @Override
    public void doDeleteAction()
    {
        List<FinanceUnit> selected = getCentralArea().getAllSelectedObjects();
        // Only the user-defined units in the selection are passed to doDelete, once, while each
        // built-in unit gives its own warning.
        List<FinanceUnit> deletable = new ArrayList<FinanceUnit>();
        for (FinanceUnit selectedUnit : selected)
        {
            if (selectedUnit.isUserdefined())
            {
                deletable.add(selectedUnit);
            }
            else
            {
                Dialogs.showErrorDialog("Warning", "You cannot delete the payment type");
            }
        }
        if (!deletable.isEmpty())
        {
            doDelete(deletable);
        }
    }

    @Override
    public void gotObjectDoubleClicked(FinanceUnit toEdit)
    {
        // A double-click on a built-in unit is ignored without a warning, unlike the edit action.
        if (toEdit.isUserdefined())
        {
            doEdit(toEdit);
        }
    }
    
    @Override
    public void gotObjectEdited(FinanceUnit editedObject)
    {
        // The check runs before the superclass handles the edit, and the early return means a MOTO
        // unit is never passed on unless the config reports itself configured.
        if (editedObject.getType().equals("MOTO") && !AdyenIntegrationConfig.getInstance().isConfigured())
        {
            Dialogs.showErrorDialog("Not Allowed", "MOTO is only available with Oolio Pay configured");
            return;
        }

        super.gotObjectEdited(editedObject);
    }
}
