/*
 * Base for searches that fill a shared Glazed Lists EventList in the background. refresh queues
 * the subclass's doRefresh on one static single-thread executor, cancelling whatever refresh was
 * queued or running before, then optionally posts a callback to the Swing event thread. Subclasses
 * load results and push them into the list through clearObjectList and copyIntoObjectList, which
 * take the list's write lock around each change. The class also holds a search panel built once on
 * demand and a set of system states to filter on, which starts with only the active state.
 */
package norvavex.components.search;

import au.com.ordermate.configuration.Config;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.NorvaVex;
import norvavex.components.NorvaVexObjectSearch;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;

public abstract class AbstractObjectSearch<T> implements NorvaVexObjectSearch<T> {

    /**
     * Most items added to the list under a single write-lock hold.
     */
    public static final int PAGE_SIZE = 100;

    private final EventList<T> objectList;
    private JPanel searchPanel;
    /**
     * Static, so shared by every search instance: starting a refresh in any search cancels the
     * last refresh started by any other.
     */
    private static Future refreshTask;
    /**
     * One worker thread means refreshes never overlap; a new one starts only after the cancelled
     * one stops.
     */
    private static final ExecutorService service = Executors.newSingleThreadExecutor();
    private boolean systemStateFilterActive = false;
    private Set<SystemState> filterSystemStateSet;

    public AbstractObjectSearch(EventList<T> eventObjectList) {

        objectList = eventObjectList;
        filterSystemStateSet = new HashSet<SystemState>();
        filterSystemStateSet.add(SystemState.ACTIVE_STATE);
    }
    
    protected abstract JPanel createSearchPanel();

    public final JPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = createSearchPanel();
        }
        return searchPanel;
    }

    public EventList<T> getObjectList() {
        return objectList;
    }

    public void refresh() {
        // Startup skipping needs all three: still starting up, configuration loaded, and
        // ignore_reports_on_startup set true; if any is false the refresh runs.
        if (!NorvaVex.isStartingUp() ||
                !Config.isConfigSetup() ||
                !Config.getBooleanValue("ignore_reports_on_startup")) {
            refresh(null);
        }
    }

    public final void refresh(final Runnable postRefreshEDTCallBack) {
        // Locking on the executor makes the cancel and replace of refreshTask one step, so two
        // callers cannot both leave a task running.
        synchronized (service) {
            if (refreshTask != null) {
                // cancel(true) interrupts the worker if the task already runs; doRefresh must
                // notice the interrupt itself, as copyIntoObjectList does on entry.
                refreshTask.cancel(true);
            }
            refreshTask = service.submit(new Runnable() {
                public void run() {
                    Thread.yield();
                    try {
                        doRefresh();
                        // Thread.interrupted clears the interrupt flag as it reads it; the
                        // callback is skipped for a cancelled run, though the list may already
                        // hold partial results.
                        if (postRefreshEDTCallBack != null && !Thread.interrupted()) {
                            SwingUtilities.invokeLater(postRefreshEDTCallBack);
                        }
                    }
                    catch (Exception ex) {
                        // Any exception from doRefresh is logged here and not rethrown, so the
                        // executor thread stays usable for the next refresh.
                        OrderMate.LOG.error("Error adding Search Property:",
                                new RuntimeException(ex));
                    }
                }
            });
        }
    }

    /**
     * Cancels only a task still pending or running; a finished or already cancelled task is left
     * alone.
     */
    public void stopRefresh() {
        synchronized (service) {
            if (refreshTask != null &&
                    !refreshTask.isCancelled() &&
                    !refreshTask.isDone()) {
                OrderMate.LOG.info("Refresh cancelled in abstractObjectSearch");
                refreshTask.cancel(true);
            }
        }
    }

    protected abstract void doRefresh();

    protected final void clearObjectList() {
        try {
            // The lock is taken inside try, so finally releases it after the clear, even when
            // clear throws.
            objectList.getReadWriteLock().writeLock().lock();
            objectList.clear();
        }
        catch (Exception e) {
            OrderMate.LOG.warn("error clearing object list", e);
        }
        finally {
            objectList.getReadWriteLock().writeLock().unlock();
        }
    }

    protected void copyIntoObjectList(Collection<T> toCopy) {

        // Returns without copying when the refresh was cancelled; reading the flag this way also
        // clears it.
        if (Thread.interrupted()) {
            return;
        }
        
        // if items are smaller than the paging size, just execute normally
        if (toCopy.size() <= PAGE_SIZE) {
            Collection<T> copy = new ArrayList<T>(toCopy);
            directCopyIntoObjectList(copy);
        }
        else {
            // copy into objectList in PAGE SIZE batches
            List<T> addList = new ArrayList<T>(PAGE_SIZE);
            // Larger inputs go in batches so the write lock is released between them and readers
            // see results as they arrive; 250 items are added as 100, 100, then 50, the last batch
            // flushed when the iterator runs out.
            Iterator<T> it = toCopy.iterator();
            while (it.hasNext()) {
                T next = it.next();
                addList.add(next);
                if (addList.size() == PAGE_SIZE || it.hasNext() == false) {
                    directCopyIntoObjectList(addList);
                    addList = new ArrayList<T>(PAGE_SIZE);
                }
            }
        }
    }

    private void directCopyIntoObjectList(Collection<T> toCopy) {
        try {
            objectList.getReadWriteLock().writeLock().lock();
            objectList.addAll(toCopy);
        }
        catch (Exception e) {
            OrderMate.LOG.warn("Error clearing object list", e);
        }
        finally {
            objectList.getReadWriteLock().writeLock().unlock();
        }
    }

    public class RefreshActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    }
    
    public void setSystemStateFilterActive(boolean newFilterActive) {
        systemStateFilterActive = newFilterActive;
    }
    
    public boolean isSystemStateFilterActive() {
        return systemStateFilterActive;
    }
    
    protected Set<SystemState> getFilterSystemStateSet() {
        return filterSystemStateSet;
    }
    
    protected void setFilterSystemStateSet(Set<SystemState> newFilterSystemStateSet) {
        // Replaces the contents of the existing set rather than the reference, so code holding the
        // set from getFilterSystemStateSet sees the change.
        filterSystemStateSet.clear();
        filterSystemStateSet.addAll(newFilterSystemStateSet);
    }
    
    public boolean addFilterSystemState(SystemState sysState) {
        // Returns false when the state was already in the filter set.
        return filterSystemStateSet.add(sysState);
    }
}
