package norvavex.screens.setup.menu.menuitemsetup;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryOptionGroupLink;
import ordermate.database.inventory.ItemSummary;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Edits the option group links of an ItemSummary on a working copy; the item itself only changes
 * on saveObject. It listens to its own link list to keep the remove-all button in step.
 */
public class OptionGroupLinkEditor extends AbstractObjectEditor<ItemSummary> implements ListEventListener<InventoryOptionGroupLink> {

  /** The list of option group links. */
  private EventList<InventoryOptionGroupLink> optionGroupLinks = GlazedLists.eventList(new ArrayList<InventoryOptionGroupLink>());
  /** All option groups that may be linked. */
  private EventList<InventoryOptionGroup> allOptionGroups;
  private PersistentObjectTable<InventoryOptionGroupLink> table;
  private JButton removeGroupBtn;
  private JButton removeAllBtn;

  /**
   * possibleElements is kept as given, not copied, so later changes to it show up in the add
   * dialog.
   */
  public OptionGroupLinkEditor(EventList<InventoryOptionGroup> possibleElements) {

    allOptionGroups = possibleElements;
    // Components must exist before the listener is added, since listChanged reads removeAllBtn.
    setupComponents();

    optionGroupLinks.addListEventListener(this);
  }

  public void setupComponents() {

    setLayout(new BorderLayout());

    JButton addGroupBtn = new JButton(new AddOptionGroup());
    RemoveOptionAction removeOptionAction = new RemoveOptionAction();
    removeGroupBtn = new JButton(removeOptionAction);
    removeAllBtn = new JButton(new RemoveAllOptionsAction());

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

    buttonPanel.add(addGroupBtn);
    buttonPanel.add(removeGroupBtn);
    buttonPanel.add(removeAllBtn);

    add(buttonPanel, BorderLayout.EAST);

    // Disable remove all, if there aren't any groups in the list.
    removeAllBtn.setEnabled(!optionGroupLinks.isEmpty());

    table = new PersistentObjectTable<InventoryOptionGroupLink>(optionGroupLinks, new ColumnTableFormat(new AbstractColumnFormat[]{
            new PropertyColumnFormat(InventoryOptionGroupLink.Properties.OPTION_GROUP),
            new EditablePropertyColumnFormat(InventoryOptionGroupLink.Properties.SEQUENCE).setCustomEditor(new SequenceEditor()),
            new EditablePropertyColumnFormat(InventoryOptionGroupLink.Properties.MIN_QTY).setCustomEditor(new SequenceEditor()),
            new EditablePropertyColumnFormat(InventoryOptionGroupLink.Properties.MAX_QTY).setCustomEditor(new SequenceEditor()),
            new EditablePropertyColumnFormat(InventoryOptionGroupLink.Properties.REDUCED_ZONE).setCustomEditor(new SequenceEditor())
    }));
    add(table, BorderLayout.CENTER);

    //Allow an editor to enable/disable the button based on the table's current selection
    table.addSelectionDependentAction(removeOptionAction);

  }

  /**
   * Returns a fresh list of groups that are neither linked through the item's unit nor already in
   * this editor's links.
   */
  private EventList<InventoryOptionGroup> getAvaliableOptionGroups() {

    EventList<InventoryOptionGroup> groupsAval = GlazedLists.eventList(allOptionGroups);

    //If there is a unit selected, ensure to remove groups included in the unit
    if (getObject() != null && getObject().getInventoryItemUnitObject() != null) {

      for (InventoryOptionGroupLink link : getObject().getInventoryItemUnitObject().getOptionGroupLinks()) {
        // Removing a group that is not present leaves the list unchanged.
        groupsAval.remove(link.getOptionGroup());
      }

    }

    // Remove groups that have already been added
    groupsAval.removeAll(getGroupsFromLinks(optionGroupLinks));

    return groupsAval;
  }

