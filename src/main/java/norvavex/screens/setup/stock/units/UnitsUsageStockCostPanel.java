package norvavex.screens.setup.stock.units;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.table.LegacyPriceEditor;
import norvavex.screens.setup.stock.ingredients.StockLinkableCostPanel;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.internationalization.Internationalization;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Displays the cost information associated with an {@code InventoryItemUnit}.
 */
public class UnitsUsageStockCostPanel extends JPanel implements StockLinkableCostPanel<InventoryItemUnit> {

    public final Signal<Price, ?, ?, ?, ?> newCustomCost = Signals.createSignal(Price.class, "newCost");

    public final Signal priceChanged = Signals.createSignal();

    /**
     * lastEvent records whether the latest event was a focus gain, a focus loss or a unit update.
     * focusLost uses it to decide where the custom cost comes from.
     */
    private final static int LAST_EVENT_NONE = 0;
    private final static int LAST_EVENT_FOCUS_GAIN = 1;
    private final static int LAST_EVENT_FOCUS_LOST = 2;
    private final static int LAST_EVENT_UPDATE = 3;


    private static final String DOLLAR_SIGN = Internationalization.getLiteralFor("DOLLAR_SIGN");
    private static final String GST = Internationalization.getLiteralFor("GST");
    public static final String LABEL_COST_EX_SPINNER  = MessageFormat.format("{0} Ex {1}", GST, DOLLAR_SIGN);
    private static final String GST_FREE_LABEL = MessageFormat.format("{0} Free", GST);

    // GUI COMPONENTS
    /**
     * Modifies cost ex tax
     */
    private JSpinner avgCostExSpinner;

    /**
     * Displays cost inc tax
     */
    private JSpinner avgCostIncSpinner;

    /**
     * Displays current cost ex tax
     */
    private JSpinner currentCostExSpinner;

    /**
     * Displays current cost inc tax
     */
    private JSpinner currentCostIncSpinner;

    /**
     * Used to specify whether a custom cost is to be used in place of the stock calculated cost.
     */
    private JCheckBox manualCostCheck;

    /**
     * Shows whether the unit is tax free or not.
     */
    private JCheckBox retailGstFreeCheck;

    private JTable salesPricesTable;

    private SalesPricesTableModel salesPriceModel;

    // STATE VARIABLES
    private int lastEvent = LAST_EVENT_NONE;

    /**
     * InventoryItemUnit currently displayed.
     */
    private InventoryItemUnit currentUnit = null;

    /**
     * Stores the custom cost that has been entered for the focused InventoryItemUnit, read when the
     * cost controls lose focus or when a new unit is displayed while they have it. The unit is only
     * updated and saved once focus is lost, rather than on every spinner change.
     */
    private Price focusCustomCostInc = null;

    /**
     * InventoryItemUnit that was displayed when the cost controls gained focus.
     * This ensures the correct InventoryItemUnit is updated when focus is lost, even if the
     * currentUnit has changed while the cost controls had the focus.
     */
    private InventoryItemUnit focusUnit = null;

    // flag to disable updates when modifying spinners (prevent infinite loops)
    private boolean updatesAllowed = true;


    /**
     * Creates a new <code>UnitsUsageStockCostPanel</code>.
     */
    public UnitsUsageStockCostPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        manualCostCheck = new JCheckBox("Manual cost", false);
        retailGstFreeCheck = new JCheckBox(GST_FREE_LABEL, false);
        // This check only shows whether the unit is tax free. The user never edits it.
        retailGstFreeCheck.setEnabled(false);
        // All cost spinners accept 0 to 9999 in steps of 1 and start at 0.
        avgCostExSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        avgCostExSpinner.setName("costExSpinner");
        JSpinner.DefaultEditor spinnerEditor =
        (JSpinner.DefaultEditor) avgCostExSpinner.getEditor();
        JTextField costExTextField = spinnerEditor.getTextField();
        avgCostExSpinner.setEnabled(false);

        avgCostIncSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        avgCostIncSpinner.setName("costIncSpinner");
        spinnerEditor = (JSpinner.DefaultEditor) avgCostIncSpinner.getEditor();
        JTextField costIncTextField = spinnerEditor.getTextField();
        avgCostIncSpinner.setEnabled(false);

        currentCostExSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        currentCostExSpinner.setName("currentCostExSpinner");
        currentCostExSpinner.setEnabled(false);

        currentCostIncSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        currentCostIncSpinner.setName("currentCostIncSpinner");
        currentCostIncSpinner.setEnabled(false);

