/*
 * Base for editors that keep their object in a binding helper, reading it, replacing it and saving
 * it through that helper, while the panel itself serves as the editor's component. Subclasses put
 * setup in init and redrawing in refresh, both of which are empty here.
 */
package norvavex.components;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.guicore.Refreshable;

import javax.swing.JComponent;

import ordermate.gui.binding.BindingHelper;

/**
 * Base object editor backed by a binding helper.
 *
 * @param <T>
 */
public abstract class AbstractObjectEditor<T> extends BindingGuiSupportPanel<T> implements ObjectEditor<T>,Refreshable {

	public AbstractObjectEditor() {
		super();
		init();
	}
	
	public AbstractObjectEditor(BindingHelper<T> bindingHelper,
			ObjectEditedListener objectEditedListener) {
		super(bindingHelper, objectEditedListener);
		init();
	}

	protected void init(){
		
	}
	
	/**
	 * Save the object through the bindings.
	 */
	@Override
	public void saveObject(){
		getBindings().saveObject();
	}

	@Override
	public void revertObject(){
		
	}

	@Override
	public void setObject(T toEdit) {
		// Events are switched off while the new object is loaded and redrawn, so filling the
		// fields fires nothing; they are switched back on afterwards.
		getListener().setFireEvents(false);
		getBindings().setObject(toEdit);
		refresh();
		getListener().setFireEvents(true);
	}

	@Override
	public T getObject() {
		return getBindings().getObject();
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/* (non-Javadoc)
	 * @see au.com.ordermate.guicore.Refreshable#refresh()
	 */
	@Override
	public void refresh(){
	}
}
