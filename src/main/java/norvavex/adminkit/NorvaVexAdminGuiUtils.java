package norvavex.adminkit;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.GuiUtils;

import ca.odell.glazedlists.EventList;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;
import norvavex.components.tableformat.ExcelJTableAdapter;

import ordermate.startup.ConfigureGuiUtilsTask;

import org.apache.commons.collections.CollectionUtils;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Usefull utility methods for use with GUIs.
 * Please add methods as needed!
 *
 */
public class NorvaVexAdminGuiUtils extends AdminGuiUtils
{
    public static AbstractTask createConfigTask()
    {
        return new ConfigureGuiUtilsTask()
        {
            public AdminGuiUtils constructAdminGuiUtil()
            {
                return new NorvaVexAdminGuiUtils();
            }
        };
    }

    public static NorvaVexAdminGuiUtils getInstance()
    {
        AdminGuiUtils instance = AdminGuiUtils.getInstance();
        // The shared instance must have been created by the task from createConfigTask; any other
        // AdminGuiUtils type is rejected.
        if(!(instance instanceof NorvaVexAdminGuiUtils))
        {
            throw new IllegalStateException("NorvaVexAdminGuiUtils instance is not the expected type! Was:" + instance.getClass());

        }
        return (NorvaVexAdminGuiUtils)instance;
    }

    /**
     * Selects a line in a table.
     * If the line is too big to exist in the table the last available row is selected.
     * If the table has no rows no selection is made.
     * If line is negative it is treated as 0 (select first row).
     *
     * @param table table to select the row on
     * @param row row to select
     * @return actual row selected, or -1 if none.
     */
    public int selectIfPossible(JTable table, int row)
    {
        int rowActuallySelected = -1;
        int rowCount = table.getRowCount();

        if(rowCount > 0)
        {
            if(row >= rowCount)
            {
                rowActuallySelected = rowCount - 1;
            }
            else if (row < 0)
            {
                rowActuallySelected = 0;
            }
            else
            {
                rowActuallySelected = row;
            }

            table.setRowSelectionInterval(rowActuallySelected, rowActuallySelected);
        }

        return rowActuallySelected;
    }

    /**
     * This returns the id of the selected row in the table
     * @param table the data table
     * @param groupedTable optional parameter for getting the id
     * @return the id of the selected row
     */
    public Long getSelectedID(QueryTable table, GroupedTable groupedTable)
    {

        Long id = Long.valueOf(-1);

        if (table == null)
        {
            return id;
        }

        QueryTableModel tableModel = table.getQueryTableModel();

        if (groupedTable != null)
        {
            GroupedTableModel model = groupedTable.getGroupedTableModel();

            // The grouped table shows rows in its own order, so the selected row is mapped back to
            // the underlying model row before the id lookup.
            int normalSelRow = model.getOriginalRow(groupedTable.getSelectedRow());
            id = tableModel.getID(normalSelRow);
        }
        else
        {
            id = tableModel.getID(table.getSelectedRow());
        }

        return id;
    }

    public int getSelectedTableRow(JTable table, GroupedTable groupedTable)
    {
        int row = -1;

        if (groupedTable != null)
        {
            GroupedTableModel model = groupedTable.getGroupedTableModel();
            row = model.getOriginalRow(groupedTable.getSelectedRow());
        }
        else if (table != null)
        {
            row = table.getSelectedRow();
        }

        return row;
    }

    /**
     * This selects the found ID if possible, if not then it selects the row if
     * possible, if not then select the first row.
     * @param table the data table
     * @param groupedTable the grouped data table
     * @param id the id of the selected object in the selected row to try and select
     * @param row the row to select
     */
    public void selectIfPossible(QueryTable table, GroupedTable groupedTable, Long id, int row)
    {
        QueryTableModel tableModel = table.getQueryTableModel();

        if (groupedTable != null)
        {
            int numRows = groupedTable.getRowCount();

            GroupedTableModel groupedModel = groupedTable.getGroupedTableModel();

            // The id is looked up first so the same object stays selected even if its row position
            // moved.
            int originalRow = tableModel.getRow(id);
            int rowToSelect = -1;

            if (originalRow != -1)
            {
                rowToSelect = groupedModel.getGroupedRow(originalRow);
            }
            else if (row >=0 && row < numRows)
            {
                rowToSelect = groupedModel.getGroupedRow(row);
            }
            else if (numRows > 0)
            {
                rowToSelect = 0;
            }

            // The grouped row is bounds-checked because the mapped row may fall outside the
            // grouped table's current row count.
            if (rowToSelect != -1 && rowToSelect < numRows)
            {
                groupedTable.setRowSelectionInterval(rowToSelect,rowToSelect);
                GuiUtils.scrollToTableRow(groupedTable.getScroller(),groupedTable,rowToSelect);
            }
        }

        // The plain table is updated as well as the grouped one; table is used before this check,
        // so a null table fails earlier.
        if (table != null)
        {
            int numRows = table.getRowCount();

            int originalRow = tableModel.getRow(id);
            int rowToSelect = -1;

            if (originalRow != -1)
            {
                rowToSelect = originalRow;
            }
            else if (row >=0 && row < numRows)
            {
                rowToSelect = row;
            }
            else if (numRows > 0)
            {
                rowToSelect = 0;
            }

            if (rowToSelect != -1)
            {
                table.setRowSelectionInterval(rowToSelect,rowToSelect);
                GuiUtils.scrollToTableRow(table.getScroller(),table,rowToSelect);
            }
        }
    }


