/*
 * Runs the property searcher's complete search on the database access service and copies the
 * result list into the object list. The calling thread waits for the search to finish. The
 * searcher is read under the search fields lock.
 */
package norvavex.components.search.refreshstrategy;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import norvavex.components.search.AbstractRefreshStrategy;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.OrderMate;

public class SearcherRefreshStrategy<T> extends AbstractRefreshStrategy
{
	public SearcherRefreshStrategy(ObjectPropertySearch search)
	{
		super(search);

	}
	public void performRefreshStrategy()
	{
		ObjectQuerySearcher<T> localSearcher;
		
		synchronized(getSearchFields()) {
			localSearcher = getPropertySearcher();			
		}
		
		// An interrupt before submitting skips the search entirely and keeps the flag set.
		if(Thread.interrupted()) {
			Thread.currentThread().interrupt();
			return;
		}
		
		final ObjectQuerySearcher<T> finalSearcher = localSearcher;
        Future<List<T>> task = getDatabaseAccessService().submit(new Callable<List<T>>() {

			public List<T> call() 
			{
				return finalSearcher.search();
			}
        	
        });
        
        try {
        	// get() blocks until the search task completes.
        	copyIntoObjectList(task.get());
        }
        catch(ExecutionException ex) {
			// A failed search is only logged, and the object list is left as it was.
			OrderMate.LOG.info("Execution exception getting search results", ex);
        }
        catch(InterruptedException ie) {
        	OrderMate.LOG.info("Interrupted Exception getting search results");
        }
	}
}
