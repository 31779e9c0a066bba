/*
 * Focus order driven by component names: addForward and addReverse map a component's name to the
 * component that follows or precedes it. The after and before lookups read those maps and ignore
 * the container.
 */
package norvavex.adminkit.state.login;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.util.HashMap;

import javax.swing.JComponent;

public class LoginFormFocusTraversalPolicy extends DefaultFocusTraversalPolicy {
    private final JComponent startComponent;
    private final JComponent endComponent;
    private HashMap<String,JComponent> forwardPolicy = new HashMap<String, JComponent>();
    private HashMap<String,JComponent> reversePolcy = new HashMap<String,JComponent>();

    LoginFormFocusTraversalPolicy(JComponent startComponent, JComponent endComponent) {
        this.startComponent = startComponent;
        this.endComponent = endComponent;
    }

    public void addForward(String name, JComponent component) {
        // A second entry under the same name replaces the first.
        forwardPolicy.put(name, component);
    }

    public void addReverse(String name, JComponent component) {
        reversePolcy.put(name, component);
    }

    public Component getFirstComponent(Container aContainer) {
        return this.startComponent;
    }

    public Component getComponentAfter(Container aContainer, Component aComponent) {
        // A component with no name, or with a name not in the map, yields null, which AWT takes as
        // no next component; focus can only move on from components whose names are registered.
        return forwardPolicy.get(aComponent.getName());
    }

    public Component getComponentBefore(Container aContainer, Component aComponent) {
        return reversePolcy.get(aComponent.getName());
    }

    public Component getLastComponent(Container aContainer) {
        return this.endComponent;
    }
}
