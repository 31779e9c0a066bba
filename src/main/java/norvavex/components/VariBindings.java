/*
 * Controls a set of form bindings, found through the helper, whose components should only be
 * usable for certain object types. Every component starts disabled. setObject then shows and
 * enables each component whose property owner is the object's class or a superclass of it. It
 * unbinds, disables and hides the rest, including all of them when the object is null.
 */
package norvavex.components;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.Binding;

public class VariBindings
{
    private final Map<PropertiedObject.Property, Binding> propMap = new HashMap<PropertiedObject.Property, Binding>();
    private final BindingHelper helper;

    public VariBindings(BindingHelper bindings, PropertiedObject.Property ... props)
    {
        this.helper = bindings;
        for(PropertiedObject.Property prop: props)
        {
            Binding binding = helper.findBinding(prop);
            propMap.put(prop, binding);
            ((JComponent)binding.getTargetObject()).setEnabled(false);
        }
    }

    public void setObject(Object value)
    {
        for(PropertiedObject.Property prop: propMap.keySet())
        {
            Binding binding = propMap.get(prop);

            // An object that is a subclass of the owner also matches. This branch only changes
            // visibility and enabled state; it does not call bind.
            if (value != null && prop.getOwner().isAssignableFrom(value.getClass()))
            {
                ((JComponent) binding.getTargetObject()).setEnabled(true);
                ((JComponent) binding.getTargetObject()).setVisible(true);
            }
            else
            {
                binding.unbind();
                ((JComponent) binding.getTargetObject()).setEnabled(false);
                ((JComponent) binding.getTargetObject()).setVisible(false);
            }
        }
    }
}
