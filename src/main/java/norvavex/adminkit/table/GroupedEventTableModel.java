/*
 * Grouped model over a Glazed Lists EventTableModel that refreshes or rebuilds itself whenever the
 * source EventList changes. The listener scans the change blocks, then queues the matching refresh
 * on the Swing event thread.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.swing.EventTableModel;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * Exactly like GroupedTableModel except that:
 * <ul>
 * <li> The list is listened to, so that the table can refresh itself as the list changes.
 * <li> Totals are created as prices.
 * </ul>
 */
public class GroupedEventTableModel<E> extends GroupedTableModel
{
    public GroupedEventTableModel( EventList<E> list, EventTableModel<E> wrappedModel, String groupedCol, String[] totalledCols )
    {
        super( wrappedModel, groupedCol, totalledCols );

        list.addListEventListener( new ListEventListener<E>()
        {
            public void listChanged( ListEvent<E> listChanges )
            {
                // Held in an AtomicBoolean so the final value can be read by the Runnable below.
                // The scan stops at the first insert or delete, since one is enough to decide.
                final AtomicBoolean isOnlyUpdate = new AtomicBoolean( true );
                while( listChanges.nextBlock() )
                {
                    if( listChanges.getType() == ListEvent.INSERT || listChanges.getType() == ListEvent.DELETE )
                    {
                        isOnlyUpdate.set( false );
                        break;
                    }
                }

                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        // Pure updates keep the same rows, so updateTable suffices; any insert or
                        // delete calls createTable instead.
                        if( isOnlyUpdate.get() )
                            updateTable();
                        else
                            createTable();
                    }
                } );
            }
        }
        );
    }

    protected Object createTableValue( Object oldValue, int oldRow, int oldColumn )
    {
        return oldValue;
    }

    protected Object createTotalValue( final Object group, double value, int row, int col )
    {
        return new Price( value, 0.01 );
    }
}
