/*
 * Defines customer categories for the admin kit, labelled by their LABEL property and picked
 * through the default selector panel.
 */
package norvavex.adminkit.templates;

import java.util.List;

import norvavex.adminkit.DefaultObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;

import ordermate.database.sales.CustomerCategory;

public class CustomerCategoryTemplate extends ObjectTemplate {

    public CustomerCategoryTemplate() {
        super("Category", CustomerCategory.class);

        setObjectTextProp(CustomerCategory.Properties.LABEL);
        setSelectPanelClass(DefaultObjectSelectorPanel.class);
    }

    /**
     * The selectable objects are the categories that CustomerCategory.getAllCategories() returns.
     */
    public List getObjectList() {
        return CustomerCategory.getAllCategories();
    }

}
