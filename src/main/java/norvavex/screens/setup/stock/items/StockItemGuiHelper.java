/*
 * Confirms and performs the deletion of selected stock items through Swing dialogs.
 * allowDeleteItems asks the user to confirm, warns when items are used as ingredients, and refuses
 * while a stocktake is live. deleteAllSafeStockItems then goes through the items one by one,
 * deleting those with no stock on hand and listing the rest in a single warning. removeObject
 * calls the two in that order.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.MathsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import norvavex.adminkit.templates.Templates;

import ordermate.database.config.Quantity;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockTake;

public class StockItemGuiHelper
{
    public static boolean allowDeleteItems(List<StockItem> selectedStockItems)
    {
        StringBuilder message = new StringBuilder("Are you sure you wish to delete the selected stock item(s)? \n");

        // A null list still shows the confirmation, but without the in-use warning.
        if (selectedStockItems != null)
        {
            appendUsedItems(selectedStockItems, message);
        }

        message.append("This operation cannot be undone.");

        int result = JOptionPane.showConfirmDialog(
            GuiApp.getAppComplex().getApplicationFrame().getFrame(),
            message.toString(),
            "Delete stock item(s)?",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);

        // Returns true only when the user picks Yes and no stocktake is live. Choosing No or
        // closing the dialog returns false, and so does a live stocktake, after a warning message.
        if (result == JOptionPane.YES_OPTION)
        {
            if(!StockTake.hasLiveStockTake())
            {
                return true;
            }
            else
            {
                JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Stock items can't be deleted as there is currently a live stocktake.\n\n Please complete the current stocktake before deleting stock items.",
                                "Cannot delete Stock Item(s)", JOptionPane.WARNING_MESSAGE);
            }
        }
        return false;
    }

    private static void appendUsedItems(List<StockItem> items, StringBuilder sb)
    {
        List<StockItem> usedItems = new ArrayList<StockItem>();
        for (StockItem item : items)
        {
            if (item.isUsedAsIngredient())
            {
                usedItems.add(item);
            }
        }

        // With no used items nothing is added; one used item gives the singular warning, and two
        // or more give the group warning.
        if (usedItems.size() == 1)
        {
            sb.append("Warning: This stock item is in use. \n");
        }
        else if (usedItems.size() > 1)
        {
            sb.append("Warning: Items within this group are in use. \n");
        }
    }

    public static boolean deleteAllSafeStockItems(List<StockItem> selectedStockItems)
    {
        boolean itemWasDelete = false;
        Map<StockItem, Quantity> cantDeleteMap = new HashMap<StockItem, Quantity>();
        for(StockItem item : selectedStockItems)
        {
            Quantity soh = item.getTotalStockOnHand();
            // Stock on hand that is approximately above zero blocks deletion. For example, a
            // selection where one item has 2.5 on hand and another has 0 deletes only the second,
            // lists the first in the warning, and returns true.
            if (MathsUtils.approxGreaterThan(soh.getRawValue(), 0.0))
            {
                cantDeleteMap.put(item, soh);
            }
            else
            {
                ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
                frame.setStatusBarText("Removing " + Templates.STOCK_ITEM.getName() + ":  " + item.getLabel());
                // The deletion is logged before item.delete() is called.
                StockControlEventLog.logDeleteStockItem(GuiApp.getAppComplex().getApplicationSecurity().getUser(), item);
                frame.resetStatusBarText();
                item.delete();
                itemWasDelete = true;
            }
        }

        if (!cantDeleteMap.isEmpty())
        {
            // Items that could not be deleted are reported in one dialog after the loop, not one
            // dialog per item.
            JOptionPane.showMessageDialog(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                "Cannot delete item(s) while stock on hand remains or used in pre-production. \n" +
                getUndeletableItemsText(cantDeleteMap),
                "Cannot delete Stock Item(s)",
                JOptionPane.WARNING_MESSAGE
            );
        }
        // True if at least one item was deleted, which tells the caller whether to reload.
        return itemWasDelete;
    }

    private static String getUndeletableItemsText(Map<StockItem, Quantity> cantDeleteMap)
    {
        // Starts with a blank line, then adds one indented "item - quantity" line per item. The
        // line order follows HashMap iteration and is not the selection order.
        StringBuilder sb = new StringBuilder("\n");
        for(StockItem item : cantDeleteMap.keySet())
        {
            sb.append("   ").append(item).append(" - ").append(cantDeleteMap.get(item)).append("\n");
        }
        return sb.toString();
    }
}
