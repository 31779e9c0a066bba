/*
 * Contract for a trigger-specific form section: construct adds fields, setEditedObject loads a
 * trigger, saveObject writes back.
 */
package norvavex.screens.setup.menu.triggers;

import com.jgoodies.forms.builder.DefaultFormBuilder;

import ordermate.database.inventory.triggers.AbstractTrigger;

public interface TriggerEmbeddedEditor<T extends AbstractTrigger>
{
    public void saveObject(T trigger);

    public void setEditedObject(T trigger);

    public void construct(DefaultFormBuilder builder);
}