  /**
   * Just given a list of <code>InventoryOptionGroupLink</code>'s this method will
   * return a List of their contained groups.
   *
   * @param optionsLinksList The list of links to get groups from.
   * @return A list of <code>InventoryOptionGroup</code> objects, may be empty but never NULL.
   */
  private List<InventoryOptionGroup> getGroupsFromLinks(List<InventoryOptionGroupLink> optionsLinksList) {

    List<InventoryOptionGroup> groupList = new ArrayList<InventoryOptionGroup>();

    for (InventoryOptionGroupLink link : optionGroupLinks) {

      groupList.add(link.getOptionGroup());
    }

    return groupList;
  }

  @Override
  public void saveObject() {

    // The item's unit keeps a copy of the working list; later edits in this editor do not reach
    // the saved item.
    getObject().setOptionGroupLinks(optionGroupLinks);
    super.saveObject();    
  }

  @Override
  public void setObject(ItemSummary toEdit) {

    super.setObject(toEdit);

    // Clear then refill keeps the same EventList instance, so the table and listener stay attached
    // to it.
    optionGroupLinks.clear();
    optionGroupLinks.addAll(toEdit.getOptionGroupLinks());
  }

  /** Add a new <code>InventoryOptionGroup</code> to the list. */
  private void addNew() {

    // Copy of all groups so the pool can shrink without touching the shared list.
    List<InventoryOptionGroup> groupPool = new ArrayList<InventoryOptionGroup>(allOptionGroups);
    int highest = 0;
    for (InventoryOptionGroupLink link : optionGroupLinks) {
      groupPool.remove(link.getOptionGroup());
      // New links go one past the highest sequence; with sequences 1, 4 and 2 the new link gets 5,
      // and with no links it gets 1.
      highest = Math.max(highest, link.getSequence());
    }
    // Stops before showing an empty choice dialog.
    if (groupPool.isEmpty()) {
      Dialogs.showInfoDialog("No Other Option Groups", "There are no other Option Groups left to add.");
      return;
    }
    InventoryOptionGroup group = (InventoryOptionGroup) Dialogs.showOptionDialog("Option Group", "Please select an option group", groupPool);
    // A null result means the dialog was closed without a pick, so nothing is added.
    if (group != null) {
      InventoryOptionGroupLink link = new InventoryOptionGroupLink(getObject().getInventoryItemUnitObject(), group);
      link.setSequence(highest + 1);
      GlazedListUtils.add(optionGroupLinks, link);
    }
  }

  /** Remove an option group. */
  private void removeOption() {

    // Each selected link is deleted one at a time from the working list.
    for (InventoryOptionGroupLink link : table.getAllSelectedObjects()) {
      GlazedListUtils.delete(optionGroupLinks, link);
    }
  }

  /**
   * Fires for every change, including the clear and refill in setObject, so the button tracks the
   * list size.
   */
  @Override
  public void listChanged(ListEvent<InventoryOptionGroupLink> listChanges) {

    //Only allow the user to remove all if there is at least one.
    removeAllBtn.setEnabled(!listChanges.getSourceList().isEmpty());

  }

//************************************************* Action Classes ******************************************************

  /** Addnew action. */
  private class AddOptionGroup extends BasicAction {

    /** Create a new instance. */
    public AddOptionGroup() {

      super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add An Option Group");
    }

    public void actionPerformed(ActionEvent e) {

      addNew();
    }

  }

  /** Remove action. */
  private class RemoveOptionAction extends BasicAction {

    /** Create a new action. */
    public RemoveOptionAction () {

      super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");

    }
    public void actionPerformed(ActionEvent e) {

      removeOption();
    }

  }

  /** Action to remove all option group links from the list. */
  private class RemoveAllOptionsAction extends BasicAction {

    /** Create a new instance */
    public RemoveAllOptionsAction () {
      super("", IconLoader.get("/ordermate/images/deleteall_icon22.png"), "Remove All");
    }

    public void actionPerformed(ActionEvent e) {
      removeAllOptions();
    }
  }

  /** Remove all the option group links from the list. */
  private void removeAllOptions() {

    GlazedListUtils.clearAll(optionGroupLinks);
  }

}
