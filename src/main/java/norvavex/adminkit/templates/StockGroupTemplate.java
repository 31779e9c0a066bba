/*
 * Lets stock groups form a hierarchy: each group edits its label and a parentGroup reference to
 * another StockGroup, while setChildProperty points at subGroups for the opposite direction.
 * Groups are shown by label and chosen through StockGroupSelectorPanel.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.StockGroupSelectorPanel;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.stock.StockGroup;

public class StockGroupTemplate extends ObjectTemplate {
	public static final String NAME = "Name";
	public static final String PARENT_GROUP = "Parent Group";
	
	public StockGroupTemplate() {
		super("Stock Group", StockGroup.class);
		addEntry(NAME, new StringFieldType("", false), "label", "The name of the stock group.");
		addEntry(PARENT_GROUP, new ObjectRefFieldType(StockGroup.class, false, false, true, null), "parentGroup", 
					"The stock group that this group belongs to.");
		setChildProperty("subGroups");
		setObjectTextProp("label");
		setSelectPanelClass(StockGroupSelectorPanel.class);
	}
}
