/*
 * Shows integration external-ID records in a two-column table of persistent objects. The first
 * column is a read-only name taken from each record's referenced label. The second column is an
 * editable external-ID property, shown and parsed as a plain integer.
 */
package norvavex.screens.setup.configuration.loyalty;

import ca.odell.glazedlists.EventList;

import java.awt.Dimension;
import java.text.NumberFormat;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.integration.AbstractIntegrationExtID;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;

public class IntegrationExternalIDTable<T extends AbstractIntegrationExtID> extends PersistentObjectTable<T> {

    public IntegrationExternalIDTable(EventList<T> toShow) {
        super(toShow, new ColumnTableFormat(new ColumnFormat[]{
                    new AbstractColumnFormat("Name", String.class) {

                        @Override
                        public Object resolveColumnValue(Object baseObject) {
                            // The cast always succeeds because every row comes from the EventList
                            // of T, and T is bounded by AbstractIntegrationExtID.
                            AbstractIntegrationExtID extID = (AbstractIntegrationExtID) baseObject;
                            return extID.getReferencedLabel();
                        }
                    },
                    new EditablePropertyColumnFormat(AbstractIntegrationExtID.Properties.EXTERNAL_ID).setFormatter(getNonGroupedFormatter())
                }));

        setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Turns grouping off so an ID such as 12345 shows as "12345" and never as "12,345". The
     * integer instance also drops fractional digits when it formats or parses.
     */
    private static NumberFormat getNonGroupedFormatter() {
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        formatter.setGroupingUsed(false);

        return formatter;
    }

}
