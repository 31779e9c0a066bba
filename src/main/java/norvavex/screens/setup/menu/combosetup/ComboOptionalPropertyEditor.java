package norvavex.screens.setup.menu.combosetup;

import norvavex.components.AbstractObjectEditor;

//this class is for combo properties
//that depends on selected combo type
//if there's no combo type selected then this object 
//should not be added to the GUI container
abstract class ComboOptionalPropertyEditor<T> extends AbstractObjectEditor<T> {

    /**
     * Components are built from the base constructor, so subclass setupComponents runs before
     * subclass field initialisers.
     */
    public ComboOptionalPropertyEditor() {
        setupComponents();
    }

    protected abstract void setupComponents();

    public void setObject(T toEdit) {
        super.setObject(toEdit);
        // Emitted on every load so the owning ComboEditor re-checks validity.
        objectEdited.emit();
    }

    abstract boolean isSubGuiValid();
}
