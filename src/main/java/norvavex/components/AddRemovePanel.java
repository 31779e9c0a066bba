package norvavex.components;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.GraphPaperLayout;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventListModel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Panel with a pool list and an added list, with buttons to move items between them.
 *
 * @param <T>
 */
public class AddRemovePanel<T> extends JPanel implements ActionListener {
	
	/**
	 * The policy for whether duplicates can be added.
	 */
	public enum DuplicatePolicy { Allow, Deny, MoveToStart, MoveToEnd };
	
	/**
	 * occurs when an item has been added/removed. arguments are objectChanged,added
	 */
	public Signal<Object,Boolean,?,?,?> changed = Signals.createSignal(Object.class, "whatChanged",Boolean.class, "addedOrRemoved");
	
	protected JList poolList; 
	protected JList addedList; 
	protected JButton addButton; 
	protected JButton removeButton;
	
	private SortedList<T> pool;
	/**
	 * Sorted view over baseAdded; with no comparator set, insertion positions are kept.
	 */
	protected SortedList<T> added;
	private EventList<T> baseAdded;
	
	/**
	 * Deny silently skips an item already added, yet still emits the changed signal for it.
	 */
	private DuplicatePolicy duplicatePolicy = DuplicatePolicy.Deny;
	
	/**
	 * Constructs a new AddRemove list panel with the default layout.
	 */
	public AddRemovePanel(){
		super ( new GraphPaperLayout(22,20) ) ;
		setupComponents(); // sets up components of the panel
		addComponents(); // adds them to the panel
	}
	/**
	 * Constructs a new AddRemove list panel with the given layout.
	 */
	@SuppressWarnings("unchecked")
	public AddRemovePanel (final int height, final int width){
		// This constructor does not add the components, so the caller must place them.
		super(new GraphPaperLayout(new Dimension(width, height),0,2));
		setupComponents();
	}
	
	/**
	 * Sets the policy for when a duplicate item is added to the 'added' pool.
	 * @param newPolicy the new policy to use, should not be null.
	 */
	public void setDuplicatePolicy(final DuplicatePolicy newPolicy){
		this.duplicatePolicy=newPolicy;
	}
	
	/** Sets up components without adding them **/
	private void setupComponents(){	
		this.pool = new SortedList<T>(new BasicEventList<T>());
		// baseAdded is kept so getRawIndex can report positions in the unsorted list.
		this.added = new SortedList<T>(this.baseAdded = new BasicEventList<T>());
		this.poolList = new JList(new EventListModel<T>(pool));
		this.poolList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.addedList = new JList(new EventListModel<T>(added));
		this.addedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.addButton = new JButton(">");
		this.removeButton = new JButton("<");
		this.addButton.addActionListener(this);
		this.removeButton.addActionListener(this);
	}
	
	/** adds components to the panel **/
	private void addComponents(){
		this.add(new JScrollPane(this.poolList), new Rectangle(0,0,9,22));
		this.add(this.addButton, new Rectangle(10,1,2,2));
		this.add(this.removeButton, new Rectangle(10,4,2,2));
		this.add(new JScrollPane(this.addedList), new Rectangle(13,0,9,22));
	}
	
	/**
	 * adds selected values to the added list.
	 */
	private void add(Object[] toAdd){
		if (toAdd!=null){
			this.added.getReadWriteLock().writeLock().lock();
			for (Object nextAdd:toAdd){
				// Allow inserts at the front, while a new item under the other policies goes at
				// the end.
				if (DuplicatePolicy.Allow.equals(this.duplicatePolicy)){
					this.added.add(0,(T) nextAdd);
				}else if (this.added.contains(nextAdd)){
					if (DuplicatePolicy.MoveToStart.equals(this.duplicatePolicy)){
						this.added.remove(nextAdd);
						this.added.add(0,(T) nextAdd);
					} else if (DuplicatePolicy.MoveToEnd.equals(this.duplicatePolicy)){
						this.added.remove(nextAdd);
						this.added.add((T) nextAdd);
					}
				}else{
					this.added.add((T) nextAdd);
				}
				// Emitted for every selected item, including ones skipped or moved as duplicates.
				this.changed.emit(nextAdd, true);
			}
			this.added.getReadWriteLock().writeLock().unlock();
		}
		// Repaint runs even when toAdd is null.
		this.addedList.repaint();
		this.poolList.repaint();
		
	} // add
	
