/*
 * Copies selected inventory groups into a target profile as a task, also pulling in other groups
 * whose items are used by combos in the groups being copied. setup must run before performTask: it
 * stores the selected source groups, the target profile, an optional parent group and the GUI
 * handler, and it starts a new list of copied sources. For each selected group, getGroupsToCopy
 * walks combo dependencies recursively into a queue and asks the user through the GUI handler
 * about sections that were not selected. performTask then copies each queued group once, attaches
 * it under the parent if there is one, and saves it.
 */
package norvavex.screens.setup.menu.sectionimport;

import au.com.ordermate.gui.GuiHandler;
import au.com.ordermate.guicore.task.DefaultTask;
import au.com.ordermate.util.image.IconLoader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.misc.SystemCurrentInfo;

public class ImportTask extends DefaultTask
{
	private List<InventoryGroup> sourceGroupsToImport;
	private List<InventoryGroup> sourceGroupsCopied;
	private InventoryProfile targetP;
	private InventoryGroup targetParentGroup;
	private GuiHandler gui;
	
	public ImportTask()
	{
		super("Start Import", 0, IconLoader.get("/ordermate/images/right_arrow.png"));
		setRunOnce(false);
	}
	
	public void setup(List<InventoryGroup> sourceGroups, InventoryGroup targetParent, InventoryProfile targetProfile, GuiHandler guiHandler)
	{
		this.sourceGroupsToImport = sourceGroups;
		this.targetP = targetProfile;
		// A fresh list on every setup means the duplicate check in performTask covers only the
		// current import run.
		sourceGroupsCopied = new ArrayList<InventoryGroup>();
		this.targetParentGroup = targetParent;
		this.gui = guiHandler;
	}
	
	/**
	 * The HashSet collapses many items from one section into a single entry, so a combo using
	 * three items from one section yields one group.
	 */
	private Set<InventoryGroup> getRequiredComboItemSections(InventoryCombo combo)
	{
		Set<InventoryGroup> sections = new HashSet<InventoryGroup>();
		for(InventoryComboGroup grp: combo.getGroups())
		{
			for(InventoryItem item: grp.getItems())
			{
				sections.add(item.getMenuGroup());
			}
		}
		return sections;
	}
	
	/**
	 * The queue holds the group itself first, then every dependency accepted during the walk, in
	 * the order found.
	 */
	private ArrayDeque<InventoryGroup> getGroupsToCopy(InventoryGroup groupToCopy)
	{
		ArrayDeque<InventoryGroup> allGroupsToCopy = new ArrayDeque<InventoryGroup>();
		allGroupsToCopy.add(groupToCopy);
		getGroupsToCopy(groupToCopy, allGroupsToCopy);
		return allGroupsToCopy; 
	}
	
	private void getGroupsToCopy(InventoryGroup groupToCopy, ArrayDeque<InventoryGroup> allGroupsToCopy)
	{
		Set<InventoryGroup> sourceGroupsRequired = new HashSet<InventoryGroup>();
		for(InventoryCombo combo: groupToCopy.getCombos())
		{
			sourceGroupsRequired.addAll(getRequiredComboItemSections(combo));
		}
		// Fetched once per call, so every requirement checked below is compared against the same
		// snapshot of active target group names.
		List<String> targetGroups = InventoryProfile.getActiveGroupNames(targetP);
		Iterator<InventoryGroup> it = sourceGroupsRequired.iterator();
		// Requirements whose label already exists in the target, or that are already queued, are
		// dropped; ones that were also selected are queued and walked without asking. The
		// leftovers are sections that were neither selected nor present in the target.
		while(it.hasNext())
		{
			InventoryGroup group = it.next();
			if(targetGroups.contains(group.getLabel()))
				it.remove();
			else if(allGroupsToCopy.contains(group))
				it.remove();
			else if(sourceGroupsToImport.contains(group))
			{
				it.remove();
				allGroupsToCopy.add(group);
				getGroupsToCopy(group, allGroupsToCopy);
			}
		}
		
		// Example: a combo in section Mains uses items from Drinks, Drinks was not selected and
		// the target has no Drinks, so the user is asked whether to add Drinks. On Yes, each
		// listed group is queued and its own combos are walked in turn.
		if(sourceGroupsRequired.isEmpty() == false)
		{
			String message = groupToCopy.getLabel() + " contains combos which use items from the following sections:\n"; 
			for(InventoryGroup group: sourceGroupsRequired)
			{
				message += group.getLabel() + "\n";
			}
			message += "Would you like to import these sections?";
			boolean yes = gui.displayForcedChoiceDialog("Import Menu Sections needed by combos?", message, "Yes", "No");
			if(yes)
			{
				for(InventoryGroup group: sourceGroupsRequired)
				{
					allGroupsToCopy.add(group);
					getGroupsToCopy(group, allGroupsToCopy);
				}
			}			
		}
	}

	public void performTask()
	{
		for(InventoryGroup group: sourceGroupsToImport)
		{
			for(InventoryGroup groupToCopy: getGroupsToCopy(group))
			{
				// sourceGroupsCopied lasts across the outer loop, so a group reached from two
				// selected groups, or queued twice, is copied only once.
				if(sourceGroupsCopied.contains(groupToCopy) == false)
				{
					InventoryGroup copy = new InventoryGroup(groupToCopy, targetP);
					// A null parent leaves the copies without an added parent.
					if(targetParentGroup != null)
						targetParentGroup.addSubGroup(copy);
					copy.save();
					sourceGroupsCopied.add(groupToCopy);
				}
			}
		}
		// The parent is saved once, after all its new subgroups have been added.
		if(targetParentGroup != null)
			targetParentGroup.save();
		SystemCurrentInfo.setMenuUpdate("Section Import Completed");
	}
}
