/*
 * Shows a table tab listing each price level with its loyalty earn and redeem factors and its
 * force flag, and edits a level in a dialog that uses the loyalty editor. Creating and deleting
 * are switched off. An update-loyalty action depends on the selection. Just before it runs it is
 * handed every selected price level through getSelected, and after it runs the table is refreshed.
 * Searches on this tab have the system state filter turned on.
 */
package norvavex.screens.setup.menu.pricelevels;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.users.AllPermissions;
import ordermate.internationalization.Internationalization;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class PriceLevelsLoyaltyState extends
        AbstractEditableTableState<PriceLevel> {

    private UpdateLoyaltyAction updateLoyaltyAction = new UpdateLoyaltyAction();

    public PriceLevelsLoyaltyState() {
        super("Price Level Loyalty", AllPermissions.VIEW_PRICE_LEVELS,
                "View, create and modify loyalty linked to price levels.");

        // Connecting by method name means the action fetches the selection just before it runs, so
        // it acts on what is selected at that moment.
        updateLoyaltyAction.preActionPerformed.connect(this, "getSelected");

        // Refreshing after the action makes the table show the factors the action has changed.
        updateLoyaltyAction.postActionPerformed.connect(this, "refresh");

        addSelectionDependentAction(updateLoyaltyAction);

    }

    @Override
    protected EditorDialog createEditorDialog() {

        // The help text explains the value as unit price times loyalty factor, with the currency
        // sign taken from the internationalization literals; 4.50 with a factor of 100 gives 450
        // loyalty.
        return new EditorDialog(getTypeName(), getObjectEditor(), "",
                "Edit the loyalty the Price Level will apply to items. The way it calculates the Loyalty values is: Unit Price x Loyalty Factor. <p> eg: " +
                        Internationalization.getLiteralFor("DOLLAR_SIGN")
                        + "4.50 x 100 = 450 loyalty");
    }

    @Override
    protected boolean canCreateOrDelete() {
        // Returning false limits this tab to editing existing levels; the setup tab is where
        // levels are added and deleted.
        return false;
    }

    @Override
    protected ObjectEditor<PriceLevel> createObjectEditor() {
        return new PriceLevelLoyaltyEditor();
    }

    @Override
    public String getTypeName() {
        return "Price Level Loyalty";
    }

    @Override
    protected TableStateCentralArea<PriceLevel> createCentralArea() {
        // The column order sets the table layout: label, earn factor, redeem factor, force flag.
        PersistentObjectTable table =
                new PersistentObjectTable(getObjectList(),
                        new ColumnTableFormat(
                                new ColumnFormat[] {
                                        new PropertyColumnFormat(
                                                PriceLevel.Properties.LABEL),
                                        new PropertyColumnFormat(
                                                PriceLevel.Properties.LOYALTY_EARN_FACTOR),
                                        new PropertyColumnFormat(
                                                PriceLevel.Properties.LOYALTY_REDEEM_FACTOR),
                                        new PropertyColumnFormat(
                                                PriceLevel.Properties.FORCE_LOYALTY_FACTOR)}));

        return table;
    }

    @Override
    protected Class<PriceLevel> getDisplayingType() {
        return PriceLevel.class;
    }

    @Override
    protected NorvaVexObjectSearch getSearchFactory() {
        NorvaVexObjectSearch searcher = super.getSearchFactory();
        searcher.setSystemStateFilterActive(true);
        return searcher;
    }

    private void getSelected() {
        // All selected rows are passed, so one update can cover several price levels.
        updateLoyaltyAction.setSelectedPriceLevels(getCentralArea()
                .getAllSelectedObjects());
    }

    @Override
    public void refresh() {
        super.refresh();
    }

}