	/**
	 * remove the given items from the added list.
	 */
	protected void remove(Object[] toRemove){
		
		if (toRemove!=null){
			this.added.getReadWriteLock().writeLock().lock();
			for (Object nextRemove : toRemove){
				// Removes the first equal entry only; items not in the list still emit a removed
				// signal.
				this.added.remove(nextRemove);
				this.changed.emit(nextRemove, false);
			}
			this.added.getReadWriteLock().writeLock().unlock();
			this.addedList.repaint();
			this.poolList.repaint();
		}
		
	} // remove
	
	/**
	 * Returns -1 when the item is not in the added list.
	 */
	public int getRawIndex(T addedItem){
		return this.baseAdded.indexOf(addedItem);
	}

	/**
	 * The buttons will use this to perform actions.
	 * @param e the action event causing this call.
	 */
	@SuppressWarnings("unchecked")
	public void actionPerformed (final ActionEvent e){
		// Selected values from the pool are copied across; the pool itself is never changed.
		if (e.getSource() == this.addButton){ add(this.poolList.getSelectedValues()); }
		else if (e.getSource() == this.removeButton){ remove(this.addedList.getSelectedValues());	}
	}

	/**
	 * sets the list of things in the pool of things.
	 * @param pool the new pool list.
	 */
	@SuppressWarnings("unchecked")
	public void setPoolList(List<? extends T> pool){
		GlazedListUtils.setAsList(this.pool, (List)pool);
	}
	/**
	 * sets the list of things which have been added.
	 * @param currentList the new current list.
	 */
	@SuppressWarnings("unchecked")
	public void setAddedList(List<T> currentList){
		GlazedListUtils.setAsList(this.added, currentList);
	}


	/**
	 * a copy of the bulk of things in the pool of things.
	 * @return a copy of the bulk of things in the pool of things.
	 */
	@SuppressWarnings("unchecked")
	public List<T> getPoolList(){
		this.pool.getReadWriteLock().readLock().lock();
		// Copied under the read lock so callers get a snapshot independent of later list changes.
		List<T> result = (List<T>) new ArrayList<T>(pool);
		this.pool.getReadWriteLock().readLock().unlock();
		return result;
	}

	/**
	 * a copy of the list of things which have been added.
	 * @return a copy of the list of things which have been added.
	 */
	@SuppressWarnings("unchecked")
	public List<T> getAddedList(){
		this.added.getReadWriteLock().readLock().lock();
		List<T> result = (List<T>) new ArrayList<T>(added);
		this.added.getReadWriteLock().readLock().unlock();
		return result;
	}

	/**
	 * set the renderer to be used for the list of items which can be added.
	 * @param renderer the new ListCellRenderer to use.
	 */
	public void setPoolRenderer(final ListCellRenderer renderer) {
		this.poolList.setCellRenderer(renderer);
	}
	/**
	 * set the renderer to be used for the list of items which have been added.
	 * @param renderer the new ListCellRenderer to use.
	 */
	public void setAddedRenderer(final ListCellRenderer renderer) {
		this.addedList.setCellRenderer(renderer);
	}

	/**
	 * sets the comparator to sort the pool list with.
	 * @param comparator the new Comparator to use to sort the pool with.
	 */
	public void setPoolComparator(final Comparator<T> comparator){
		this.pool.setComparator(comparator);
	}
	/**
	 * sets the comparator to sort the added list with.
	 * @param comparator the new Comparator to use to sort the added list with.
	 */
	public void setAddedComparator(final Comparator<T> comparator){
		// With a comparator set, the front or end positions chosen by the duplicate policy give
		// way to sorted order.
		this.added.setComparator(comparator);
	}
}
