/*
 * Sets out the table columns for a list of debtor sales, in display order. Most columns read a
 * property straight from each DebtorSale. Only the Note column is built as editable, and the two
 * date columns share one report date format.
 */
package norvavex.screens.debtor.debtorsales;

import au.com.ordermate.util.DateTimeUtils;

import java.text.DecimalFormat;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.sales.Account;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

class DebtorSalesColumnFormat extends ColumnTableFormat
{
    public DebtorSalesColumnFormat()
    {
        // The first three columns read a property from an object the sale refers to: the debtor's
        // label and group, and the sale account's id. In the invoice number's DecimalFormat
        // pattern, the quoted '#' is a literal character, so an account id of 1234 is shown as
        // "#1234".
        super(new ColumnFormat[] { new PropertyAccessorColumnFormat(DebtorSale.Properties.DEBTOR,
                                                                    AbstractDebtor.Properties.LABEL).setName("Debtor Name"),
                                   new PropertyAccessorColumnFormat(DebtorSale.Properties.DEBTOR,
                                                                    AbstractDebtor.Properties.GROUP).setName("Debtor Group"),
                                   new PropertyAccessorColumnFormat(DebtorSale.Properties.SALE_ACCOUNT,
                                                                    Account.Properties.ID,
                                                                    new DecimalFormat("'#'#")).setName("Invoice Number"),
                                   new EditablePropertyColumnFormat("Note", DebtorSale.Properties.INVOICE_NOTE),
                                   new PropertyColumnFormat(DebtorSale.Properties.SALE_DATE)
                                          .setFormatter(DateTimeUtils.getConsistentReportFormat()),
                                   new PropertyColumnFormat(DebtorSale.Properties.TOTAL),
                                   new PropertyColumnFormat(DebtorSale.Properties.TAX),
                                   new PropertyColumnFormat(DebtorSale.Properties.PAID),
                                   new PropertyColumnFormat(DebtorSale.Properties.PAID_DATE)
                                          .setFormatter(DateTimeUtils.getConsistentReportFormat()),
                                   new PropertyColumnFormat(DebtorSale.Properties.AMOUNT_OUTSTANDING)});
    }
}
