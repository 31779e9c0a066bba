/*
 * A Swing list and combo box model built from a JDBC result set, holding each row's display value
 * and, when an ID column is named, its long ID. setData rebuilds every list and map and then tells
 * views about the removed and added ranges. The two maps give constant-time lookups from an ID or
 * a display value to a row index. Selection is one index, and every selection setter goes through
 * setSelectedIndex, which fires a contents-changed event for that index.
 */
package norvavex.adminkit.list;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ResultSetListModel extends AbstractListModel implements ComboBoxModel
{
	@SuppressWarnings("rawtypes")
	private EventListenerList listDataListeners;
	private List<Long> ids;
	private List<Object> data;
	/**
	 * The map is built only when storesIDs is true and is left empty otherwise.
	 */
	private Map<Long, Integer> idsToIndices;
	/**
	 * The map is keyed by display value, so when two rows share a value the later row's index is
	 * kept.
	 */
	private Map<Object, Integer> objectsToIndices;
	private String idField;
	private String displayField;
	private int listSize = 0;
	/**
	 * A value of -1 means that nothing is selected.
	 */
	private int selectedIndex = -1;

	public ResultSetListModel(String idField, String displayField)
	{
		this.idField = idField;
		this.displayField = displayField;
		listDataListeners = listenerList;
	}

	public boolean storesIDs()
	{
		return idField != null;
	}

	public void setData(ResultSet rs) throws SQLException
	{
		// The collections are recreated rather than cleared, so a reader holding the old lists is
		// not affected by the refill.
		data = new Vector<Object>();
		ids = new Vector<Long>();
		idsToIndices = new Hashtable<Long, Integer>();
		objectsToIndices = new Hashtable<Object, Integer>();
		// The size is emptied with the data before the views are told; an empty old or new list
		// fires nothing, since a range of 0 to -1 breaks the views.
		int oldSize = listSize;
		listSize = 0;
		if (oldSize > 0)
		{
			fireIntervalRemoved(this, 0, oldSize - 1);
		}
		while (rs.next())
		{
			if (storesIDs())
			{
				// This read is fine for a numeric column. A SQL NULL gives 0 by the JDBC rules.
				long id = rs.getLong(idField);
				Long idWrapper = (Long) id;
				ids.add(idWrapper);
				idsToIndices.put(idWrapper, listSize);
			}
			Object o = rs.getObject(displayField);
			objectsToIndices.put(o, listSize);
			data.add(o);
			listSize++;
			// Once at least one row has been read, the selection moves to the first row. An empty
			// result set leaves selectedIndex unchanged.
			selectedIndex = 0;
		}
		if (listSize > 0)
		{
			fireIntervalAdded(this, 0, listSize - 1);
		}
	}

	public int getIndexForID(long id)
	{
		Integer index = idsToIndices.get(id);
		// The method returns -1 when the ID is not in the current data or when IDs are not stored.
		return index != null ? (int) index : -1;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int i)
	{
		selectedIndex = i;
		fireListDataContentsChanged(i);
	}

	public long getSelectedID()
	{
		return getIDForIndex(selectedIndex);
	}

	public boolean containsID(long id)
	{
		return idsToIndices.containsKey(id);
	}

	public void setSelectedID(long id)
	{
		Integer i = idsToIndices.get(id);
		if (i != null)
		{
			// If the ID is unknown, nothing happens and no event is fired.
			setSelectedIndex((int) i);
		}
	}

	public long getIDForIndex(int index)
	{
		// The method returns 0 for an out-of-range index, including -1 (no selection), and for
		// every index when IDs are not stored.
		if (index >= 0 && index < ids.size())
		{
			return ids.get(index);
		}
		return 0;
	}

	@Override
	public int getSize()
	{
		return listSize;
	}

	@Override
	public Object getElementAt(int index)
	{
		return data.get(index);
	}

	@Override
	public Object getSelectedItem()
	{
		return selectedIndex >= 0 && selectedIndex < data.size() ? data.get(selectedIndex) : null;
	}

	@Override
	public void setSelectedItem(Object anItem)
	{
		Integer index = null;
		if (anItem != null)
		{
			// The lookup uses the display object's equals and hashCode, so only an equal value
			// found in the current rows can match.
			index = objectsToIndices.get(anItem);
		}
		// A null or unknown item selects index 0. For example, setSelectedItem(null) selects the
		// first row and fires a change for index 0.
		setSelectedIndex(index != null ? index : 0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void addListDataListener(ListDataListener ldl)
	{
		listDataListeners.add(ListDataListener.class, ldl);
	}

	@Override
	public void removeListDataListener(ListDataListener ldl)
	{
		listDataListeners.remove(ListDataListener.class, ldl);
	}

	@SuppressWarnings("rawtypes")
	protected void fireListDataContentsChanged(int indexAt)
	{
		Object[] listeners = listDataListeners.getListeners(ListDataListener.class);
		for(int i=0; i<listeners.length;i++)
		{
			ListDataListener ldl = (ListDataListener) listeners[i];
			// Type 0 is ListDataEvent.CONTENTS_CHANGED, and the range covers only the one changed
			// index.
			ListDataEvent e = new ListDataEvent(this, 0, indexAt, indexAt);
			ldl.contentsChanged(e);
		}		
	}
}