        // Add FocusListener to the average cost spinners' text fields
        FocusListener focusListener = new StockCostFocusListener();

        ChangeListener changeListener = new CostChangeListener();

        // Focus is tracked on the spinner text fields rather than the spinners, because the text
        // fields are the components that receive keyboard focus.
        costExTextField.addFocusListener(focusListener);
        costIncTextField.addFocusListener(focusListener);
        avgCostExSpinner.addChangeListener(changeListener);
        avgCostIncSpinner.addChangeListener(changeListener);
        manualCostCheck.addFocusListener(focusListener);

        JPanel retailPanel = new JPanel(new BorderLayout());
        retailPanel.setName("Retail");
        retailPanel.setBorder(BorderFactory.createTitledBorder("Gross Profit"));

        retailGstFreeCheck.addFocusListener(focusListener);
        retailPanel.add(retailGstFreeCheck, BorderLayout.NORTH);

        salesPricesTable = new JTable();


        salesPricesTable.setName("salesPricesTable");
        updateSalesPriceModel();
        JScrollPane salesPriceScrollPane = new JScrollPane(salesPricesTable);
        salesPriceScrollPane.setPreferredSize(new Dimension(190, 100));
        retailPanel.add(salesPriceScrollPane, BorderLayout.CENTER);

        JPanel averageCostPanel = new JPanel(new BorderLayout());
        averageCostPanel.setName("Cost");
        averageCostPanel.setBorder(BorderFactory.createTitledBorder("Average Cost"));

        JPanel costSpinnerPanel = new JPanel();
        costSpinnerPanel.setLayout(new BoxLayout(costSpinnerPanel, BoxLayout.X_AXIS));

        //average cost ex gst spinner
        JLabel costLabelEx = new JLabel(LABEL_COST_EX_SPINNER);
        JPanel costExPanel = new JPanel(new BorderLayout());
        costExPanel.setName("costExPanel");
        costLabelEx.setLabelFor(avgCostExSpinner);
        costExPanel.add(costLabelEx, BorderLayout.WEST);
        costExPanel.add(avgCostExSpinner, BorderLayout.CENTER);

