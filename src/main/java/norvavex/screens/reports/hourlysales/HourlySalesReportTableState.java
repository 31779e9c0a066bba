/*
 * Table tab of an hourly sales screen, showing one row per HourlySalesCollation with label and
 * total columns followed by a sales and a quantity column for each hour. The shared
 * HourlySalesTableData works out which columns are visible from the chosen value type and the
 * hide-zero flag, and that result is applied to the JXTable after every refresh. changeValueType
 * reads the checkbox that createSearchPanelFactory creates, so the factory has to run before any
 * refresh.
 */
package norvavex.screens.reports.hourlysales;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyArrayColumnFormat;

import ordermate.database.reports.hourlysales.HourlySalesCollation;
import ordermate.database.reports.hourlysales.HourlySalesCompiler;
import ordermate.database.reports.hourlysales.HourlySalesTableData;
import ordermate.database.reports.hourlysales.HourlySalesValueType;
import ordermate.database.searchers.reports.hourlysales.HourlySalesReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;

public class HourlySalesReportTableState extends AbstractTableState<HourlySalesCollation> implements ActionListener
{
    /**
     * Shared with the compiler and the report tab; holds the searcher, value type, hide-zero flag
     * and column visibility.
     */
    private HourlySalesTableData data;
    boolean initCalled = false;
    private JComboBox valueTypeCombo;
    private JCheckBox hideZeroColumns;
    private ColumnTableFormat tableFormat;

    HourlySalesReportTableState(HourlySalesTableData yourData, Permission permission)
    {
        super("Sales By Hour By " + yourData.getColumnLabel(), permission, "View sales and volume broken down by hour.");
        this.data = yourData;
    }

    protected NorvaVexObjectSearch<HourlySalesCollation> createSearchPanelFactory()
    {
        // The compiler wraps this same data object, so the search filters and the value type
        // settings are kept in one place.
        HourlySalesReportSearchControl control = new HourlySalesReportSearchControl(new HourlySalesCompiler(data), new RefreshAction(this));
        JPanel panel = control.getSearchPanel();
        JPanel controlHolder = new JPanel(new GridLayout(3, 2));
        valueTypeCombo = new JComboBox(HourlySalesValueType.values());
        valueTypeCombo.addActionListener(this);
        controlHolder.add(new JLabel("Value Type"));
        controlHolder.add(valueTypeCombo);
        ComponentUtils.setupComboBox(valueTypeCombo);
        hideZeroColumns = new JCheckBox();
        hideZeroColumns.addActionListener(this);
        controlHolder.add(new JLabel("Hide Zero Columns"));
        controlHolder.add(hideZeroColumns);
        // The value type and hide-zero controls are placed in the EAST region of the search panel.
        panel.add(controlHolder, BorderLayout.EAST);
        return control;
    }

    @Override
    protected TableStateCentralArea<HourlySalesCollation> createCentralArea()
    {
        // Column order is label, total sales and total quantity, then a sales column and a
        // quantity column for each hour i, 51 columns in all.
        tableFormat = new ColumnTableFormat(new ColumnFormat[]{new PropertyColumnFormat(data.getColumnLabel(), HourlySalesCollation.Properties.LABEL),
                                                  new PropertyColumnFormat("Total Sales", HourlySalesCollation.Properties.SALES_TOTAL),
                                                  new PropertyColumnFormat("Total Qty", HourlySalesCollation.Properties.QTY_TOTAL)});
        Set<PropertyArrayColumnFormat> qtys = new HashSet<PropertyArrayColumnFormat>();
        Set<PropertyArrayColumnFormat> sales = new HashSet<PropertyArrayColumnFormat>();
        data.init();
        // For i = 9 both columns get the HTML header 9:00- over 10:00, and i = 23 gives 23:00-
        // over 24:00; sales cells are formatted as Price and quantities with the default locale
        // number format.
        for(int i = 0; i < 24 ; i ++)
        {
            StringBuilder SB = new StringBuilder("<html>");
            SB.append(i).append(":00-<br> ").append((i+1)).append(":00</html>");
            PropertyArrayColumnFormat colFormat = new PropertyArrayColumnFormat(HourlySalesCollation.Properties.SALES_DATA, i, SB.toString(), Price.class);
            sales.add(colFormat);
            tableFormat.addColumn(colFormat);
            colFormat = new PropertyArrayColumnFormat(HourlySalesCollation.Properties.QTY_DATA, i, SB.toString(), BigDecimal.class,
                                                                            NumberFormat.getNumberInstance());
            qtys.add(colFormat);
            tableFormat.addColumn(colFormat);
        }
        PersistentObjectTable<HourlySalesCollation> table = new PersistentObjectTable<HourlySalesCollation>(getObjectList(), tableFormat);
        JXTable jxTable = table.getTable();
        // Hides the SwingX column picker, so column visibility is set only through
        // changeValueType.
        jxTable.setColumnControlVisible(false);
        return table;
    }

    @Override
    protected void postRefresh()
    {
        super.postRefresh();
        // Reapplies the visibility rules to the newly loaded rows after each refresh.
        changeValueType(data.getValueType());
    }

    protected Class<HourlySalesCollation> getDisplayingType()
    {
        return HourlySalesCollation.class;
    }

    private void changeValueType(HourlySalesValueType type)
    {
        // A null type keeps the current value type but still recomputes visibility from the
        // checkbox state.
        if(type != null)
        {
            data.setValueType(type);
        }
        data.setHideZeroes(hideZeroColumns.isSelected());
        data.updateColumnVisibility();
        JXTable jxTable = getCentralArea().getTable();
        Map<Object, Boolean> visible = data.getColumnVisibility();
        // Each map key is a column identifier passed to getColumnExt, and its value shows or hides
        // that column.
        for(Map.Entry<Object, Boolean> entry : visible.entrySet())
        {
            jxTable.getColumnExt(entry.getKey()).setVisible(entry.getValue());
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source == valueTypeCombo)
        {
            changeValueType((HourlySalesValueType)valueTypeCombo.getSelectedItem());
        }
        else if(source == hideZeroColumns)
        {
            // Only the flag is recorded here; columns change the next time changeValueType runs,
            // after a refresh or a value type pick.
            data.setHideZeroes(hideZeroColumns.isSelected());
        }

    }

    public void onEnd()
    {
        // Asks the search factory to stop refreshing when this state ends.
        getSearchFactory().stopRefresh();
    }

    /**
     * These package-level accessors read through to the shared data object.
     */
    HourlySalesReportSearcher getSearcher()
    {
        return data.getSearcher();
    }

    HourlySalesValueType getValueType()
    {
        return data.getValueType();
    }

    String getColumnLabel()
    {
        return data.getColumnLabel();
    }
}
