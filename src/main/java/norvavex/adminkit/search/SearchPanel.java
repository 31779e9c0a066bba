package norvavex.adminkit.search;

import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Assert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * An abstract super class for search panel classes. A search panel is a GUI
 * component that is used to browse through the list of available items in a
 * DataBase table and search for those who match a certain criteria. It is shown
 * as a text field, where a search term is entered, and a list below it, with
 * the items that match the search.
 *
 */
public abstract class SearchPanel<T> extends JPanel
{
  /**
   * Shared by every panel; it must be set before any panel is built, or the assertion in construct
   * fails.
   */
  private static DBConnectionInterface control = null;
  private static final String           DEFAULT_ID_FIELD   = "ID";
  private static final String           DEFAULT_NAME_FIELD = "Name";

  public final Signal                   valueSelected      = Signals.createSignal(Long.class, "selectedID");
  public final Signal                   cancel             = Signals.createSignal();
  public final Signal                   gotSelection       = Signals.createSignal();

  private JTextField                    textField;
  private QueryTableModel               tableModel;
  private QueryTable                    table;

  private SelectQuery                   query;
  private String                        idField;

  private String                        nameField;

  /**
   * Builds a SearchPanel with the default DataBase key field names.
   */
  public SearchPanel()
  {
    this(DEFAULT_ID_FIELD, DEFAULT_NAME_FIELD);
  }

  /**
   * Construct a SearchPanel with no child. Hand over construction to subclass
   *
   * @param delayConstruction
   */
  public SearchPanel(boolean delayConstruction)
  {
    // When construction is delayed, the subclass must call construct itself, or the text field,
    // table and query stay null and refresh fails.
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
  public SearchPanel(String dbIDField, String dbNameField)
  {
    construct(dbIDField, dbNameField);
  }

  /**
   * Sets the control to be used for SearchPanels. It is mandatory to use this
   * method to hand over the connection before instantiating a SearchPanel
   *
   * @param dbControl
   */
  public static void setDatabaseControl(DBConnectionInterface dbControl)
  {
    control = dbControl;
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

    // Set DataBase keys field name.
    JPanel textPanel;
    // Checked before createQuery and createTableModel so that a missing connection fails early
    // with a clear message.
    Assert.isTrue(control != null, "SearchPanel.setDatabaseControl() must be called before SearchPanels can be instantiated.");

    idField = dbIDField;
    nameField = dbNameField;

    // The query must exist before the table model, which is built on it.
    query = createQuery();
    tableModel = createTableModel(query, idField, nameField, control);

    table = new QueryTable(tableModel);
    // Hides the header and puts an invisible panel in the scroller's header slot so that no header
    // strip is drawn.
    table.getTableHeader().setPreferredSize(new Dimension(0, 0));
    table.getTableHeader().setVisible(false);
    table.setMinimumSize(new Dimension(100, 100));
    setMinimumSize(new Dimension(100, 200));
    JPanel invisiblePanel = new JPanel();
    invisiblePanel.setVisible(false);
    table.getScroller().setColumnHeaderView(invisiblePanel);

    EnterListener enterListener = new EnterListener();
    table.addKeyListener(enterListener); // for handling the enter key
    table.addMouseListener(enterListener); // for handling double click

    textField = new JTextField();
    JLabel searchLabel = new JLabel("Search for: ");
    searchLabel.setLabelFor(textField);
    textField.addActionListener(enterListener); // for handling ENTER
    textField.addKeyListener(enterListener); // for handling up and down keys
    // Each insert or removal re-runs the query; attribute-only changes are ignored.
    textField.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        refresh();
      }

      public void removeUpdate(DocumentEvent e)
      {
        refresh();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });

    textPanel = new JPanel(new BorderLayout());
    textPanel.add(searchLabel, BorderLayout.WEST);
    textPanel.add(textField, BorderLayout.CENTER);

    add(textPanel, BorderLayout.NORTH);
    add(table.getScroller(), BorderLayout.CENTER);

    // Loads the first rows once before any typing.
    refresh();

