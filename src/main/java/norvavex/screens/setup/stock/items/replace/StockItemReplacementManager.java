/*
 * Runs a confirmed stock-item replacement behind a progress dialog. doShowReplaceDialog builds the
 * panel, which holds the replacer list for every found usage; with no usages the user is only told
 * so. Otherwise an OK/Cancel dialog uses the panel as its handler, and on OK replaceAllStockItems
 * walks the panel's current list. Each marked replacer runs doReplace and is written to the stock
 * control event log, and unmarked ones go to the error log. The progress dialog's result picks the
 * success or error message.
 */
package norvavex.screens.setup.stock.items.replace;

import au.com.ordermate.guicore.task.AbstractTask;

import java.util.ArrayList;
import java.util.List;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.stock.StockItem;
import ordermate.gui.dialogs.ProgressDialog;

public class StockItemReplacementManager {



    /**
     * HTML header for the OK/Cancel dialog opened in doShowReplaceDialog.
     */
    private static final String HEADER_HTML = "This screen allows you to replace an existing "
        + "Stock Item with another or a new Stock Item.";

    /**
     * Performs every replacer that is marked to be replaced and logs each replacement.
     * Replacers that are not marked are reported in the log.
     *
     * @param replaceList the list of replacers my be all types or only some.
     */
    void replaceAllStockItems(List<StockItemReplacer> replaceList) {
        // The task works on its own copy of the list, so later changes to the caller's list do not
        // change which rows run or the sub-task count.
        final List<StockItemReplacer> replacementList = new ArrayList<StockItemReplacer>(replaceList);
        ProgressDialog progressDialog = new ProgressDialog(NorvaVex.getApplicationFrame(), true, new AbstractTask() {

            @Override
            public String getName() {
                return "Replacing Stock Items ..";
            }

            @Override
            protected void performTask() throws Exception {
                boolean failed = false;
                for (StockItemReplacer replacer : replacementList) {
                    if (replacer.isShouldDoReplace()) {
                        try {
                            // The label is read before doReplace, so the event log records the
                            // usage as it read before the change.
                            String origDesc = replacer.getDisplayLabel();
                            replacer.doReplace();
                            StockControlEventLog.logStockItemReplaced(NorvaVex.getInstance().getEventContext(),
                                    origDesc, replacer.getExistingStockItem(), replacer.getReplacementStockItem());
                        } catch (Exception ex) {
                            failed = true;
                            OrderMate.LOG.error("Problem replacing Stock Item: " + replacer.getExistingStockItem() //NOI18N
                                    + " with replacement StockItem: " + replacer.getReplacementStockItem(), ex); //NOI18N
                        }
                    } else {
                        // Unmarked rows are skipped but still logged as errors with a
                        // cyclic-dependency hint; they do not set failed, so they alone never lead
                        // to the error dialog.
                        OrderMate.LOG.error("Replacing Stock Item: " + replacer.getExistingStockItem() //NOI18N
                                    + " with replacement StockItem: " + replacer.getReplacementStockItem() //NOI18N
                                    + " failed. Make sure there is no cyclic dependency!"); //NOI18N
                    }
                    // Called once per row, replaced or not, so progress ends at getTotalSubTasks.
                    emitProgress();
                }
                if (failed) {
                    throw new Exception("One or more Stock Items could not be replaced."); //NOI18N
                }
            }

            @Override
            protected int getTotalSubTasks() {
                return replacementList.size();
            }

        });
        // Exceptions inside the loop are caught there so the other rows still run; any failure is
        // reported once the loop ends, which takes this branch to the error dialog.
        if (progressDialog.start()) {
            Dialogs.showInfoDialog("Replace Stock Item", "Stock Item(s) were successfully replaced.");
        } else {
            Dialogs.showErrorDialog("Replace Stock Item", "There was an error while replacing Stock Item(s).");
        }
    }

    /**
     * Returns true only when the user confirmed and the replacement ran, even if some rows then
     * failed. Returns false when the item has no usages or the dialog was cancelled.
     */
    public static boolean doShowReplaceDialog(StockItem stockItem) {
        StockItemReplacementManager manager = new StockItemReplacementManager();
        StockItemReplacementPanel replacementPanel = new StockItemReplacementPanel(stockItem);
        // This list comes from the panel's first search, made with all four include boxes checked.
        if (replacementPanel.getReplaceList().isEmpty()) {
            Dialogs.showInfoDialog("Stock Item has no usages", "The Stock Item " + stockItem.getLabel() + " is not currently used.");
        } else if (Dialogs.getOkCancelDialogBuilder(replacementPanel).setTitle("Replace Stock Item")
                .setHtmlHeader(HEADER_HTML).setHandler(replacementPanel).doShow()) {
                // The panel rebuilds its list whenever an include box or the replacement changes,
                // so only rows from the last search are processed.
                manager.replaceAllStockItems(replacementPanel.getReplaceList());
                return true;
        }
        return false;
    }
}
