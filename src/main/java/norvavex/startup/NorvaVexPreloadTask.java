/*
 * Loads profiles with their groups, price levels, categories, printer groups, sizes, terminals and
 * users on a new thread. The startup task therefore completes at once instead of waiting. Any
 * exception thrown inside run stays on that thread and is not reported through the task.
 */
package norvavex.startup;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.users.User;

public class NorvaVexPreloadTask extends AbstractTask
{

    @Override
    public String getName()
    {
        return "Menu Preload";
    }

    protected void performTask() throws Exception
    {

        	// The thread is started and not joined, so these loads overlap whatever startup work
        	// comes after this task.
        	new Thread(new Runnable(){

				@Override
				public void run()
				{
					for ( InventoryProfile profile : InventoryProfile.getAllProfiles() )
			        {
			            profile.getProfileGroups( true ); // preloads the profile groups
			        }
					
					PriceLevel.getAllPriceLevels();
					InventoryCategory.getAllCategories();
					PrinterGroup.getPrinterGroups();
					InventoryItemSize.getAllSizes();
					Terminal.getAllTerminals();
					User.getUsers();
				}
        		
        	}).start();
        // Signals completion as soon as the thread starts, before any of the loads has finished.
        done.emit();
    }

    protected int getTotalSubTasks()
    {
        return 1;
    }
}
