package norvavex.components;

import au.com.ordermate.guicore.Refreshable;

import ca.odell.glazedlists.EventList;

import javax.swing.JPanel;

/**
 * Interface for classes that provide searching.
 */
public interface NorvaVexSearchState extends Refreshable
{
  /**
   * Cause the search fields to be reset.
   */
  public void resetSearch();

  /**
   * Return a JPanel containing all the components that the user can use to search for something.
   * 
   * @return JPanel
   */
  public JPanel getSearchPanel();

  /**
   * Return the list containing the results of the search.
   * 
   * @return EventList
   */
  public EventList getObjectList();

  /**
   * Refresh the search with the current search fields.
   */
  @Override
  public void refresh();
}
