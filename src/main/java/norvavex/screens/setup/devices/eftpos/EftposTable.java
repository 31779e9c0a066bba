/*
 * Defines the table shown on the EFTPOS setup screen: one row for each VirtualEftpos in the
 * EventList that EftposState passes in, with one column per listed property.
 */
package norvavex.screens.setup.devices.eftpos;

import ca.odell.glazedlists.EventList;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class EftposTable extends PersistentObjectTable
{

    public EftposTable(EventList list)
    {
        // Columns appear in array order, from LABEL through SYSTEM_STATE; each
        // PropertyColumnFormat reads a single VirtualEftpos property. Adding or reordering an
        // entry changes the visible columns accordingly.
        super(list, new ColumnTableFormat(
                new ColumnFormat[]
                {
                    new PropertyColumnFormat(VirtualEftpos.Properties.LABEL),
                    new PropertyColumnFormat(VirtualEftpos.Properties.EFTPOS_TYPE),
                    new PropertyColumnFormat(VirtualEftpos.Properties.MERCHANT_ID),
                    new PropertyColumnFormat(VirtualEftpos.Properties.TERMINAL_ID),
                    new PropertyColumnFormat(VirtualEftpos.Properties.ONLINE),
                    new PropertyColumnFormat(VirtualEftpos.Properties.ENABLE_TIP),
                    new PropertyColumnFormat(VirtualEftpos.Properties.AUTO_SURCHARGE),
                    new PropertyColumnFormat(VirtualEftpos.Properties.PRINT_RECEIPTS),
                    new PropertyColumnFormat(VirtualEftpos.Properties.CASH_DRAWER),
                    new PropertyColumnFormat(VirtualEftpos.Properties.SYSTEM_STATE)
                }));

    }
}
