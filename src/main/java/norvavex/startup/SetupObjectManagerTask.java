/*
 * Prepares the object manager in two steps, emitting progress after each to match the count of 2:
 * it turns on StockItem caching, then registers every template from Templates with the manager.
 * Templates are added in the iteration order of the collection that Templates returns.
 */
package norvavex.startup;

import au.com.ordermate.guicore.task.AbstractTask;

import java.util.Iterator;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.templates.Templates;

import ordermate.database.stock.StockItem;

public class SetupObjectManagerTask extends AbstractTask
{
    private ObjectManager manager;

    public SetupObjectManagerTask( ObjectManager objManager )
    {
        super();

        this.manager = objManager;
    }

    @Override
    public String getName()
    {
        return "Setting up Object Manager";
    }

    public int getTotalSubTasks()
    {
        return 2;
    }

    private static void setupObjects( ObjectManager manager )
    {
        StockItem.setCached(true);
    }

    private static void setupTemplates( ObjectManager manager )
    {
        // Uses a raw Iterator, so each element is cast; an element that is not an ObjectTemplate
        // would throw ClassCastException and stop the task.
        for ( Iterator it = Templates.getAllTemplates().iterator(); it.hasNext(); )
        {
            ObjectTemplate template = (ObjectTemplate) it.next();
            manager.addObjectTemplate( template );
        }
    }

    /**
     * Objects are set up before templates are added, so caching is already on when the templates
     * are registered.
     */
    protected void performTask() throws Exception
    {
        // add all objects
        setupObjects( manager );

        emitProgress();

        // add all templates that objects can use to display
        setupTemplates( manager );

        emitProgress();
    }
}
