/*
 * Builds a scrollable table for editing one pending action per option group, then applies those
 * actions to a batch of item summaries. MultiOptionTableModel holds the OptionGroupAction rows.
 * The table's editors and renderer read that same model. Row colour follows each row's action
 * type, and the Summary column opens a dialog describing the row. applyToList reads the model's
 * actions list directly and walks it in row order, so rows are applied in the order the model
 * loaded them.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;

import ordermate.database.inventory.InventoryOptionGroupLink;
import ordermate.database.inventory.ItemSummary;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class MultiOptionGroupLinkEditor
{
	/**
	 * Row background tints keyed by action type; rows with None use the default background.
	 */
	private static final Color ADD = new Color(200, 255, 200);
	private static final Color UPDATE = new Color(255, 255, 200);
	private static final Color REMOVE = new Color(255, 200, 200);
	
	private MultiOptionTableModel model;
	private JTable table;
	private JComponent component;
	
	public MultiOptionGroupLinkEditor()
	{
		setupComponents();
	}
	
	private void setupComponents()
	{
		// The model must exist before the editor and renderer below, because both read it through
		// this field.
		model = new MultiOptionTableModel(this);
		model.reset();

		table = new JTable(model);
		
		// Column 0 is typed as OptionGroupActionType, so this combo is the editor for the Action
		// column.
		JComboBox typeCombo = new JComboBox(OptionGroupActionType.values());
		table.setDefaultEditor(OptionGroupActionType.class, new ComboBoxCellEditor(typeCombo));
		
		// Only column 6 is typed String, so this dialog editor handles only the Summary column.
		table.setDefaultEditor(String.class, new AbstractDialogCellEditor()
		{
			@Override
			public Object doDialog()
			{
				// Uses the selected row as the clicked row's index into the model.
				OptionGroupAction action = model.actions.get(table.getSelectedRow());
				Dialogs.showInfoDialog("Action Summary", "<html>" + action.createMessageForAction() + "</html>");
				return null;
			}
		});
		
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column)
			{
				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				
				// Every cell in a row is tinted by that row's column-0 type. The type is never
				// null, because setValueAt maps a null type to None.
				OptionGroupActionType type = (OptionGroupActionType) model.getValueAt(row, 0);
				
				switch(type)
				{
				case None:
					setBackground(null);
					break;
				case Add:
					setBackground(ADD);
					break;
				case Update:
					setBackground(UPDATE);
					break;
				case Remove:
					setBackground(REMOVE);
					break;
				}
				
				// Forces black text so it stays readable on the pastel tints, including on
				// selected rows.
				setForeground(Color.BLACK);

				return this;
			}
		});
		
		component = new JScrollPane(table);
	}

	public JComponent getComponent()
	{
		return component;
	}

	/**
	 * Runs each row's action against every given item. Rows typed None have no case and are
	 * skipped. With an empty list, nothing changes.
	 */
	public void applyToList(List<ItemSummary> allSelectedObjects)
	{
		for(OptionGroupAction nextAction : model.actions)
		{
			switch(nextAction.getType())
			{
			case Add:
				doAdd(nextAction, allSelectedObjects);
				break;
			
			case Update:
				doUpdate(nextAction, allSelectedObjects);
				break;
				
			case Remove:
				doRemove(nextAction, allSelectedObjects);
				break;
				
			
			}

		}
		
	}

	private void doAdd(OptionGroupAction nextAction,
			List<ItemSummary> allSelectedObjects)
	{
		// Null min, max and reduced become 0 on the new link. A null sequence leaves the sequence
		// that addOptionGroup gave the link.
		Integer sequence = nextAction.getSequence();
		
		for(ItemSummary summary : allSelectedObjects)
		{
			InventoryOptionGroupLink link = summary.addOptionGroup(nextAction.getGroup());
			
			link.setMinQty(nextAction.getMin() != null ? nextAction.getMin() : 0);
			link.setMaxQty(nextAction.getMax() != null ? nextAction.getMax() : 0);
			link.setReducedZone(nextAction.getReduced() != null ? nextAction.getReduced() : 0);
			
			if(sequence != null) { link.setSequence(sequence); }
		}
	}

	private void doRemove(OptionGroupAction nextAction,
			List<ItemSummary> allSelectedObjects)
	{
		// Only the first link whose group matches is removed from each item. Items with no
		// matching link are left unchanged.
		for(ItemSummary summary : allSelectedObjects)
		{
			InventoryOptionGroupLink toRemove = null; 
			
			for(InventoryOptionGroupLink link : summary.getOptionGroupLinks())
			{
				if(nextAction.getGroup().equals(link.getOptionGroup()))
				{
					toRemove = link;
					break;
				}
			}
			
			// The link is removed after the search loop ends, so the collection is not changed
			// while it is being iterated.
			if(toRemove != null)
			{
				summary.getOptionGroupLinks().remove(toRemove);
			}
		}
	}

	private void doUpdate(OptionGroupAction nextAction,
			List<ItemSummary> allSelectedObjects)
	{
		for(ItemSummary summary : allSelectedObjects)
		{
			for(InventoryOptionGroupLink link : summary.getOptionGroupLinks())
			{
				// Only fields the user filled in (non-null) overwrite the link. For example, with
				// max=5 and everything else blank, only setMaxQty(5) runs. Items not linked to the
				// group are untouched.
				if(link.getOptionGroup().equals(nextAction.getGroup()))
				{
					if(nextAction.getMin() != null)
						link.setMinQty(nextAction.getMin());
					
					if(nextAction.getMax() != null)
						link.setMaxQty(nextAction.getMax());
					
					if(nextAction.getReduced() != null)
						link.setReducedZone(nextAction.getReduced());
					
					if(nextAction.getSequence() != null)
						link.setSequence(nextAction.getSequence());
					
					break;
				}
			}
		}
	}
}
