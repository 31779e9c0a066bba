/*
 * Column layout for the audit table: date/time, transaction type, terminal, user, amount and
 * running total for each transaction. Most columns read a transaction property directly. The first
 * joins the separately stored creation date and time.
 */
package norvavex.screens.reports.vouchers.audit;

import au.com.ordermate.util.DateTimeUtils;

import java.util.Date;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class VoucherAuditTableColumnFormat extends ColumnTableFormat {

    /**
     * Held in one static array shared by every instance. The array order is the column order from
     * left to right.
     */
    private static final ColumnFormat[] formats = {
        createDateTimeFormat(),
        new PropertyColumnFormat("Transaction Type", GiftVoucherTransaction.Properties.VOUCHER_TRANSACTION_TYPE),
        new PropertyColumnFormat(GiftVoucherTransaction.Properties.TERMINAL),
        new PropertyColumnFormat(GiftVoucherTransaction.Properties.USER),
        new PropertyColumnFormat(GiftVoucherTransaction.Properties.AMOUNT, null),
        new PropertyColumnFormat("Running Total", GiftVoucherTransaction.Properties.VOUCHER_BALANCE)
    };

    public VoucherAuditTableColumnFormat() {
        super(formats);
    }

    /**
     * Combines the creation date and time into one Date and then formats it with the application's
     * date-time format. The cell therefore holds text, not a Date.
     */
    private static AbstractColumnFormat createDateTimeFormat() {
        return new AbstractColumnFormat("Date/Time", GiftVoucherTransaction.class) {

            @Override
            public Object resolveColumnValue(Object baseObject) {
                GiftVoucherTransaction gvt = (GiftVoucherTransaction) baseObject;
                Date toDisplay = DateTimeUtils.combineDateAndTime(gvt.getCreationDate(), gvt.getCreationTime());
                return DateTimeUtils.getDateTimeFormat().format(toDisplay);
            }
        };
    }
}
