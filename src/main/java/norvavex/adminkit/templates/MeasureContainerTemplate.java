/*
 * Defines measure containers for the admin kit, picked with the default selector panel and showing
 * only their name as a read-only string bound to name.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.DefaultObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.config.MeasureContainer;

public class MeasureContainerTemplate extends ObjectTemplate {
    public static final String NAME = "Name";

    public MeasureContainerTemplate() {
        super("Measure Container", MeasureContainer.class);
        setSelectPanelClass(DefaultObjectSelectorPanel.class);

        addReadOnlyEntry(NAME, new StringFieldType(), "name", "The container of measure.");
    }
}
