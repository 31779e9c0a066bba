package norvavex.adminkit.search;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.sql.queries.SelectQuery;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.migrationkit.swing.TextFilterList;
import ca.odell.glazedlists.swing.EventListModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public abstract class SearchPanelList<T extends PersistentObject> extends JPanel
{
  private static final String                                                  DEFAULT_ID_FIELD   = "ID";
  private static final String                                                  DEFAULT_NAME_FIELD = "Name";

  public final Signal                                                          valueSelected      = Signals.createSignal(Long.class, "selectedID");
  public final Signal                                                          cancel             = Signals.createSignal();
  public final Signal                                                          gotSelection       = Signals.createSignal();

  private JTextField                                                           textField;
  private JScrollPane                                                          scroller;

  private List<T>                                                              resultList         = new ArrayList<T>();
  private EventListModel<T>                                                    tableListModel;
  private JList                                                                tableList;
  private JCheckBoxCellRenderer                                                renderer;

  private TextFilterList                                                       filteredtableListModel;

  private SelectQuery                                                          query;

  private String                                                               idField;
  private String                                                               nameField;

  /**
   * Builds a SearchPanel with the default DataBase key field names.
   */
  public SearchPanelList()
  {
    this(DEFAULT_ID_FIELD, DEFAULT_NAME_FIELD);
  }

  /**
   * Construct a SearchPanel with no child. Hand over construction to subclass
   * 
   * @param delayConstruction
   */
  public SearchPanelList(boolean delayConstruction)
  {
    if (!delayConstruction)
    {
      construct(DEFAULT_ID_FIELD, DEFAULT_NAME_FIELD);
    }
  }

  /**
   * Builds a SearchPanel.
   *
   * @param dbIDField
   * @param dbNameField
   */
  public SearchPanelList(String dbIDField, String dbNameField)
  {
    construct(dbIDField, dbNameField);
  }

  /**
   * Construct the SearchPanel, called from constructor. Can be used to
   * override construction in subclasses
   *
   * @param dbIDField
   * @param dbNameField
   */
  protected final void construct(String dbIDField, String dbNameField)
  {

    setLayout(new BorderLayout());

    EnterListener enterListener = new EnterListener();

    textField = new JTextField();
    JLabel searchLabel = new JLabel("Filter List for: ");
    searchLabel.setLabelFor(textField);
    // Enter in the text field reaches an empty actionPerformed, so nothing is selected; results
    // come only from the checked boxes.
    textField.addActionListener(enterListener);
    textField.addKeyListener(enterListener);

    JPanel textPanel = new JPanel(new BorderLayout());
    textPanel.add(searchLabel, BorderLayout.WEST);
    textPanel.add(textField, BorderLayout.CENTER);

    // Set DataBase keys field name.
    idField = dbIDField;
    nameField = dbNameField;

    query = createQuery();

    // Create filtered list
    EventList<T> eventList = GlazedLists.eventList(getResultListByQuery());
    filteredtableListModel = new TextFilterList(eventList, new TextFilterator()
    {
      // Any one of the listed properties matching the filter text keeps the element.
      public void getFilterStrings(List baseList, Object element)
      {
        List<PropertiedObject.Property> allSearchFields = getAllPropertiesForSearchFilter();
        for (PropertiedObject.Property prop : allSearchFields)
        {
          T object = (T)element;
          baseList.add(object.getPropertyValue(prop));
        }
      }
    }, textField);

    // Create model out of filtered List
    tableListModel = new EventListModel(filteredtableListModel);

    // Create list out of filtered list model
    tableList = new JList(tableListModel);

    // make the checkbox list based on the filtered list model
    renderer = JCheckBoxCellRenderer.install(tableList);

    renderer.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        System.out.println("test");

      }
    });

    // Only key handling is wired to the list; the mouse methods are never registered, so
    // gotSelection never fires.
    tableList.addKeyListener(enterListener); // for handling tab and escape keys

    setMinimumSize(new Dimension(300, 500));

    scroller = new JScrollPane(tableList);
    scroller.setSize(350, 600);

    add(textPanel, BorderLayout.NORTH);
    add(scroller, BorderLayout.CENTER);

    textField.requestFocus();
  }

  /**
   * Handles the keys in both the text field and the list.
   */
  private class EnterListener extends KeyAdapter implements ActionListener, MouseListener
  {
    public void mouseClicked(MouseEvent e)
    {
      gotSelection.emit();
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
      int key = e.getKeyCode();

      if (key == KeyEvent.VK_ESCAPE)
      {
        cancel.emit();
      }
      else if (e.getSource() == tableList)
      {
        if (key == KeyEvent.VK_TAB)
        {
          // This will swap the focus between the table and the search field
          textField.requestFocus();
          e.consume();
        }
      }
      else if (e.getSource() == textField)
      {
        if ((key == KeyEvent.VK_UP) || (key == KeyEvent.VK_DOWN))
        {
          tableList.requestFocus();
        }
      }
    }

    /**
     * This is only called when the user hits enter in the search text field.
     */
    public void actionPerformed(ActionEvent e)
    {

    }
  }

  /**
   * clears the current selection from the JList
   */
  public void clearSelection()
  {
    // Guards against a panel whose construction was delayed and never completed.
    if (tableList != null)
    {
      tableList.clearSelection();
      // The renderer is installed again after clearing; getSelectedObjects reads from whichever
      // renderer was installed last.
      renderer = JCheckBoxCellRenderer.install(tableList);
    }
  }

  /**
   * This is used to get the List of values based on a Query;
   */
  private List<T> getResultListByQuery()
  {
    resultList = PersistenceManager.getObjectList(getSearchClass(), query.toString());
    return resultList;
  }

  /**
   * Returns the object with the given ID.
   *
   * @param id ID of the object to return.
   *
   * @return An object of type <code>T</code> for the class to which this search
   * panel applies.
   */
  public abstract T getSelectedObject(Long id);

  /**
   * Method that must be implemented by subclasses in order to create a Query
   * object to be used for searching instances of a particular subclass of
   * PersistentObject.
   *
   * @return A Query object that finds all the items in a particular DataBase
   * table. The <code>where<code> part of the query is typically the
   * only part that must be completed by subclasses.
   */
  protected abstract SelectQuery createQuery();

  public abstract Class<T> getSearchClass();

  /**
   * Returns the name of the field used as key for the DataBase table.
   *
   * @return
   */
  protected String getIDField()
  {
    return (idField);
  }

  /**
   * Returns the name of the field used as key for the DataBase table.
   *
   * @return
   */
  protected String getNameField()
  {
    return (nameField);
  }

  /**
   * Returns the objects of the currently selected check boxes in the list.
   *
   * @return The objects selected in the list, empty if no element is
   * currently selected.
   */
  public List<T> getSelectedObjects()
  {
    List<T> results = new ArrayList<T>();
    // Copies the renderer's checked items into a new list, so changes to the result do not affect
    // the selection.
    results.addAll(renderer.getSelectionEventList());

    return (results);
  }

  /**
   * Returns all currently selected checkboxes in the list
   * 
   * @return
   */
  public T[] getSelectedObjectsArray()
  {
    List<T> selected = getSelectedObjects();
    // Builds an array of the runtime class from getSearchClass, so the cast to T[] holds; an empty
    // selection gives an empty array.
    return selected.toArray((T[]) Array.newInstance(getSearchClass(), selected.size()));
  }

  /**
   * This method is to be implemented by subclasses. It defines the properties
   * on which the filter can be applied.
   * 
   * @return List of properties to apply filter on (OR)
   */
  public abstract List<PropertiedObject.Property> getAllPropertiesForSearchFilter();
}
