/*
 * Carries out the stocktake screen's actions behind dialogs on the application frame: delete,
 * create, save and update stock, zero uncounted entries, print, email, and checking for changes
 * made elsewhere. Long work runs as an AbstractTask in a progress dialog, and its step count comes
 * from getTotalSubTasks. Actions that change a stocktake log the change to StockControlEventLog.
 */
package norvavex.screens.maintainstock.stocktake;

import au.com.ordermate.application.ApplicationComplex;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.table.LinkedTotalTable;

import ordermate.OrderMate;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.reports.stocktake.StockTakeReportMaker;
import ordermate.database.searchers.stock.stocktake.StockEntryAggregate;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.StockTakeEntry;
import ordermate.scheduler.AutoSender;

class StockTakeHelper {

    private ApplicationComplex complex;

    StockTakeHelper(final ApplicationComplex appComplex) {
        complex = appComplex;
    }

    /**
     * The stocktake is deleted and logged only after the user answers Yes.
     */
    void deleteStockTake(StockTake toDelete) {
        int result = JOptionPane.showConfirmDialog(complex.getApplicationFrame().getFrame(),
                "Are you sure you want to delete the live stocktake?",
                "Delete stocktake?", JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
            StockTake currentStockTake = toDelete;
            currentStockTake.delete();
            StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Deleted");
        }
    }

    /**
     * One step: create, report progress, then log.
     */
    void newStockTake() {
        Dialogs.showProgressDialog(new AbstractTask() {

            @Override
            public String getName() {
                return "Creating stocktake...";
            }

            @Override
            public void performTask() throws Exception {
                StockTake.createStockTake();
                emitProgress();
                StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Created");
            }

            @Override
            public int getTotalSubTasks() {
                return 1;
            }
        });
    }

