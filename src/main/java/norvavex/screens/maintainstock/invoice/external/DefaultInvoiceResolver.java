/*
 * Answers the lookup hooks of ExternalInvoiceResolver by asking the user. Each hook builds an HTML
 * description of the unresolved item or supplier and shows a modal dialog. The user's choice is
 * returned to the caller. Cancelling or closing the dialog returns null, which leaves the entry
 * unresolved for the calling resolver to deal with.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.util.List;

import javax.swing.JOptionPane;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.integration.invoicing.ExternalInvoiceResolver;

/**
 * Default Invoice resolver used for outstanding entries in incoming Invoices
 * that need to be looked up.
 */
public class DefaultInvoiceResolver extends ExternalInvoiceResolver {

    @Override
    protected StockItem doDuplicateItems(StockItem prototype, List<StockItem> items) {
        // Lists each candidate with its label, purchase quantity and measure unit, so the user can
        // tell apart items that share an external identifier.
        StringBuilder SB = new StringBuilder("<html>There are two or more stock items with the same external identifier.\n");
        SB.append("Which stock item should be use in this instance?\n<html><ol>");
        for (StockItem item : items) {
            SB.append("<li>").append(item.getLabel()).append(" - ").
                    append(item.getPurchaseQty()).append(item.getIngredientMeasureUnit()).
                    append("</li>");
        }
        SB.append("</ol></html>");

        // The option buttons are the items themselves, labelled by their toString, and the first
        // item is the default. This means items must contain at least one element, or get(0)
        // throws. The returned index is the position of the pressed item in items, and closing the
        // dialog gives JOptionPane.CLOSED_OPTION (-1).
        int selection = JOptionPane.showOptionDialog(NorvaVex.getApplicationFrame(), 
                SB.toString(), "Duplicate Items", JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE, null, items.toArray(), items.get(0));

        // For example, with three candidates, pressing the second returns 1 and therefore
        // items.get(1). Closing the window returns -1, which falls through to null.
        if ((selection >= 0) && (selection < items.size())) {
            return items.get(selection);
        }

        return null;
    }

    @Override
    protected StockItem doMatchItem(StockItem prototype) {
        StringBuilder SB = new StringBuilder("<html>No match could be found for the Stock Item.  "
                + "Please select the appropriate match for the Stock Item:<br><br>");
        // Shows the label, the outer and inner quantities and the replacement cost of the
        // unmatched prototype, so the user can recognise the item while searching in the panel.
        SB.append("<b>").append(prototype.getLabel()).append("</b>");
        SB.append("<table border=\"0\">");
        SB.append("<tr>");
        SB.append("<td>").append("Outer Qty:").append("</td>");
        SB.append("<td>").append(prototype.getOuterQuantity()).append("</td>");
        SB.append("</tr>");
        SB.append("<tr>");
        SB.append("<td>").append("Inner Qty:").append("</td>");
        SB.append("<td>").append(prototype.getPurchaseQty()).append("</td>");
        SB.append("</tr>");
        SB.append("<tr>");
        SB.append("<td>").append("Base Cost:").append("</td>");
        SB.append("<td>").append(prototype.getCurrentReplacementCost()).append("</td>");
        SB.append("</tr>");

        // Only the first barcode is shown. When the prototype has none, a single "No Barcode" cell
        // is shown instead.
        if (prototype.getBarcodes().size() > 0) {
            SB.append("<tr>");
            SB.append("<td>").append("Barcode:").append("</td>");
            SB.append("<td>").append(prototype.getBarcodes().get(0)).append("</td>");
            SB.append("</tr>");
        } else {
            SB.append("<tr>");
            SB.append("<td>").append("No Barcode").append("</td>");
            SB.append("</tr>");
        }
        SB.append("</table>");
        SB.append("</html>");

        // The panel lets the user pick an existing stock item for the prototype. Its okSignal is
        // handed to the dialog together with the panel. The selection is read only when the dialog
        // reports OK; on cancel, null is returned.
        StockResolverPanel panel = new StockResolverPanel(prototype);
        if (Dialogs.showOkCancelCustomDialog("Select Stock Item", SB.toString(), 
                panel, panel.okSignal)) {
            
            return panel.getSelectedStockItem();
        }

        return null;
    }

    @Override
    protected StockSupplier doMissingSupplier(StockSupplier prototype) {
        // Shows the supplier label with its address, email, phone and fax, so the user can match
        // it against an existing supplier.
        StringBuilder SB = new StringBuilder("<html>No match could be found for the Stock Supplier.<br><br>"
                + "Please select the appropriate match:<br><br>");
        SB.append("<b>").append(prototype.getLabel()).append("</b>").append("<table border=\"0\">").append("<tr>");
        SB.append("<td>").append("Address 1:").append("</td>").append("<td>").append(
                prototype.getAddress1()).append("</td>").append("</tr>");
        SB.append("<td>").append("Address 2:").append("</td>").append("<td>").append(
                prototype.getAddress2()).append("</td>").append("</tr>");
        SB.append("<td>").append("Email:").append("</td>").append("<td>").append(prototype.getEmail()).append(
                "</td>").append("</tr>");
        SB.append("<td>").append("Phone:").append("</td>").append("<td>").append(prototype.getPhone()).append(
                "</td>").append("</tr>");
        SB.append("<td>").append("Fax:").append("</td>").append("<td>").append(prototype.getFax()).append(
                "</td>").append("</tr>").append("</table></html>");

        // Follows the same pattern as item matching. The supplier chosen in the panel is returned
        // only when the dialog is confirmed; otherwise the result is null.
        StockSupplierResolverPanel resolverPanel = new StockSupplierResolverPanel(prototype);
        if (Dialogs.showOkCancelCustomDialog("Select Stock Supplier", SB.toString(), 
                resolverPanel, resolverPanel.okSignal)) {
            
            return resolverPanel.getSelectedSupplier();
        }

        return null;
    }
}
