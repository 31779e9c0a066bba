package norvavex.components;

import au.com.ordermate.guicore.Refreshable;

import ca.odell.glazedlists.EventList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Interface for classes that provide searching for objects in the api.
 * 
 * @param <T>
 *          the object type to be searched
 */
public interface NorvaVexObjectSearch<T> extends Refreshable
{

  /**
   * get any components for searching the object.
   * 
   * @return JPanel search panel
   */
  public JPanel getSearchPanel();

  /**
   * Adds a component to the search panel.
   */
  public void addToSearchPanel(JComponent component);

  /**
   * Return the list containing the results of the search.
   * 
   * @return EventList
   */
  public EventList<T> getObjectList();

  /**
   * Refresh the search with the current search fields.
   * 
   * @param runnable
   *          asynch runnable to call after the result has returned
   */
  public void refresh(Runnable runnable);

  /**
   * Stop the searching process.
   */
  public void stopRefresh();

  /**
   * Reset the search so that a new search will be requested upon refresh
   */
  public void resetSearch();

  /**
   * Re-acquire the search options.
   */
  public void reaquireSearchOptions();

  /**
   * Returns if the system state filter is applied.
   * 
   * @return active
   */
  public boolean isSystemStateFilterActive();

  /**
   * Turns the system state filter on or off.
   */
  public void setSystemStateFilterActive(boolean active);
}