    /**
     * Returns true only when the save task was started. A stocktake that is not live is refused.
     * After Yes, uncounted entries lead to a second question: Yes zeroes them in every area, No
     * saves them as they are, and Cancel aborts with false.
     */
    boolean updateStocktake(final StockTake stocktake) {
        if (!stocktake.isLive()) {
            JOptionPane.showMessageDialog(complex.getApplicationFrame().getFrame(),
                    "Stocktake has already been saved, cannot save again.",
                    "Cannot save", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        int result = JOptionPane.showConfirmDialog(complex.getApplicationFrame().getFrame(),
                "Saving will override all current stock levels with those \n" +
                        "recorded here, and all recorded values will be permanently frozen. \n" +
                        "<html><font color=\"red\"> THIS OPERATION CANNOT BE UNDONE. </font></html>\n\n" +
                        "Are you sure you wish to save and update?", "Save and Update?",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            if (stocktake.hasUncounted()) {
                int zeroResult = JOptionPane.showConfirmDialog(complex.getApplicationFrame().getFrame(),
                        "Uncounted items still remain; would you like to zero the remaining uncounted entries?",
                        "Zero uncounted items?", JOptionPane.YES_NO_CANCEL_OPTION);
                if (zeroResult == JOptionPane.YES_OPTION) {
                    Dialogs.showProgressDialog(new AbstractTask() {

                        // Area list is fetched once when the task is made, so the loop and the
                        // subtask count use the same number of areas.
                        List<StockArea> areas = StockArea.getStockAreas();

                        @Override
                        public String getName() {
                            return "Zeroing Uncounted";
                        }

                        protected void performTask() throws Exception {
                            for (StockArea area : areas) {
                                stocktake.setUncountedToZero(area);
                                emitProgress();
                            }
                            StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Zeroed uncounted items");
                        }

                        @Override
                        protected int getTotalSubTasks() {
                            return areas.size();
                        }
                    });
                } else if (zeroResult == JOptionPane.CANCEL_OPTION) {
                    return false;
                }
            }
            // Save is logged with the current user before the update task is started.
            StockControlEventLog.logStocktakeSaveUpdate(complex.getApplicationSecurity().getUser(), stocktake);
            Dialogs.showProgressDialog(new StocktakeSaveTask(stocktake));
            return true;
        }
        return false;
    }

    /**
     * Picks a heading and subtitle from the three flags. If both recorded and not-recorded are
     * shown, it is a plain "Stocktake Report" with no qualifier, even when variance is set.
     * Otherwise variance makes it a "Variance Report". For example, showRec true, showNRec false
     * and showVar true give "Variance Report" with "(Including recorded items)".
     */
    void print(StockTake stocktake, StockArea area, StockGroup group, JTable activeTable, LinkedTotalTable totalsTable, boolean showRec, boolean showNRec, boolean showVar) {
        String groupString = group != null ? " Group: " + group.toString() : "";
        String areaString = area != null ? " Area: " + area.toString() : "";

        String recordedString = "";
        String heading = "Stocktake Report";
        if (!(showRec && showNRec)) {
            if (showVar) {
                heading = "Variance Report";
                if (showRec) {
                    recordedString = "(Including recorded items)";
                } else if (showNRec) {
                    recordedString = "(Including unrecorded items)";
                }
            } else if (showRec) {
                recordedString = "(Recorded items only)";
            } else if (showNRec) {
                recordedString = "(Unrecorded items only)";
            }
        }

        String title = heading + ": " + stocktake.getDate();

        // Totals row is printed from the linked totals table's column strings.
        Printing.printJTableReport(activeTable, title, groupString + areaString + recordedString, 8, totalsTable.getColumnStrings());
    }

    /**
     * Zeroes uncounted entries for one area after confirmation; the return value says whether it
     * was done.
     */
    boolean setUncountedToZero(StockTake stocktake, StockArea area) {
        int result = JOptionPane.showConfirmDialog(complex.getApplicationFrame().getFrame(),
                "This should only be done once the first count has been completed. \n" +
                        "Are you sure you want to zero all uncounted items in this stock area?", "Zero uncounted?",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            stocktake.setUncountedToZero(area);
            return true;
        }
        return false;
    }

    /**
     * Compares each entry's variance with a fresh database copy and stops at the first difference.
     * A difference is logged and reported to the user, and the method returns true.
     */
    boolean checkEntriesChanged(List<StockTakeEntry> entries) {
        boolean changed = false;

        // Lists that are empty or start with an aggregate row are not checked at all; aggregate
        // rows met later are skipped.
        if (!(entries.isEmpty() || entries.get(0) instanceof StockEntryAggregate))
            for (StockTakeEntry entry : entries) {
                if (entry instanceof StockEntryAggregate) {
                    continue;
                }
                StockTakeEntry reacquired = PersistenceManager.reacquire(entry);
                if (!reacquired.getVariance().equals(entry.getVariance())) {
                    changed = true;
                    break;
                }
            }
        if (changed) {
            String log = "Attempting to save or print Stocktake while it's different between screen and db.";
            OrderMate.LOG.warn(log);
            StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), log);
            Dialogs.showInfoDialog("StockTake has Changed", "The currently displayed stocktake appears to have\n" +
                    "been modified from another terminal.\n\n" +
                    "Please review the values are correct before proceeding.");
            return true;
        }
        return false;
    }

    /**
     * Report sending is handed over to AutoSender.
     */
    void emailReport() {
        AutoSender.getInstance().emailReport(StockTakeReportMaker.class);
    }

    /**
     * Writes the stocktake's recorded values into stock levels as one progress step.
     */
    private static class StocktakeSaveTask extends AbstractTask {

        StockTake stockTake;

        public StocktakeSaveTask(final StockTake stockTakeToSave) {
            stockTake = stockTakeToSave;
        }

        @Override
        public String getName() {
            return "Saving stocktake...";
        }

        @Override
        public void performTask() throws Exception {
            stockTake.updateStock();
            emitProgress();
        }

        @Override
        public int getTotalSubTasks() {
            return 1;
        }
    }
}
