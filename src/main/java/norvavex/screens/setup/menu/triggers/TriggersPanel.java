/*
 * Lists the triggers returned by TriggerQueries.getAllTriggersExcluding in a QueryTable with Name
 * and Type columns, with each row keyed by the trigger ID column. The table's select, deselect and
 * choose signals are passed on through this panel's own signals. On a choose, the trigger is
 * loaded through PersistenceManager and sent as the argument of objectChosen. Callers read the
 * selection with hasSelectedObject or getSelectedObject, and call refresh to run the query again.
 */
package norvavex.screens.setup.menu.triggers;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.queries.inventory.TriggerQueries;
import ordermate.maps.inventory.triggers.AbstractTriggerMap;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class TriggersPanel extends JPanel
{
    public final Signal objectSelected = Signals.createSignal();
    public final Signal objectDeselected = Signals.createSignal();
    /**
     * Unlike the other two signals, this one carries the chosen AbstractTrigger as its argument.
     */
    public final Signal objectChosen = Signals.createSignal(AbstractTrigger.class, "abstractTrigger");
    private QueryTable table;

    public TriggersPanel()
    {
        super(new BorderLayout());
        setupTable();

        JPanel sidePanel = new JPanel(new BorderLayout());
        add(sidePanel, BorderLayout.EAST);
    }

    public int getCountTriggers()
    {
        return table.getRowCount();
    }

    private void setupTable()
    {
        // The first array names the query columns, which are the mapped LABEL column and a literal
        // Type column, and the second array gives their headings.
        QueryTableModel tableModel = new QueryTableModel(TriggerQueries.getAllTriggersExcluding(), 
                                                         GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(), 
                                                         AbstractTriggerMap.instance().getColumn(AbstractTrigger.Properties.ID), 
                                                         new String[]{AbstractTriggerMap.instance().getColumn(AbstractTrigger.Properties.LABEL), 
                                                                      "Type"}, new String[]{"Name", "Type"});

        table = new QueryTable(tableModel);
        // The handlers are connected by method name, so the gotObject methods must keep these
        // names and their Long parameter.
        table.objectChosen.connect(this, "gotObjectChosen");
        table.objectSelected.connect(this, "gotObjectSelected");
        table.objectDeselected.connect(this, "gotObjectDeselected");
        add(table.getScroller(), BorderLayout.CENTER);
    }

    public void refresh()
    {
        table.updateModel();
    }

    public boolean hasSelectedObject()
    {
        // The table reports -1 when no row is selected.
        return table.getSelectedObjectID() != -1;
    }

    public AbstractTrigger getSelectedObject()
    {
        long id = table.getSelectedObjectID();
        if (id == -1) return null;
        // Each call loads the trigger again by its ID rather than reading it from the table row.
        AbstractTrigger trigger = PersistenceManager.getByID(id, AbstractTrigger.class);
        return trigger;
    }

    public void gotObjectSelected(Long obj)
    {
        objectSelected.emit();
    }

    public void gotObjectDeselected(Long obj)
    {
        objectDeselected.emit();
    }

    public void gotObjectChosen(Long obj)
    {
        AbstractTrigger trigger = getSelectedObject();
        // If the ID sent with the event differs from the selected row's ID, the trigger with the
        // event's ID is loaded instead. A null ID keeps the selected trigger.
        if (obj != null && !obj.equals(trigger.getID()))
        {
            trigger = PersistenceManager.getByID(obj, AbstractTrigger.class);
        }
        objectChosen.emit(trigger);
    }
}
