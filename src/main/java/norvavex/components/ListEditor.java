/*
 * A Swing panel that shows a list of E in a scrolling JList, with Add and Remove buttons whose
 * clicks come back to this panel's own actionPerformed: Add goes to the subclass's gotAdd, and
 * Remove drops the selected item. Each change builds a new ArrayList, keeps the previous one as
 * oldList, then calls updateGuiList, which refreshes the JList and fires a "list" property change
 * from old to new. setList must be called before addObject, because list starts out null.
 */
package norvavex.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * A generic GUI for editing a list of objects. The user is shown the objects in a scrolling list,
 * and can add or remove objects.
 */
public abstract class ListEditor<E> extends JPanel implements ActionListener
{
  private JList guiList;
  private JButton addBut;
  private JButton removeBut;

  /** The list before the last change made to it. */
  private List<E> oldList;
  /** The current list. */
  private List<E> list;

  public ListEditor()
  {
    setupComponents();
  }

  protected void updateGuiList()
  {
    guiList.setListData(list.toArray());
    // The change event is compared by equals, so a change that leaves the contents equal, such as
    // setList with the same elements, fires no event.
    firePropertyChange("list", oldList, list);
  }

  public List<E> getList()
  {
    return list;
  }

  public void setList(List<E> newList)
  {
    oldList = list;
    // Copying means the caller's later changes to newList do not reach the editor.
    list = new ArrayList<>(newList);

    updateGuiList();
  }

  protected E getSelectedObject()
  {
    return (E) guiList.getSelectedValue();
  }

  private void setupComponents()
  {
    setLayout(new BorderLayout());

    guiList = new JList();
    guiList.setListData(new Object[0]);

    JScrollPane scrolly = new JScrollPane(guiList);
    scrolly.setPreferredSize(new Dimension(120, 60));
    add(scrolly, BorderLayout.CENTER);

    JPanel butPanel = new JPanel();

    butPanel.add(addBut = new JButton("Add..."));
    butPanel.add(removeBut = new JButton("Remove"));

    addBut.addActionListener(this);
    removeBut.addActionListener(this);

    add(butPanel, BorderLayout.SOUTH);
  }

  protected void gotRemove()
  {
    E selection = getSelectedObject();

    if (selection != null)
    {
      removeObject(selection);
    }
  }

  protected void removeObject(E toRemove)
  {
    oldList = list;
    list = new ArrayList<>(list);
    list.remove(toRemove);

    updateGuiList();
  }

  protected abstract void gotAdd();

  protected void addObject(E toAdd)
  {
    // Null and items already present by equals are ignored.
    if (toAdd != null && !list.contains(toAdd))
    {
      oldList = list;
      // New items go to the front: adding a to [b, c] gives [a, b, c].
      list = new ArrayList<>();
      list.add(toAdd);
      list.addAll(oldList);

      updateGuiList();

      // Selects the new item and scrolls it into view.
      guiList.setSelectedValue(toAdd, true);
    }
  }

  public void setVisibleRowCount(int rowCount)
  {
    guiList.setVisibleRowCount(rowCount);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source == addBut)
    {
      gotAdd();
    }
    else if (source == removeBut)
    {
      gotRemove();
    }
  }

  @Override
  public void setEnabled(boolean value)
  {
    // JPanel.setEnabled does not pass the flag down to its children, so the buttons are switched
    // here.
    addBut.setEnabled(value);
    removeBut.setEnabled(value);

    super.setEnabled(value);
  }
  
  /** Sets the cell renderer for the list. */
  public void setCellRenderer(ListCellRenderer cellRenderer)
  {
    guiList.setCellRenderer(cellRenderer);
  }

}