    /**
     * Performs the standard GUI setup on a JXDatePicker.
     *
     * @param datePicker The Date Picker to be setup
     * @return The Date Picker passed in
     */
    public JXDatePicker standardDatePickerSetup(JXDatePicker datePicker)
    {
        DateFormat[] formats = { new SimpleDateFormat("dd/MM/yyyy")};
        datePicker.setFormats(formats);

        return datePicker;
    }

    /**
     * Performs the standard GUI setup on a JTable.
     *
     * @param table The Table to be setup
     * @see AdminGuiUtils#standardTableSetup(JTable)
     */
    public void standardTableSetup(final JTable table)
    {
        // add Ctrl-C and paste abilities
        new ExcelJTableAdapter(table);
        // Only one contiguous range of rows can be selected at a time.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        //This should all be set up here by default!
        table.toString();
    }

    /**
     * Performs the standard GUI setup on a JTree.
     *
     * @param tree The Tree to be setup
     * @see AdminGuiUtils#standardTreeSetup(JTree)
     */
    public void standardTreeSetup(final JTree tree)
    {
        //This should all be set up here by default!
        tree.toString();
    }

    /**
     * Performs the standard GUI setup on a JSpinner.
     *
     * @param spinner The Spinner to be setup
     * @see AdminGuiUtils#standardSpinnerSetup(JSpinner)
     */
    public void standardSpinnerSetup(final JSpinner spinner)
    {
        final JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)spinner.getEditor();
        final JTextField textField = editor.getTextField();
        textField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // Selecting is deferred until after the focus event is handled, so the text
                // field's own focus handling does not undo the selection.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        textField.selectAll();
                    }
                });
            }
        });
    }

    /**
     * Performs the standard GUI setup on a JList.
     *
     * @param list The List to be setup
     * @see AdminGuiUtils#standardListSetup(JList)
     */
    public void standardListSetup(final JList list)
    {
        //This should all be set up here by default!
        list.toString();
    }


    /**
     * Refreshes the list using a collection of objects.
     * @param listToRefesh
     * @param newData
     */
    public void refreshListWithCollection(EventList listToRefesh, Collection newData)
    {
        refreshList(listToRefesh, new ArrayList(newData));
    }

    public void refreshList(EventList listToRefresh, List newListData)
    {
        // Drop everything not in the new data first, so the loop below only deals with objects
        // that are kept or replaced.
        listToRefresh.retainAll(newListData);
        /*
        newListData is the new list from the data fetch
        listToRefresh is the list we're to update*/
        Set removeList = new HashSet(listToRefresh); //make a copy to iterate over
        for (Iterator it = removeList.iterator(); it.hasNext();)
        {
            Object obj = it.next();
            //if the object is in the new data, replace the old instance with the new one
            //in place, in case the old version has a different value than the new version.
            int i = newListData.indexOf(obj);

            if (i != -1)
            {
                //the object to replace
                Object newObj = newListData.get(i);
                // Equal but distinct instances are swapped in place, so the list keeps its order
                // while holding the freshly fetched values.
                if (obj != newObj)
                {
                    Collections.replaceAll(
                              listToRefresh, obj,newObj);
                    //this way we maintain ordering as well!
                }
                //each object can only be replaced once, as there should only be
                //one instance of this object in the list
                it.remove();
            }
        }
        // removeList now contains the elements left to be removed from the first list.
        // remove, as it is much faster to remove a batch of items
        // than to remove them one at a time
        listToRefresh.removeAll(removeList);

        //only add the elements that are not already in the list
        Collection newElements = CollectionUtils.subtract(newListData, listToRefresh);
        listToRefresh.addAll(newElements);
    }

    /**
     * Clears the EventList and adds the new objects from the List<T>, within a write lock (before clear too)
     */
    public static <T> void updateList(EventList<T> toUpdate, List<T> toReadFrom)
    {
        // The lock is held across both clear and addAll so readers never see the list empty
        // between them; it is not released if either call throws.
        toUpdate.getReadWriteLock().writeLock().lock();
        toUpdate.clear();
        toUpdate.addAll(toReadFrom);
        toUpdate.getReadWriteLock().writeLock().unlock();
    }
}
