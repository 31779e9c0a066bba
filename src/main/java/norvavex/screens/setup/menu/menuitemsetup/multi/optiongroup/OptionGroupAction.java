/*
 * Holds one option group's pending action: its type plus optional sequence, min, max and
 * reduced-zone values, where null means unset. The table model reads and writes these fields. The
 * editor's apply methods consume them. createMessageForAction renders the same state as HTML text
 * for the summary dialog.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup;

import ordermate.database.inventory.InventoryOptionGroup;

class OptionGroupAction
{
	private OptionGroupActionType type = OptionGroupActionType.None;
	/**
	 * Fixed at construction; each action belongs to exactly one option group for its lifetime.
	 */
	private final InventoryOptionGroup group;
	private Integer sequence;
	private Integer min;
	private Integer max;
	private Integer reduced;
	
	OptionGroupAction(InventoryOptionGroup group)
	{
		this.group = group;
	}
	
	public OptionGroupActionType getType()
	{
		return type;
	}
	public void setType(OptionGroupActionType type)
	{
		this.type = type;
	}

	public InventoryOptionGroup getGroup()
	{
		return group;
	}

	public Integer getSequence()
	{
		return sequence;
	}

	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}

	public Integer getMin()
	{
		return min;
	}

	public void setMin(Integer min)
	{
		this.min = min;
	}

	public Integer getMax()
	{
		return max;
	}

	public void setMax(Integer max)
	{
		this.max = max;
	}

	public Integer getReduced()
	{
		return reduced;
	}

	public void setReduced(Integer reduced)
	{
		this.reduced = reduced;
	}
	
	/**
	 * Returns an HTML fragment using b and br tags, without the surrounding html element, which
	 * the caller adds. Add and Remove wording does not depend on which fields are set. Update
	 * lists only the non-null fields.
	 */
	public String createMessageForAction()
	{
		if(type == null || OptionGroupActionType.None.equals(type))
		{
			return "No Action";
		}
		
		StringBuilder SB = new StringBuilder();
		
		if(OptionGroupActionType.Add.equals(type))
		{
			// The group is rendered through its toString, in bold.
			SB.append("For selected item units that are not linked to Option Group <b>").append(group).append("</b>:<br>");
			SB.append("add it with ").append(" sequence as ").append(sequence == null ? "default" : sequence.toString());
			SB.append(", minimum as ").append(min == null ? "0" : min.toString());
			SB.append(", maximum as ").append(max == null ? "unlimited" : max.toString());
			SB.append(" and Reduced Zone as ").append(reduced == null ? "0" : reduced.toString());
		}
		
		else if(OptionGroupActionType.Remove.equals(type))
		{
			SB.append("For selected item units that are linked to Option Group <b>").append(group).append("</b>:<br>");
			SB.append("remove that link.");
		}
		
		else if(OptionGroupActionType.Update.equals(type))
		{
			// An Update with no fields set changes nothing when applied, so it is reported as a
			// no-op.
			if(sequence == null && min == null && max == null && reduced == null)
			{
				SB.append("No action will be taken, as nothing is modified.");
			}
			
			else
			{
				SB.append("For selected item units that are already linked to Option Group <b>").append(group).append("</b>:<br>");
				
				boolean mod = false;
				
				if(sequence != null)
				{
					SB.append("set the sequence to ").append(sequence);
					mod = true;
				}
				
				if(min != null)
				{
					if(mod)
						SB.append(", ");
					
					SB.append("set the minimum to ").append(min);
					mod = true;
				}
				
				if(max != null)
				{
					if(mod)
						SB.append(", ");
					
					SB.append("set the maximum to ").append(max);
					mod = true;
				}
				
				if(reduced != null)
				{
					// The reduced zone is joined with " and ", the others with commas. For
					// example, sequence=2, max=5, reduced=1 gives "set the sequence to 2, set the
					// maximum to 5 and set the reduced zone to 1".
					if(mod)
						SB.append(" and ");
					
					SB.append("set the reduced zone to ").append(reduced);
				}
			}
		}
		
		return SB.toString();
	}
}