    textField.requestFocus();
  }

  /**
   * Handles the ENTER key in both the text field and table (double click as
   * well).
   */
  private class EnterListener extends KeyAdapter implements ActionListener, MouseListener
  {
    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 2)
      {
        valueSelected.emit(getSelectedID());
      }
      else if (e.getClickCount() == 1)
      {
        gotSelection.emit();
      }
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

      // Escape cancels from either the table or the text field.
      if (key == KeyEvent.VK_ESCAPE)
      {
        cancel.emit();
      }
      else if (e.getSource() == table)
      {
        if (key == KeyEvent.VK_ENTER)
        {
          valueSelected.emit(getSelectedID());
          // Consumed so that the table's own Enter handling does not also move the selection.
          e.consume();
        }
        else if (key == KeyEvent.VK_TAB)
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
          // Only moves focus; the key event is not consumed.
          table.requestFocus();
        }
      }
    }

    /**
     * This is only called when the user hits enter in the search text field.
     */
    public void actionPerformed(ActionEvent e)
    {
      valueSelected.emit(getSelectedID());
    }
  }

  /**
   * This is used to refresh the table passing the query;
   */
  public void refresh()
  {
    String text;
    int rowHeight, rows;

    // Sets the "where" part of the query to reflect the current value in the
    // text field.
    text = textField.getText();

    query.clearOrderBy();
    query.clearHaving();
    query.clearWhere();

    // Backslash is doubled first, so the escapes added for underscore, percent and quote are not
    // doubled again. For example, 50%_a' becomes 50\%\_a\'.
    if (text.length() > 0)
    {
      // Escapes special characters in the search text
      text = textField.getText();
      text = text.replaceAll("\\\\", "\\\\\\\\");
      text = text.replaceAll("_", "\\\\_");
      text = text.replaceAll("%", "\\\\%");
      text = text.replaceAll("'", "\\\\'");
    }

    addWheresToQuery(query, text);

    // Sets the row limit to reflect the current height of the JPanel
    int panelHeight = (getHeight() != 0) ? (2 * getHeight()) : (2 * getMinimumSize().height);
    rowHeight = table.getRowHeight();
    rows = panelHeight / rowHeight;

    // Short search strings are limited to the rows derived from the panel
    // height, longer ones show all matches
    if (text.length() < 2)
    {

      query.addLimit(rows);
    }
    else
    {
      query.removeLimit();
    }

    // Force update of the table model, so changes to the query are reflected in
    // the table.
    tableModel.update();

    // Selects the first match so that Enter picks it without any navigation.
    if (tableModel.getRowCount() > 0)
    {
      table.setRowSelectionInterval(0, 0);
    }
  }

  /**
   * Method that must be implemented by subclasses in order to create a
   * TableModel for the search table. Subclasses may create their own subclasses
   * of <code>QueryTableModel</code> in order to hook a different renderer.
   *
   * @param query
   * @param idField
   * @param nameField
   * @param dbControl
   * @return A QueryTableModel suitable for displaying information for the items
   * stored in the database.
   */
  protected abstract QueryTableModel createTableModel(SelectQuery query, String idField, String nameField, DBConnectionInterface dbControl);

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

  /**
   * Method that must be implemented by subclasses in order to add new <code>where<code>
   * conditions to the query used for searching the database.
   *
   * @param query The current Query used to search the DataBase table.
   * @param text The current search text. This value never has characters
   * in it that may interfere with the SQL query. For instance, it does not
   * contain unquoted underscores (which are a joker character) or percent
   * signs (which are also a joker character).
   */
  protected abstract void addWheresToQuery(SelectQuery query, String text);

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
   * Returns the ID of the currently selected object.
   *
   * @return The DB key for the element selected in the list, or null if no
   * element is currently selected.
   */
  public Long getSelectedID()
  {
    return (table.getSelectedObjectID());
  }

  /**
   * Returns the PersistentObject associated with the selected ID. The instance
   * returned will be of the subclass of PersistentObject for which the search
   * panel is defined.
   *
   * @return
   */
  public T getSelectedObject()
  {
    return getSelectedObject(getSelectedID());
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

}
