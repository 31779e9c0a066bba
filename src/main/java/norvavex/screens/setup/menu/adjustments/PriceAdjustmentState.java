package norvavex.screens.setup.menu.adjustments;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.util.List;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;
import ordermate.database.finance.priceadjustment.inventory.SimplePriceAdjustment;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The price adjustments of one direction (discounts or surcharges). Amounts are shown and
 * entered as positive numbers; discounts are stored negative, surcharges positive.
 */
abstract class PriceAdjustmentState extends AbstractEditableTableState<SimplePriceAdjustment> {

    private final PriceAdjustmentDirection direction;
    private TriggeredPriceAdjustmentSearch search;

    PriceAdjustmentState(String name, PriceAdjustmentDirection direction, String description) {
        super(name, AllPermissions.PRICE_ADJUSTMENTS, description);
        this.direction = direction;
    }

    /**
     * @return the adjustment types a user may pick in this direction
     */
    protected abstract List<PriceAdjustmentType> getTypes();

    @Override
    protected NorvaVexObjectSearch<SimplePriceAdjustment> createSearchPanelFactory() {
        search = new TriggeredPriceAdjustmentSearch(GlazedLists.eventListOf(PriceAdjustmentUnit.values()));
        search.setDirection(direction);
        return search;
    }

    @Override
    protected TableStateCentralArea<SimplePriceAdjustment> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat("Name", SimplePriceAdjustment.Properties.LABEL));
        format.addColumn(new AmountColumn("Dollar Amount", PriceAdjustmentUnit.DOLLAR_UNIT));
        format.addColumn(new AmountColumn("Percentage", PriceAdjustmentUnit.PERCENTAGE_UNIT));
        format.addColumn(new PropertyColumnFormat("Type", SimplePriceAdjustment.Properties.TYPE));
        PersistentObjectTable<SimplePriceAdjustment> table = new PersistentObjectTable<SimplePriceAdjustment>(getObjectList(), format);
        search.setJXTable(table.getTable());
        return table;
    }

    @Override
    protected Class<SimplePriceAdjustment> getDisplayingType() {
        return SimplePriceAdjustment.class;
    }

    @Override
    protected ObjectEditor<SimplePriceAdjustment> createObjectEditor() {
        return new AdjustmentEditor();
    }

    @Override
    protected SimplePriceAdjustment createNewObject() {
        SimplePriceAdjustment adjustment = super.createNewObject();
        adjustment.setUnit(PriceAdjustmentUnit.DOLLAR_UNIT);
        adjustment.setType(PriceAdjustmentType.NORMAL);
        adjustment.setAmount(0.0);
        return adjustment;
    }

    @Override
    protected String getObjectLabel(SimplePriceAdjustment adjustment) {
        return adjustment.getLabel();
    }

    /**
     * The size of the amount when the adjustment is in the column's unit, else empty.
     */
    private static class AmountColumn extends AbstractColumnFormat {
        private final PriceAdjustmentUnit unit;

        AmountColumn(String name, PriceAdjustmentUnit unit) {
            super(name, Double.class);
            this.unit = unit;
        }

        @Override
        public Object resolveColumnValue(Object baseObject) {
            SimplePriceAdjustment adjustment = (SimplePriceAdjustment) baseObject;
            if (adjustment.getAmount() == null || !unit.equals(adjustment.getUnit())) {
                return null;
            }
            return Math.abs(adjustment.getAmount());
        }
    }

    /**
     * Edits the name, unit, amount and type; saving gives the amount the sign of the direction.
     */
    private class AdjustmentEditor extends AbstractObjectEditor<SimplePriceAdjustment> {
        AdjustmentEditor() {
            setLayout(new BorderLayout());
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Name", setupTextField(SimplePriceAdjustment.Properties.LABEL, 20));
            builder.addRow("Unit", setupComboBox(SimplePriceAdjustment.Properties.UNIT, GlazedLists.eventListOf(PriceAdjustmentUnit.values())));
            builder.addRow("Amount", setupNumberField(SimplePriceAdjustment.Properties.AMOUNT, 8, null, null, "0.00"));
            builder.addRow("Type", setupComboBox(SimplePriceAdjustment.Properties.TYPE, GlazedLists.eventList(getTypes())));
            add(builder.getPanel(), BorderLayout.CENTER);
        }

        @Override
        public void saveObject() {
            super.saveObject();
            SimplePriceAdjustment adjustment = getObject();
            double amount = adjustment.getAmount() == null ? 0.0 : Math.abs(adjustment.getAmount());
            adjustment.setAmount(PriceAdjustmentDirection.DISCOUNT.equals(direction) ? -amount : amount);
        }
    }
}
