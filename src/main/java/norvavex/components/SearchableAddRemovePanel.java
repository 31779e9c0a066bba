/*
 * A string add/remove panel whose pool list is narrowed by a type combo box and a search field.
 * Items come from a map of section name to item list: the full list joins all sections, and the
 * combo offers "Any" followed by each section key in the map's iteration order. A combo change,
 * Enter in the text field or any key release rebuilds the pool. It first resets the pool to the
 * chosen section, or to everything, then keeps only labels that contain the search text, ignoring
 * case.
 */
package norvavex.components;

import au.com.ordermate.util.StringUtils;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * An extension of the base class (AddRemovePanel) that provides some more advanced search filters
 * for the pool list.
 */
public class SearchableAddRemovePanel extends AddRemovePanel<String>
{
  private static final int PANEL_HEIGHT = 5;
  private static final int PANEL_WIDTH = 30;

  private JTextField textFilterForPool;
  private JComboBox comboFilterForPool;

  private HashMap<String, List<String>> sections;
  private ArrayList<String> fullTypeList;

  public SearchableAddRemovePanel(HashMap<String, List<String>> itemLists)
  {
    // The order matters: initFeatures creates the text field and combo that addComponents lays
    // out, and resetPool reads the combo's selection.
    super(PANEL_HEIGHT, PANEL_WIDTH);
    initFeatures(itemLists);
    addComponents();
    resetPool();
  }

  private void initFeatures(HashMap<String, List<String>> itemLists)
  {
    initTypeList(itemLists);
    initTextField();
    initComboBox();
    initAddRemoveFeatures();
  }

  private void addComponents()
  {
    add(new JScrollPane(poolList), new Rectangle(0, 1, 12, 4));
    add(addButton, new Rectangle(13, 2, 4, 1));
    add(removeButton, new Rectangle(13, 3, 4, 1));
    add(new JScrollPane(addedList), new Rectangle(18, 1, 12, 4));

    add(new JLabel("Type:"), new Rectangle(0, 0, 2, 1));
    add(comboFilterForPool, new Rectangle(2, 0, 4, 1));
    add(new JLabel("Search"), new Rectangle(6, 0, 2, 1));
    add(textFilterForPool, new Rectangle(8, 0, 4, 1));
  }

  private void initTypeList(HashMap<String, List<String>> typeLists)
  {
    sections = typeLists;
    fullTypeList = new ArrayList<String>();
    // An item listed in two sections appears twice in the full list.
    for (Map.Entry<String, List<String>> entry : sections.entrySet())
    {
      fullTypeList.addAll(entry.getValue());
    }
  }

  private void initTextField()
  {
    textFilterForPool = new JTextField();
    textFilterForPool.addActionListener(this);
    textFilterForPool.addKeyListener(new KeyStrokeListener());
  }

  private void initComboBox()
  {
    // The extra slot holds "Any" at index 0; with sections x and y this gives ["Any", x, y].
    String[] comboBoxItems = new String[sections.size() + 1];
    comboBoxItems[0] = "Any";
    int i = 1;
    for (Map.Entry<String, List<String>> entry : sections.entrySet())
    {
      comboBoxItems[i] = entry.getKey();
      i++;
    }
    comboFilterForPool = new JComboBox(comboBoxItems);
    comboFilterForPool.addActionListener(this);
    add(new JLabel("Type:"), new Rectangle(10, 11, 2, 1));
    add(comboFilterForPool, new Rectangle(10, 12, 2, 2));
  }

  private void initAddRemoveFeatures()
  {
    addButton.setText("Add >");
    removeButton.setText("< Remove");
  }

  private void resetPool()
  {
    setPoolList(getFullList());
  }

  private List<String> getFullList()
  {
    ArrayList<String> resultList = new ArrayList<String>();
    // The identity comparison works because the combo returns the same "Any" string object stored
    // at index 0.
    if (comboFilterForPool.getSelectedItem() == "Any")
    {
      // For "Any" the full list itself is returned, while a section is copied into a new list.
      resultList = fullTypeList;
    }
    else
    {
      resultList.addAll(sections.get(comboFilterForPool.getSelectedItem()));
    }
    return resultList;
  }

  private void filterSearchPoolList()
  {
    // Each filter starts again from the whole section, so both narrowing and widening the search
    // work: going from "ab" back to "a" recomputes from the full pool.
    resetPool();
    String search = textFilterForPool.getText();
    if (search != null && !search.isEmpty())
    {
      List<String> toAdd = new ArrayList<String>();

      for (String label : getPoolList())
      {
        if (label != null && StringUtils.containsIgnoreCase(label, search))
        {
          toAdd.add(label);
        }
      }
      setPoolList(toAdd);
    }
  }

  /**
   * Adds the provided action as a listener to the add and remove buttons.
   */
  public void addActionsToButtons(Action action)
  {
    if (action != null)
    {
      addButton.addActionListener(action);
      removeButton.addActionListener(action);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The parent handles add and remove clicks first; the pool is then re-filtered only for the
    // combo or text field.
    super.actionPerformed(e);
    if (e.getSource() == comboFilterForPool || e.getSource() == textFilterForPool)
    {
      filterSearchPoolList();
    }
  }

  public int getFullTypeListSize()
  {
    return fullTypeList.size();
  }

  public int getPoolListSize()
  {
    // This is the list component's pixel height, not a count of items.
    return poolList.getSize().height;
  }

  public int getAddedListSize()
  {
    return addedList.getSize().height;
  }

  public HashMap<String, List<String>> getSections()
  {
    return sections;
  }

  public void setComboFilter(int index)
  {
    comboFilterForPool.setSelectedIndex(index);
  }

  public void resetPanel()
  {
    // Clears every added item. Resetting the combo can itself fire its own filtering, and the
    // explicit filter afterwards applies the cleared search text.
    remove(added.toArray());
    comboFilterForPool.setSelectedIndex(0);
    textFilterForPool.setText("");
    filterSearchPoolList();
    addedList.repaint();
    poolList.repaint();
    // A programmatic click also notifies any actions attached through addActionsToButtons.
    removeButton.doClick();
  }

  private class KeyStrokeListener implements KeyListener
  {
    @Override
    public void keyTyped(KeyEvent e)
    {
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
      // Filtering on every key release makes the pool follow typing without waiting for Enter.
      filterSearchPoolList();
    }
  }
}
