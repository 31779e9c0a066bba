/*
 * Defines measure units for the admin kit, picked with the default selector panel and showing only
 * their name as a read-only string bound to name.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.DefaultObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.config.MeasureUnit;

public class MeasureUnitTemplate extends ObjectTemplate {
    public static final String NAME = "Name";


    public MeasureUnitTemplate() {
        super("Measure Unit", MeasureUnit.class);
        setSelectPanelClass(DefaultObjectSelectorPanel.class);

        addReadOnlyEntry(NAME, new StringFieldType(), "name", "The unit of measure.");
    }
}
