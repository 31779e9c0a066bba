/*
 * Defines the column layout for the linking screen. From left to right: type, label, source, date,
 * time, receipt number, price, quantity, third-party entity ID and order ID. The type, price and
 * quantity columns come from the base class builders, and the local builders here turn nulls or
 * odd values into display text. The array is static, so every table built with this format shares
 * the same column objects.
 */
package norvavex.screens.maintenance.advanced.unknown.linking;

import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.StringUtils;

import norvavex.screens.maintenance.advanced.unknown.AbstractSalesUnknownTableFormat;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * TableFormat which represents a SalesUnknown, showing each object in a row.
 *
 * @see SalesUnknown
 *
 */
class SalesUnknownLinkingTableFormat extends AbstractSalesUnknownTableFormat {



    /**
     * The array order sets the left-to-right column order.
     */
    private static final ColumnFormat[] formats = {
        createTypeColumnFormat(),
        new PropertyColumnFormat(SalesUnknown.Properties.LABEL),
        new PropertyColumnFormat(SalesUnknown.Properties.SOURCE),
        new PropertyColumnFormat(SalesUnknown.Properties.DATE),
        createTimeColumnFormat(),
        createAccountColumnFormat(),
        createOptionalColumnFormat("Price", SalesUnknown.Properties.PRICE),
        createOptionalColumnFormat("Quantity", SalesUnknown.Properties.QUANTITY),
        createExternalIdFormat(),
        createOrderIdColumnFormat()
    };

    public SalesUnknownLinkingTableFormat() {
        super(formats);
    }

    private static ColumnFormat createExternalIdFormat() {
        return new PropertyColumnFormat("Third Party Entity ID", SalesUnknown.Properties.EXT_ID) {
            @Override
            public Object resolveColumnValue(Object baseObject) {
                String value = ((SalesUnknown) baseObject).getExtId();
                // An empty ID shows "None Set".
                if (!StringUtils.isEmpty(value)) {
                    // Strips one leading minus sign, so "-123" shows as "123" and "--5" shows as
                    // "-5".
                    if (value.startsWith("-")) {
                        return value.substring(1);
                    } else {
                        return value;
                    }

                }
                return "None Set";
            }
        };
    }

    private static PropertyColumnFormat createTimeColumnFormat() {
        return new PropertyColumnFormat(SalesUnknown.Properties.TIME) {
            @Override
            public Object resolveColumnValue(Object baseObject) {
                // Formats the time with no null check, unlike the account column.
                return DateTimeUtils.getSimpleTimeFormat().format(((SalesUnknown) baseObject).getTime());
            }
        };
    }

    private static PropertyColumnFormat createAccountColumnFormat() {
        return new PropertyColumnFormat("Receipt No", SalesUnknown.Properties.ACCOUNT) {
            @Override
            public Object resolveColumnValue(Object baseObject) {
                // A record with no account gets a null cell rather than "N/A" or "None Set";
                // otherwise the account's ID is shown as the receipt number.
                if (((SalesUnknown) baseObject).getAccount() != null) {
                    return ((SalesUnknown) baseObject).getAccount().getID();
                }
                return null;
            }
        };
    }

    private static PropertyColumnFormat createOrderIdColumnFormat() {
        return new PropertyColumnFormat("Third Party Order ID", SalesUnknown.Properties.ORDER_ID) {
            @Override
            public Object resolveColumnValue(Object baseObject) {
                // A null order ID is shown as an empty string.
                return ((SalesUnknown) baseObject).getOrderId() == null ? "" : ((SalesUnknown) baseObject).getOrderId();
            }
        };
    }
}
