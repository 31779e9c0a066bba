/*
 * Extends the inventory group search with a side list of the sizes used by the selected group's
 * items, each drawn as a check box so a subset can be chosen. When the group selection changes,
 * updateSizeList gathers the sizes of the group's items, caches that list per group, sorts it and
 * fills the list model. getSelectedSizes then reads which boxes are ticked. One check-box panel
 * exists per size and is shared by every group's list, so a size's ticked state carries over from
 * group to group.
 */
package norvavex.adminkit.searchpanels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryProfile;

/**
 * An InventoryGroup search panel that also lists the sizes used by the items
 * of the selected group, each with a check box, so that a set of sizes can be
 * picked.
 * 
 */
public class InventoryGroupSizesSearchPanel extends InventoryGroupSearchPanel
		implements ListSelectionListener
{
	private JList										sizesList;
	private DefaultListModel				model;
	private InventoryGroup					lastGroup;
	/**
	 * Maps each group to its list of size panels; the list is built the first time a group is
	 * shown and reused afterwards without rereading the group's items.
	 */
	private Map											groupSizesMap	= new HashMap();
	/**
	 * Holds one panel per size from InventoryItemSize.getAllSizes(), built once in the
	 * constructor; a size not found here is left out of every group's list.
	 */
	private Map											sizePanelsMap	= new HashMap();

	public InventoryGroupSizesSearchPanel(final InventoryProfile theProfile) {
		super(theProfile);
		// updateSizeList is linked to the gotSelection signal by its method name, so renaming that
		// method breaks the link.
		gotSelection.connect(this, "updateSizeList");
		model = new DefaultListModel();
		sizesList = new JList(new Object[0]);
		sizesList.setPreferredSize(new Dimension(100, 200));
		sizesList.setModel(model);
		sizesList.setCellRenderer(new SizeSelectionRenderer());
		sizesList.addListSelectionListener(this);
		this.add(sizesList , BorderLayout.EAST);
		this.setMinimumSize(new Dimension(200,200));
		for (Iterator it = InventoryItemSize.getAllSizes().iterator(); it
				.hasNext();)
		{
			final InventoryItemSize size = (InventoryItemSize) it.next();
			sizePanelsMap.put(size, new SizeSelectionPanel(size));
		}
	}

	@Override
	public void refresh()
	{
		super.refresh();
		// model is still null while the superclass constructor runs, so any refresh before this
		// constructor assigns it skips the size update.
		if (model != null)
		{
			updateSizeList();
		}
	}

	/**
	 * Returns the selected sizes. 
	 * @return a list of InventoryItemSizes selected
	 */
	public List getSelectedSizes()
	{
		List sizes = new ArrayList();
		Object[] sizePanels = model.toArray();
		// The model holds only the panels of the group now shown, so with no group selected this
		// returns an empty list.
		for (int i = 0; i < sizePanels.length; i++)
		{
			SizeSelectionPanel panel = (SizeSelectionPanel) sizePanels[i];
			if (panel.isSelected())
				sizes.add(panel.getItemSize());
		}
		return sizes;
	}

	void updateSizeList()
	{
		final InventoryGroup group = getSelectedObject();
		if (group == null)
		{
			model.clear();
		}
		else if (!group.equals(lastGroup))
		{
			model.clear();
			List sizePanels = new ArrayList();
			if (groupSizesMap.containsKey(group))
			{
				sizePanels = (List) groupSizesMap.get(group);
			}
			else
			{
				Set sizes = new HashSet();
				for (Iterator it = group.getRecursiveItems().iterator(); it
						.hasNext();)
				{
					InventoryItem item = (InventoryItem) it.next();
					sizes.addAll(item.getSizes());
				}
				for (Iterator it = sizes.iterator(); it.hasNext();)
				{
					Object size = it.next();
					if (sizePanelsMap.containsKey(size))
					{
						sizePanels.add(sizePanelsMap.get(size));
					}
				}
				groupSizesMap.put(group, sizePanels);
			}
			// Sorts the cached list in place. Sizes without a sequence come first, ordered by
			// short name, and the rest follow by sequence; for example L (no sequence), M (no
			// sequence) and S (sequence 1) give L, M, S.
			Collections.sort(sizePanels, new Comparator()
			{
				public int compare(Object obj1, Object obj2)
				{
					SizeSelectionPanel p1 = (SizeSelectionPanel) obj1;
					SizeSelectionPanel p2 = (SizeSelectionPanel) obj2;
					if (p1.size.getSequence() == null
							&& p2.size.getSequence() == null)
						return p1.size.getShortName().compareTo(
								p2.size.getShortName());
					if (p1.size.getSequence() == null)
						return -1;
					if (p2.size.getSequence() == null)
						return 1;
					return p1.size.getSequence().compareTo(p2.size.getSequence());
				}
			});
			for (Iterator sizeit = sizePanels.iterator(); sizeit.hasNext();)
			{
				model.addElement(sizeit.next());
			}
		}
		lastGroup = group;
		revalidate();
	}

	private static class SizeSelectionRenderer implements ListCellRenderer
	{
		/*
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int,
		 *      boolean, boolean)
		 */
		public Component getListCellRendererComponent(final JList list, Object value,
				final int index, final boolean isSelected,
				final boolean cellHasFocus)
		{
			// The panel itself is the cell component, so each row shows its check box; the
			// selection highlight is not drawn.
			return (SizeSelectionPanel) value;
		}
	}

	private static class SizeSelectionPanel extends JPanel
	{
		JCheckBox							checkBox;
		InventoryItemSize	size;

		public SizeSelectionPanel(final Object value) {
			size = (InventoryItemSize) value;
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// Every size starts ticked, so getSelectedSizes returns all listed sizes until the
			// user clears some.
			checkBox = new JCheckBox(value.toString(), true);
			add(checkBox);
		}

		/**
		 * @return Returns the value.
		 */
		public InventoryItemSize getValue()
		{
			return size;
		}

		public boolean isSelected()
		{
			return checkBox.isSelected();
		}

		public void toggleSelected()
		{
			if (checkBox.isSelected())
				checkBox.setSelected(false);
			else checkBox.setSelected(true);
		}

		public InventoryItemSize getItemSize()
		{
			return size;
		}
	}

	/*
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		JList theList = (JList) e.getSource();
		SizeSelectionPanel panel = (SizeSelectionPanel) theList.getSelectedValue();
		// Acts only on the final event of a selection change and then flips the box of the newly
		// selected row, so clicking a row toggles its size.
		if (panel != null)
		if (!e.getValueIsAdjusting())
		{
			panel.toggleSelected();
		}
	}
}
