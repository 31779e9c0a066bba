package norvavex.adminkit;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.Assert;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import norvavex.adminkit.filters.ObjectFilter;

import ordermate.gui.AutoCompletion;
import ordermate.signals.Signal;

public class DefaultObjectSelectorPanel extends ObjectSelectorPanel {
    /**
     * Placeholder entry shown first when null is allowed; getSelectedObject reports it as null.
     */
    private static final String NONE = "<none>";
    private boolean init = false;
    private ObjectFilter filter = null;
    private ObjectTemplate objTemplate;
    private JComboBox combo;
    private DefaultComboBoxModel model;
    private boolean allowNull;
    /**
     * True while the model is being rebuilt, so the item listener ignores events from clearing and
     * re-adding items.
     */
    private boolean changing = false;

    /**
     * @param objTempl The template of the objects to choose from, as supplied by its manager.
     */
    @Override
    public void init(ObjectTemplate objTempl, boolean allowsNull){
        // A second call fails this assertion.
        Assert.isTrue(!init, "ObjectSelectorPanel has already been initialised, cannot run init()");
        allowNull = allowsNull;
        init = true;
        objTemplate = objTempl;
        updateView();
    }

    @Override
    public void updateView(){
        // The combo and its listener are created once; later calls only refill the model.
        if(combo == null){

            model = new DefaultComboBoxModel();
            combo = new JComboBox(model);
            AutoCompletion.enable(combo);
            ComponentUtils.setupComboBox(combo);
            combo.addItemListener(new ItemListener(){
                @Override
                public void itemStateChanged(ItemEvent e){
                    if(changing){
                        return;
                    }
                    // Only fire when an item is selected
                    if(e.getStateChange() == ItemEvent.SELECTED){
                        Object selObject = getSelectedObject();
                        // Any selection the template does not accept is emitted as null.
                        if(!objTemplate.objectBelongs(selObject))
                            selObject = null;

                        ((Signal) objectSelected).emit(selObject, DefaultObjectSelectorPanel.this);
                    }
                }

            });
            add(combo);
        }
        // Set before the model is cleared, so the selection events that clearing and adding raise
        // are ignored.
        changing = true;
        model.removeAllElements();
        // The list is fetched fresh from the manager on every refresh, so each refresh reflects
        // the manager's current list for that class.
        List objects = objTemplate.getManager().getObjectList(objTemplate.getObjectJavaClass());
        if(allowNull){
            // Added before the objects, so it is always at index 0.
            model.addElement(NONE);
        }
        for(int i=0;i<objects.size(); i++){
           Object element = objects.get(i);
            if((filter==null)||(filter.accept(element))){
               model.addElement(element);
            }
        }
        combo.setModel(model);
        changing = false;
    }

    public JComboBox getComboBox(){
        return combo;
    }

    @Override
    public Object getSelectedObject() {
        Object selection = combo.getSelectedItem();
        // Return null not <none>!!! All the code is expecting null.
        return NONE.equals(selection) ? null : selection;
    }

    @Override
    public Class getExpectedJavaClass(){
        return objTemplate.getObjectJavaClass();
    }

    @Override
    public boolean setSelectedObject(Object toSelect) {
        if(toSelect == null){
            if(allowNull){
                combo.setSelectedItem(NONE);
            } else if(combo.getItemCount() > 0){
                combo.setSelectedIndex(0);
            }
            return true;
        }

        Object currObject = combo.getSelectedItem();
        this.combo.setSelectedItem(toSelect);
        Object newCurrObject = this.combo.getSelectedItem();
        // Emits only if the selected item differs from the one before, so selecting the current
        // object again emits nothing.
        if(!newCurrObject.equals(currObject))
            ((Signal) objectSelected).emit(toSelect, this);
        return true;
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        combo.setEnabled(b);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        combo.setToolTipText(text);
    }

    public ObjectFilter getObjectFilter() {
        return filter;
    }

    public void setObjectFilter(ObjectFilter f) {
        this.filter = f;
        // Rebuilds the list at once, so the new filter shows straight away. This requires init to
        // have been called first, because updateView reads the template.
        updateView();
    }

    @Override
    public JComponent getPrimaryComponent() {
        // Returns the combo's editor component, which is what a field label can be tied to as this
        // panel's primary component.
        return (JComponent)combo.getEditor().getEditorComponent();
    }

}