        // average cost inc gst spinner
        JLabel costLabelInc = new JLabel("Inc " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
        costLabelInc.setLabelFor(avgCostIncSpinner);

        JPanel costIncPanel = new JPanel(new BorderLayout());
        costIncPanel.setName("costIncPanel");
        costIncPanel.add(costLabelInc, BorderLayout.WEST);
        costIncPanel.add(avgCostIncSpinner, BorderLayout.CENTER);

        //add to the average cost panel:
        costSpinnerPanel.add(manualCostCheck);
        costSpinnerPanel.add(costExPanel);
        costSpinnerPanel.add(costIncPanel);
        averageCostPanel.add(costSpinnerPanel);

        // Average Cost panel
        add(averageCostPanel, BorderLayout.NORTH);

        // Current Cost panel
        add(createCurrentCostPanel(currentCostExSpinner, currentCostIncSpinner), BorderLayout.CENTER);

        // Retail Pricing Panel
        add(retailPanel, BorderLayout.SOUTH);

        // Add action listener to check box that enables the average cost spinner.
        manualCostCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean usesManualCost = manualCostCheck.isSelected();

                /* Only allow editing of avgCostSpinner if user has said they want to use manually costing..
                */
                avgCostExSpinner.setEnabled(usesManualCost);
                // The inc-tax spinner is never editable. It only shows the value derived from the
                // ex-tax spinner.
                avgCostIncSpinner.setEnabled(false);

                // If not manualCostCheck need to reset avgCost spinner value to the default for the item
                if(!usesManualCost) {
                    avgCostExSpinner.setValue(getDoubleForSpinner(currentUnit.getIngredientCostExTax()));
                    avgCostIncSpinner.setValue(getDoubleForSpinner(currentUnit.getIngredientCostIncTax()));
                }
                // if usesManualCost then keep the item's ex cost in avgCostExSpinner and derive avgCostIncSpinner from it
                else {
                    avgCostExSpinner.setValue(getDoubleForSpinner(currentUnit.getIngredientCostExTax()));
                    avgCostIncSpinner.setValue(getDoubleForSpinner(FinanceUtils.addTax(currentUnit.getIngredientCostExTax(), SystemProperty.getInstance().getBaseTaxRate())));
                }

                avgCostExSpinner.repaint();
                avgCostIncSpinner.repaint();
            }
        });

    }

    private JPanel createCurrentCostPanel(JSpinner costExSpinner, JSpinner costIncSpinner) {
        //current cost ex gst spinner
        JLabel costLabelEx = new JLabel(LABEL_COST_EX_SPINNER);
        costLabelEx.setLabelFor(costExSpinner);
        JPanel costExPanel = new JPanel(new BorderLayout());
        costExPanel.setName("currentCostExPanel");
        costExPanel.add(costLabelEx, BorderLayout.WEST);
        costExPanel.add(costExSpinner, BorderLayout.CENTER);

        // current cost inc gst spinner
        JLabel costLabelInc = new JLabel("Inc " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
        costLabelInc.setLabelFor(costIncSpinner);

        JPanel costIncPanel = new JPanel(new BorderLayout());
        costIncPanel.setName("currentCostIncPanel");
        costIncPanel.add(costLabelInc, BorderLayout.WEST);
        costIncPanel.add(costIncSpinner, BorderLayout.CENTER);

        // A spacer to ensure alignment of left hand columns for
        // average cost spinner and current cost spinner columns.
        // This spacer substitutes for the check box (lined up at the left
        // of the current cost label) from avg cost spinner.
        JPanel spacer = new JPanel();
        // The spacer matches the manual cost check's width, so the current-cost columns line up
        // under the average-cost columns.
        spacer.setPreferredSize(manualCostCheck.getPreferredSize());

        JPanel costSpinnerPanel = new JPanel();
        costSpinnerPanel.setLayout(new BoxLayout(costSpinnerPanel, BoxLayout.X_AXIS));
        costSpinnerPanel.add(spacer);

        //add to the current cost panel:
        costSpinnerPanel.add(costExPanel);
        costSpinnerPanel.add(costIncPanel);

        JPanel costPanel = new JPanel(new BorderLayout());
        costPanel.setName("CurrentCost");
        costPanel.setBorder(BorderFactory.createTitledBorder("Current Cost"));

        costPanel.add(costSpinnerPanel);

        return costPanel;
    }

    /**
     * Enabled/disables the manualCostCheck JCheckBox
     */
    @SuppressWarnings({"JavaDoc"})
    public void enableManualCostCheck(boolean enable) {
        // De-select the check if the manualCostCheck is disabled
        if(!enable && manualCostCheck.isSelected()) {
            manualCostCheck.setSelected(false);
            avgCostIncSpinner.setEnabled(false);
            avgCostExSpinner.setEnabled(false);
        }

        manualCostCheck.setEnabled(enable);
    }

    private class CostChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == avgCostExSpinner) {
                updateForNewAvgCostExTax();
            } else if (e.getSource() == avgCostIncSpinner) {
                updateForNewAvgCostIncTax();
            } else { return; }
            // The table is rebuilt after either cost spinner changes, because the gross profit
            // columns depend on the ex-tax cost.
            updateSalesPriceModel();
        }
    }

    // The model for the revenue table
    private void updateSalesPriceModel() {
        updateSalesPriceModel(true);
    }

    private void updateSalesPriceModel(boolean stopEditing) {
        // user could be in the middle of editing price
        if (stopEditing && salesPricesTable != null && salesPricesTable.getCellEditor() != null) {
            salesPricesTable.getCellEditor().stopCellEditing();
        }
        if (currentUnit != null) {
            // The table model is rebuilt whole each time. Its cost is the ex-tax spinner value,
            // paired with 0 in Price's second argument.
            salesPriceModel = new SalesPricesTableModel(currentUnit.getPrices(), new Price(getDoubleFromSpinner(avgCostExSpinner), 0d));
        } else {
            // With no unit there are no rows, so the null cost is never read.
            salesPriceModel = new SalesPricesTableModel(null, null);
        }
        salesPricesTable.setModel(salesPriceModel);
        salesPricesTable.setDefaultRenderer(Object.class, new SalesPricesTableCellRenderer());
        salesPricesTable.setDefaultEditor(Object.class, new LegacyPriceEditor());
        updateTextColor();
        salesPricesTable.repaint();
    }

    /*
    * Update the status bar text, depending whether
    * item is profitable at all of its price levels.
    */
    private void updateTextColor() {
        // The status bar warning reflects every price level at the current cost, not just the row
        // being edited.
        boolean unprofitable = salesPriceModel.hasUnprofitableLevel();
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        if (unprofitable) {
            frame.setStatusBarText("UNPROFITABLE ITEM", Color.red);
        } else {
            frame.resetStatusBarText();
        }
    }

    private void updateForNewAvgCostIncTax() {
        // updatesAllowed is a re-entrancy guard. Setting the ex spinner fires its change listener,
        // which would otherwise set this spinner again and loop.
        if (updatesAllowed) {
            updatesAllowed = false;

            double costInc = getDoubleFromSpinner(avgCostIncSpinner);
            // The ex-tax cost is what removeTax returns for the inc-tax cost, at the system base
            // tax rate.
            double costEx  = FinanceUtils.removeTax(costInc, SystemProperty.getInstance().getBaseTaxRate());

            avgCostExSpinner.setValue(getDoubleForSpinner(costEx));

            updatesAllowed = true;
        }
    }

    private void updateForNewAvgCostExTax() {
        // This is the same guard as for the inc spinner. Setting the inc spinner below must not
        // trigger a recalculation of the ex spinner.
        if (updatesAllowed) {
            updatesAllowed = false;

            double costEx = getDoubleFromSpinner(avgCostExSpinner);
            double costInc = FinanceUtils.addTax(costEx, SystemProperty.getInstance().getBaseTaxRate());

            avgCostIncSpinner.setValue(new Price(costInc, 0d));

            updatesAllowed = true;
        }
    }

    private static double getDoubleFromSpinner(JSpinner spinner) {
        return ((Number)spinner.getValue()).doubleValue();
    }

    private class StockCostFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
            // The unit is recorded at focus gain because updateForStockLinkableObject may replace
            // currentUnit before focus is lost.
            lastEvent = LAST_EVENT_FOCUS_GAIN;

            /*
            * Record the Unit the control has gained focus for, this allows
            * us to use a different Unit if one is submitted to update method.
            */
            focusUnit = currentUnit;
        }

        public void focusLost(FocusEvent e) {
            // A focusUnit is only set once focus has been gained, so a focus loss with no earlier
            // gain saves nothing.
            if(focusUnit != null) {
                /* NOTE: The custom cost is only read here if focus was gained and
                         updateForStockLinkableObject has not been called since.
                */
                if(lastEvent == LAST_EVENT_FOCUS_GAIN) {
                    // Store cost for the last read for the currentUnit IngredientCost
                    focusCustomCostInc = getCurrentCustomStockCost();
                }

                /*
                * Set the customStockCost for the Unit focusUnit to the last recorded custom cost
                * (null if no manual cost is used).
                */
                focusUnit.setCustomStockCost(focusCustomCostInc);
                // The unit is saved and the change is logged and emitted on every focus loss, even
                // when the value has not changed.
                focusUnit.saveChild();

                SystemCurrentInfo.setUpdate("Inventory Item Custom Cost Changed");

                // Log the change to the custom cost
                StockControlEventLog.logSetMenuItemCustomCost(GuiApp.getAppComplex().getApplicationSecurity().getUser(),
                                                              focusUnit, focusCustomCostInc);


                // Raise change of stock cost as event
                newCustomCost.emit(focusCustomCostInc);

                // Reacquire a fresh copy from the persistence manager.
                focusUnit = PersistenceManager.reacquire(focusUnit);
            }

            // store what the last thing that happened was
            lastEvent = LAST_EVENT_FOCUS_LOST;
        }
    }

    public Price getCurrentCustomStockCost() {
        // A null result means the unit has no manual cost and its stock-calculated cost applies.
        if (manualCostCheck.isSelected()) {
            // Commit the typed text first so a value still being edited in the spinner counts. If
            // the text does not parse, the last committed value is used instead.
            try {
                // We must commit edit so we get the current value of the cost being edited in the avg spinner
                avgCostExSpinner.commitEdit();
            } catch (ParseException pe) {} // catches exception for bad spinner input
            Number num = (Number)avgCostExSpinner.getValue();
            // The cost is read from the ex-tax spinner, so a manual cost is always stored as an
            // ex-tax figure.
            Price customCost = new Price(num, 0.01d);
            return customCost;
        } else {
            // use default, book cost
            return null;
        }
    }

    /**
     * Values are rounded to two decimal places for display, e.g. 3.14159 becomes 3.14.
     */
    private static Double getDoubleForSpinner(Price price) {
        return new Double(MathsUtils.roundDoubleToDecPlaces(price.doubleValue(),2));
    }

    private static Double getDoubleForSpinner(double price) {
        return new Double(MathsUtils.roundDoubleToDecPlaces(price,2));
    }

    /** Refresh/display an InventoryItemUnit's cost info. No updates are propagated back.
    */
    public void updateForStockLinkableObject(InventoryItemUnit unit) {
        /*
        * If the cost controls still have the focus (it has not been lost since it was gained),
        * record the latest custom cost so it is applied to the focused unit when focus is lost.
        */
        if(lastEvent == LAST_EVENT_FOCUS_GAIN && currentUnit != null) {
            // Store the last custom cost if the panel was subject to last change event (hadn't left control again just yet)
            focusCustomCostInc = getCurrentCustomStockCost();
        }

        // last event was an update of the displayed unit, not a focus change.
        lastEvent = LAST_EVENT_UPDATE;

        currentUnit = unit;

        // Change listeners are suppressed while the spinners are loaded. Otherwise the ex and inc
        // spinners would recalculate each other from half-loaded values.
        updatesAllowed = false;

        // unit can be null if no single unit is selected.
        if(unit != null) {
            Price customCost = unit.getCustomStockCost();

            boolean hasCustomCost = (customCost != null);

            manualCostCheck.setSelected(hasCustomCost);

            avgCostIncSpinner.setEnabled(false);

            //transfer sum to avgCostIncSpinner
            if(hasCustomCost){
                // With a manual cost, the inc figure is computed by adding tax to the ex cost.
                // Without one, the unit's own inc-tax cost is shown.
                Double displayDouble = getDoubleForSpinner(FinanceUtils.addTax(unit.getIngredientCostExTax(), SystemProperty.getInstance().getBaseTaxRate()));
                avgCostIncSpinner.setValue(displayDouble);
            } else {
                avgCostIncSpinner.setValue(getDoubleForSpinner(unit.getIngredientCostIncTax()));
            }

            //base Ex Cost will now be right:
            avgCostExSpinner.setEnabled(hasCustomCost);
            avgCostExSpinner.setValue(getDoubleForSpinner(unit.getIngredientCostExTax()));


            currentCostIncSpinner.setValue(unit.getCurrentIngredientCost(true));
            currentCostExSpinner.setValue(unit.getCurrentIngredientCost(false));

            // Disable the check box only if this item has been used before
            enableManualCostCheck(!unit.isStockUsed());

            // Set retailGstFree if unit is retail gst free
            retailGstFreeCheck.setSelected(unit.isTaxFree());

        } else {
            manualCostCheck.setEnabled(false);
            manualCostCheck.setSelected(false);
            avgCostIncSpinner.setEnabled(false);
            avgCostIncSpinner.setValue(new Double(0));
            avgCostExSpinner.setEnabled(false);
            avgCostExSpinner.setValue(new Double(0));
            currentCostIncSpinner.setValue(new Double(0));
            currentCostExSpinner.setValue(new Double(0));
            retailGstFreeCheck.setSelected(false);
        }

        // Updates are re-enabled before the table is rebuilt, so the table uses the ex cost just
        // loaded.
        updatesAllowed = true;

        updateSalesPriceModel();
        repaint();
    }

    /**
     * Only the manual check and the average cost spinners are toggled. The current cost spinners
     * and the table are left as they are.
     */
    public void setEnabled( boolean b ) {
        avgCostIncSpinner.setEnabled(b);
        avgCostExSpinner.setEnabled(b);
        manualCostCheck.setEnabled(b);
    }

    protected static class SalesPricesTableCellRenderer extends DefaultTableCellRenderer {
        /**
         * Override to color cell text red if the price level
         * isn't profitable.
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean selected, boolean focused,
                                                       int row, int column) {
            if (((SalesPricesTableModel)table.getModel()).isProfitable(row)) {
                setForeground(Color.BLACK);
            } else {
                setForeground(Color.RED);
            }
            super.getTableCellRendererComponent(table, value, selected, focused, row, column);
            return this;
        }

    }

    private static final String[] COLUMN_NAMES = {
        "Level",
        "Price",
        "Tax",
        "Cost",
        "G.P." + Internationalization.getLiteralFor("DOLLAR_SIGN"),
        "G.P.%"
    };
    protected class SalesPricesTableModel extends AbstractTableModel {

        // columns
        private static final int NAME_COL = 0;
        private static final int PRICE_COL = 1;
        private static final int TAX_COL = 2;
        private static final int COST_COL = 3;
        private static final int GP_VALUE_COL = 4;
        private static final int GP_MARGIN_COL = 5;
        private static final int NUM_COLUMNS = 6;

        private Price cost;

        protected Price getCost() {
            return cost;
        }

        List unitPriceLevels;


        public SalesPricesTableModel(List newUnitPriceLevels, Price newCost) {
            this.unitPriceLevels = newUnitPriceLevels;
            this.cost = newCost;
        }

        public boolean isCellEditable(int rowIndex, int colIndex) {
            // Only the price column can be edited. setValueAt throws for any other column.
            return (colIndex == PRICE_COL);
        }

        public int getColumnCount() {
            return NUM_COLUMNS;
        }


        public String getColumnName(int colIndex) {
            if (colIndex < 0 || colIndex >= NUM_COLUMNS) {
                throw new IllegalArgumentException("colIndex out of bounds");
            }
            return COLUMN_NAMES[colIndex];
        }

        public int getRowCount() {
            if (unitPriceLevels == null) {
                return 0;
            }
            return unitPriceLevels.size();
        }


        public Object getValueAt(int rowIndex, int columnIndex) {
            // GP_MARGIN_COL must stay the last column, because COLUMN_NAMES and NUM_COLUMNS are
            // indexed in the same order.
            Assert.isEqual(GP_MARGIN_COL, this.getColumnCount()-1, "GP Margin Column should be last column");
            if (rowIndex >= getRowCount()) {
                throw new IndexOutOfBoundsException("Row index greater than number of rows");
            }
                UnitPriceLevel currentPriceLevel = (UnitPriceLevel)unitPriceLevels.get(rowIndex);
                Price taxAmount = currentPriceLevel.getTaxAmount();
            switch (columnIndex) {
                case NAME_COL:
                    return currentPriceLevel.getPriceLevel().getLabel();
                case PRICE_COL:
                    return currentPriceLevel.getPrice();
                case TAX_COL:
                    return taxAmount;
                case COST_COL:
                    return getCost();
                case GP_VALUE_COL:
                    Price gp = FinanceUtils.calcGrossProfit(currentPriceLevel.getPrice(), taxAmount, getCost());
                    return gp;
                case GP_MARGIN_COL:
                    Double gpPercent = FinanceUtils.calcGrossProfitMargin(currentPriceLevel.getPrice(), taxAmount, getCost());
                    // The margin column is returned as formatted text, not as a number.
                    return FinanceUtils.formatAsPercentage(gpPercent);
                default:
                    throw new IndexOutOfBoundsException("Column index out of bounds");
            }
        }

        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            if (!isCellEditable(rowIndex, columnIndex)) {
                throw new IllegalStateException("Attempt to edit un-editable cell");
            }
            String text = (String) value;
            // Only a single leading character is stripped, so this assumes the currency literal is
            // one character long.
            if (text.startsWith(Internationalization.getLiteralFor("DOLLAR_SIGN"))) {
                text = text.substring(1);
            }
            Price newPrice = null;
            try {
                newPrice = new Price(Double.parseDouble(text));
            }
            catch (NumberFormatException ex) {
                // Text that cannot be parsed is dropped silently, and the stored price is left as
                // it was.
                return;
            }

            UnitPriceLevel currentPrice = (UnitPriceLevel)unitPriceLevels.get(rowIndex);
            currentPrice.setPrice(newPrice);
            // Each edited price is saved straight away, before the table is refreshed and
            // listeners are told.
            currentPrice.save();
            // This passes false because the call comes from inside the cell editor as it commits.
            // Stopping the editing again here would re-enter that commit.
            updateSalesPriceModel(false);
            priceChanged.emit();
        }

        /**
         * Returns whether price level is profitable.  Assumes this method
         * is run when the price level exists.
         *
         * @param rowIndex
         * @return if price level is profitable
         */
        public boolean isProfitable(int rowIndex) {
            if (rowIndex < 0 || rowIndex >= getRowCount()) {
                throw new IllegalArgumentException("Row index out of bounds " + rowIndex);
            }
            UnitPriceLevel currentPrice = (UnitPriceLevel)unitPriceLevels.get(rowIndex);
            Price grossProfit = FinanceUtils.calcGrossProfit(currentPrice.getPrice(), currentPrice.getTaxAmount(), getCost());
            // A null gross profit counts as unprofitable. A gross profit of exactly zero counts as
            // profitable.
            return (grossProfit != null && grossProfit.doubleValue() >= 0);
        }

        public boolean hasUnprofitableLevel() {
            boolean result = false;
            // The loop stops at the first unprofitable level. An empty table reports false.
            for (int i = 0; i < getRowCount() && !result; i++) {
                result = !isProfitable(i);
            }
            return result;
        }
    }

    public JComponent getGuiComponent() {
        return this;
    }
}
