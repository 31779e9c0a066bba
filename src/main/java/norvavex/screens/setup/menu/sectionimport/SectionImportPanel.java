/*
 * Swing panel for choosing groups to copy between profiles. It has a header, a row with the source
 * profile combo, the import button and the target profile combo, and a split pane with source
 * groups on the left and target groups on the right. The panel owns the two event lists behind the
 * tables, and SectionImportState fills them and reads selections through the getters. Both combos
 * run the shared refresh action when their selection changes, and refresh repopulates them with
 * that action detached.
 */
package norvavex.screens.setup.menu.sectionimport;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import norvavex.components.table.PersistentObjectTable;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.gui.UIFSplitPane;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXTitledSeparator;

public class SectionImportPanel extends JPanel
{
	private PersistentObjectTable sourceTable;
	private PersistentObjectTable targetTable;
	private EventList sourceGroupList;
	private EventList targetGroupList;
	private JComboBox sourceCombo;
	private JComboBox targetCombo;
	private UIFSplitPane splitPane;
	private Action refresh;

	public SectionImportPanel(Action importAction, Action refreshAction)
	{
		super(new BorderLayout());
		this.refresh = refreshAction;
		addComponentListener(new Resizer());
		
		JXHeader instructionsHeading = new JXHeader("", "Use this screen to import Menu Sections between Profiles.\n" +
				"Select the source Profile and the Sections you would like to copy, then select the target Profile to import the sections into." +
				" Optionally choose a target Section to become the parent of the copied Sections.", 
				IconLoader.get("/norvavex/images/xferProfileToProfile.png"));
		JButton importButton = new JButton();
		importButton.setHorizontalTextPosition(SwingConstants.CENTER);
		importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		importButton.setAction(importAction);
		
		sourceGroupList = new BasicEventList<InventoryGroup>();
		targetGroupList = new BasicEventList<InventoryGroup>();

		sourceCombo = new JComboBox();
		// The maximum size is set to the empty combo's preferred size, so BoxLayout does not
		// stretch it across the row.
		sourceCombo.setMaximumSize(sourceCombo.getPreferredSize());
		sourceCombo.setAction(refreshAction);
		ComponentUtils.setupComboBox(sourceCombo);
		
		targetCombo = new JComboBox();
		targetCombo.setMaximumSize(targetCombo.getPreferredSize());
		targetCombo.setAction(refreshAction);
		ComponentUtils.setupComboBox(targetCombo);

		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.X_AXIS));
		controls.add(Box.createHorizontalStrut(20));
		controls.add(new JLabel("Source Profile: "));
		controls.add(sourceCombo);
		controls.add(Box.createHorizontalGlue());
		controls.add(importButton);
		controls.add(Box.createHorizontalGlue());
		controls.add(new JLabel("Target Profile: "));
		controls.add(targetCombo);
		controls.add(Box.createHorizontalStrut(20));
		
		Box box = new Box(BoxLayout.Y_AXIS);
		box.add(instructionsHeading);
		box.add(new JSeparator());
		box.add(controls);
		add(box, BorderLayout.NORTH);
		
		// The same three columns are used for both tables.
		PropertiedObject.Property[] propsToShow = new PropertiedObject.Property[]{
				InventoryGroup.Properties.LABEL,
				InventoryGroup.Properties.PARENT_GROUP, 
				InventoryGroup.Properties.BACKGROUND_COLOR, 
		};
		
		sourceTable = new PersistentObjectTable<InventoryGroup>(sourceGroupList, propsToShow);
		// A single contiguous selection is needed because getSelectedSourceGroups reads every row
		// between the lowest and highest selected index.
		sourceTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		sourceTable.add(new JXTitledSeparator("Source Profile Sections"), BorderLayout.NORTH);
		sourceTable.setBorder(Borders.DLU2_BORDER);

		// The target table keeps its default selection mode; only its selected object is read, as
		// the parent for the copies.
		targetTable = new PersistentObjectTable<InventoryGroup>(targetGroupList, propsToShow);
		targetTable.add(new JXTitledSeparator("Target Profile Sections"), BorderLayout.NORTH);
		targetTable.setBorder(Borders.DLU2_BORDER);

		splitPane = new UIFSplitPane();
		splitPane.setLeftComponent(sourceTable);
		splitPane.setRightComponent(targetTable);
		add(splitPane, BorderLayout.CENTER);
	}

	public void refresh()
	{
		// JComboBox fires action events when items are removed, added or selected, so the refresh
		// action is detached to stop repopulation from triggering many refreshes. It is attached
		// again at the end.
		sourceCombo.setAction(null);
		targetCombo.setAction(null);
		sourceCombo.removeAllItems();
		targetCombo.removeAllItems();
		List profiles = InventoryProfile.getAllProfiles();
		for (Object profile : profiles)
		{
			sourceCombo.addItem(profile);
			targetCombo.addItem(profile);
		}
		// The source defaults to the first profile and the target to the last. For profiles A, B
		// and C that gives A to C; with a single profile both sides match, and ImportAction
		// rejects that case. With no profiles, both combos stay empty.
		if(profiles.size() > 0)
		{
			sourceCombo.setSelectedIndex(0);
			targetCombo.setSelectedIndex(profiles.size() - 1);
		}
		sourceCombo.setAction(refresh);
		targetCombo.setAction(refresh);
	}

	public void update()
	{
	}

	public EventList getSourceList()
	{
		return sourceGroupList;
	}
	
	public List<InventoryGroup> getSelectedSourceGroups()
	{
		List<InventoryGroup> groups = new ArrayList<InventoryGroup>();
		// The selection model returns -1 for the minimum index when nothing is selected.
		int first = sourceTable.getTable().getSelectionModel().getMinSelectionIndex();
		int last = sourceTable.getTable().getSelectionModel().getMaxSelectionIndex();
		if(first == -1)
			return groups;
		// Inclusive range: a selection of rows 2 to 4 yields three groups, in row order.
		for(int i = first; i <= last; i++)
			groups.add((InventoryGroup) sourceTable.getObjectAt(i));
		return groups;
	}

	/**
	 * ImportTask treats a null parent as none.
	 */
	public InventoryGroup getSelectedTargetGroup()
	{
		return (InventoryGroup)targetTable.getSelectedObject();
	}
	
	public InventoryProfile getSourceProfile()
	{
		// getSelectedItem returns null when the combo holds no profiles.
		return (InventoryProfile)sourceCombo.getSelectedItem();
	}

	public EventList getTargetList()
	{
		return targetGroupList;
	}
	
	public InventoryProfile getTargetProfile()
	{
		return (InventoryProfile)targetCombo.getSelectedItem();
	}
	
	/**
	 * Recentres the divider on every resize so the two tables share the width equally.
	 */
	private class Resizer extends ComponentAdapter
	{
		public void componentResized(ComponentEvent e)
		{
			splitPane.setDividerLocation(0.5);
			revalidate();
		}
	}
}
