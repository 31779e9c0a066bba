package ordermate.gui.binding;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import ordermate.gui.model.NullableEventComboBoxModel;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingListener;
import org.jdesktop.beansbinding.PropertyStateEvent;

/**
 * Binds Swing widgets to the properties of one edited object. Bindings are created unbound (so
 * callers can still set validators and converters) and are bound to the object by setObject.
 * Validity (isGuiValid) is mirrored as a "guiValid" property change on bridged components and as
 * the enabled state of validated actions.
 *
 * @param <T> the edited object type
 */
public class BindingHelper<T> {

    private AutoBinding.UpdateStrategy strategy;
    private T object;
    /** Copied on write: some editors set their object from a task thread while bindings are added on the event thread. */
    private final List<Binding> bindings = new CopyOnWriteArrayList<Binding>();
    private final Map<Binding, String> sourceNames = new HashMap<Binding, String>();
    private final Set<Binding> managed = new HashSet<Binding>();
    private final Set<Binding> disabled = new HashSet<Binding>();
    private final List<JComponent> validBridges = new ArrayList<JComponent>();
    private final List<Action> validatedActions = new ArrayList<Action>();
    private final List<ObjectEditor<?>> linkedEditors = new ArrayList<ObjectEditor<?>>();
    private final List<ListModel> listModels = new ArrayList<ListModel>();
    private boolean lastValid = true;

    private final BindingListener validityListener = new AbstractBindingListener() {
        @Override
        public void synced(Binding binding) {
            updateValidity();
        }

        @Override
        public void syncFailed(Binding binding, Binding.SyncFailure failure) {
            updateValidity();
        }

        @Override
        public void targetChanged(Binding binding, PropertyStateEvent event) {
            updateValidity();
        }
    };

    /**
     * Bindings show the object's values and follow its changes; the values edited are written
     * into the object by saveObject.
     */
    public BindingHelper() {
        this(AutoBinding.UpdateStrategy.READ);
    }

    public BindingHelper(AutoBinding.UpdateStrategy strategy) {
        this.strategy = strategy;
    }

    public Binding createBinding(PropertiedObject.Property<?> sourceProp, Object target, String targetBeanProperty) {
        return createBinding(sourceProp.getName(), target, targetBeanProperty);
    }

    public Binding createBinding(String sourcePropertyName, Object target, String targetBeanProperty) {
        Binding binding = createBinding(strategy, BeanProperty.create(sourcePropertyName), target, BeanProperty.create(targetBeanProperty));
        sourceNames.put(binding, sourcePropertyName);
        return binding;
    }

    public Binding createBinding(AutoBinding.UpdateStrategy bindStrategy, org.jdesktop.beansbinding.Property sourceProperty, Object target,
                    org.jdesktop.beansbinding.Property targetProperty) {
        Binding binding = target instanceof JComboBox ? new ComboBinding(bindStrategy, object, sourceProperty, (JComboBox) target, targetProperty)
                        : new HelperBinding(bindStrategy, object, sourceProperty, target, targetProperty);
        managed.add(binding);
        register(binding);
        return binding;
    }

    /**
     * Binds an int property to a spinner limited to min..max, starting at def (also shown while
     * the property is empty).
     */
    public Binding createIntegerBinding(PropertiedObject.Property<?> prop, JSpinner spinner, int min, int max, int def) {
        spinner.setModel(new SpinnerNumberModel(def, min, max, 1));
        Binding binding = createBinding(prop, spinner, "value");
        binding.setSourceNullValue(def);
        return binding;
    }

    public Binding createJComboBoxBinding(PropertiedObject.Property<?> prop, JComboBox box, List<?> items) {
        fillComboBox(box, items);
        return createBinding(prop, box, "selectedItem");
    }

    public Binding createJComboBoxBinding(org.jdesktop.beansbinding.Property sourceProperty, JComboBox box, List<?> items) {
        fillComboBox(box, items);
        return createBinding(strategy, sourceProperty, box, BeanProperty.create("selectedItem"));
    }

    private void fillComboBox(JComboBox box, List<?> items) {
        if (items instanceof EventList) {
            box.setModel(new EventComboBoxModel((EventList) items));
        } else {
            ListModel model = new ListModel(items);
            listModels.add(model);
            box.setModel(model);
        }
    }

    /**
     * A combo model that reads its list as it is now: editors refill the list in place before
     * setObject, which tells the combo of the new contents.
     */
    private static class ListModel extends AbstractListModel implements ComboBoxModel {
        private final List<?> items;
        private Object selected;

        ListModel(List<?> items) {
            this.items = items;
        }

        public int getSize() {
            return items.size();
        }

        public Object getElementAt(int index) {
            return items.get(index);
        }

        public Object getSelectedItem() {
            return selected;
        }

        public void setSelectedItem(Object item) {
            if (!Objects.equals(selected, item)) {
                selected = item;
                fireContentsChanged(this, -1, -1);
            }
        }

        void refresh() {
            fireContentsChanged(this, 0, Math.max(0, items.size() - 1));
        }
    }

    /**
     * A binding that shows the object's value through the target's setter when it cannot write the
     * target as a bean (a panel whose setValue takes an Object), and leaves the object as it is
     * instead of taking the target's value into it. It notes whether the target was edited since
     * it was bound, which saveObject writes.
     */
    private static class HelperBinding extends AutoBinding {
        private boolean edited;

        HelperBinding(AutoBinding.UpdateStrategy strategy, Object source, org.jdesktop.beansbinding.Property sourceProperty, Object target,
                        org.jdesktop.beansbinding.Property targetProperty) {
            super(strategy, source, sourceProperty, target, targetProperty, null);
            // noted before the editor's own listeners hear of the change, so an editor that saves on it writes it
            addBindingListener(new AbstractBindingListener() {
                @Override
                public void targetChanged(Binding binding, PropertyStateEvent event) {
                    edited |= event.getValueChanged() && !isRefill();
                }
            });
        }

        /** True when the target changed because code refilled it, not because the user edited it. */
        boolean isRefill() {
            return false;
        }

        @Override
        protected void bindImpl() {
            edited = false;
            if (!showThroughSetter()) {
                super.bindImpl();
            }
        }

        @Override
        protected void sourceChangedImpl(PropertyStateEvent event) {
            if (getUpdateStrategy() != AutoBinding.UpdateStrategy.READ || !event.getValueChanged() || !showThroughSetter()) {
                super.sourceChangedImpl(event);
            }
        }

        private boolean showThroughSetter() {
            if (getTargetProperty().isWriteable(getTargetObject())) {
                return false;
            }
            String name = getTargetProperty().toString().replaceAll(".*\\[(.*)\\]$", "$1");
            for (Method setter : getTargetObject().getClass().getMethods()) {
                if (setter.getName().equalsIgnoreCase("set" + name) && Arrays.equals(setter.getParameterTypes(), new Class[] {Object.class})
                                && getSourceProperty().isReadable(getSourceObject())) {
                    try {
                        setter.invoke(getTargetObject(), getSourceProperty().getValue(getSourceObject()));
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException("Cannot show " + name + " in " + getTargetObject(), ex);
                    }
                }
            }
            refreshAndNotify();
            return true;
        }
    }

    /**
     * A combo binding that does not write the empty selection a combo is left with when code swaps
     * or refills its model (editors do so after setObject); it shows the object's value again
     * instead. An empty entry the combo offers (a null item or a nullable model's placeholder) is
     * written as chosen, unless the model has just been swapped.
     */
    private static class ComboBinding extends HelperBinding {
        private final JComboBox box;
        private ComboBoxModel model;

        ComboBinding(AutoBinding.UpdateStrategy strategy, Object source, org.jdesktop.beansbinding.Property sourceProperty, JComboBox box,
                        org.jdesktop.beansbinding.Property targetProperty) {
            super(strategy, source, sourceProperty, box, targetProperty);
            this.box = box;
        }

        @Override
        protected void bindImpl() {
            model = box.getModel();
            super.bindImpl();
        }

        @Override
        boolean isRefill() {
            return box.getSelectedItem() == null && (model != box.getModel() || !offersEmpty());
        }

        @Override
        protected void targetChangedImpl(PropertyStateEvent event) {
            boolean refill = isRefill();
            model = box.getModel();
            if (refill) {
                // an emptied model is being refilled: the object's value is shown once it is there
                if (box.getItemCount() > 0) {
                    refreshAndNotify();
                }
            } else {
                super.targetChangedImpl(event);
            }
        }

        private boolean offersEmpty() {
            if (box.getModel() instanceof NullableEventComboBoxModel && ((NullableEventComboBoxModel<?>) box.getModel()).offersNull()) {
                return true;
            }
            for (int i = 0; i < box.getItemCount(); i++) {
                if (box.getItemAt(i) == null) {
                    return true;
                }
            }
            return false;
        }
    }

    public Binding findBinding(PropertiedObject.Property<?> prop) {
        for (Binding binding : bindings) {
            if (prop.getName().equals(sourceNames.get(binding))) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Registers a binding made elsewhere (usually already bound); it counts for validity and
     * clear() but keeps its own source object.
     */
    public void addBinding(Binding binding) {
        register(binding);
        updateValidity();
    }

    private void register(Binding binding) {
        if (!bindings.contains(binding)) {
            bindings.add(binding);
            binding.removeBindingListener(validityListener);
            binding.addBindingListener(validityListener);
        }
    }

    public void removeBinding(PropertiedObject.Property<?> prop, Binding binding) {
        if (binding.isBound()) {
            binding.unbind();
        }
        bindings.remove(binding);
        updateValidity();
    }

    public List<Binding> getAllBindings() {
        return Collections.unmodifiableList(bindings);
    }

    public void clear() {
        for (Binding binding : bindings) {
            if (binding.isBound()) {
                binding.unbind();
            }
        }
        bindings.clear();
        updateValidity();
    }

    /**
     * Binds or unbinds one binding, e.g. when the edited subtype lacks its property; a disabled
     * binding is left out by setObject.
     */
    public void setBindEnabled(boolean enabled, Binding binding, PropertiedObject.Property<?> prop) {
        if (enabled) {
            disabled.remove(binding);
            if (object != null && !binding.isBound() && bindings.contains(binding)) {
                binding.setSourceObject(object);
                binding.bind();
            }
        } else {
            disabled.add(binding);
            if (binding.isBound()) {
                binding.unbind();
            }
        }
        updateValidity();
    }

    public void setObject(T obj) {
        this.object = obj;
        for (ListModel model : listModels) {
            model.refresh();
        }
        // all are unbound before any is bound again, so what one binding shows (a combo's action
        // filling a field) is not written into the object through another
        for (Binding binding : bindings) {
            if (managed.contains(binding) && binding.isBound()) {
                binding.unbind();
            }
        }
        for (Binding binding : new ArrayList<Binding>(bindings)) {
            if (!managed.contains(binding)) {
                continue;
            }
            binding.setSourceObject(obj);
            if (obj != null && !disabled.contains(binding)) {
                binding.bind();
            }
        }
        updateValidity();
    }

    public T getObject() {
        return object;
    }

    /**
     * Writes the GUI values edited into the object for bindings that do not write by themselves
     * (READ strategies), after saving the linked editors.
     */
    public void saveObject() {
        for (ObjectEditor<?> editor : linkedEditors) {
            editor.saveObject();
        }
        for (Binding binding : bindings) {
            if (!managed.contains(binding) || !binding.isBound()) {
                continue;
            }
            if (((AutoBinding) binding).getUpdateStrategy() == AutoBinding.UpdateStrategy.READ_WRITE || !((HelperBinding) binding).edited) {
                continue;
            }
            Binding.ValueResult result = binding.getTargetValueForSource();
            if (result == null || result.failed()) {
                continue;
            }
            if (binding.getSourceProperty().isReadable(binding.getSourceObject())
                            && Objects.equals(result.getValue(), binding.getSourceProperty().getValue(binding.getSourceObject()))) {
                continue;
            }
            binding.saveAndNotify();
        }
    }

    public AutoBinding.UpdateStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(AutoBinding.UpdateStrategy newStrategy) {
        this.strategy = newStrategy;
    }

    /**
     * True when no bound binding holds a GUI value that fails its conversion or validation, and
     * every linked editor is valid.
     */
    public boolean isGuiValid() {
        for (Binding binding : bindings) {
            if (!binding.isBound() || (binding.getValidator() == null && binding.getConverter() == null)) {
                continue;
            }
            try {
                Binding.ValueResult result = binding.getTargetValueForSource();
                if (result != null && result.failed()) {
                    Binding.SyncFailureType type = result.getFailure().getType();
                    if (type == Binding.SyncFailureType.VALIDATION_FAILED || type == Binding.SyncFailureType.CONVERSION_FAILED) {
                        return false;
                    }
                } else if (binding instanceof ComboBinding && ((ComboBinding) binding).box.getSelectedItem() == null && binding.getValidator() != null
                                && binding.getValidator().validate(null) != null) {
                    // a combo left empty reads as null, which the binding passes without its validator
                    return false;
                }
            } catch (RuntimeException ex) {
                // a value that cannot be read back is not a user error
            }
        }
        for (ObjectEditor<?> editor : linkedEditors) {
            if (!editor.isGuiValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The component fires "guiValid" property changes whenever this helper's validity changes.
     */
    public void bridgePropertyValid(JComponent component) {
        validBridges.add(component);
    }

    public void addValidatedAction(Action action) {
        validatedActions.add(action);
        action.setEnabled(isGuiValid());
    }

    public void addLinkedObjectEditors(ObjectEditor<?>... editors) {
        Collections.addAll(linkedEditors, editors);
    }

    private void updateValidity() {
        boolean valid = isGuiValid();
        for (Action action : validatedActions) {
            action.setEnabled(valid);
        }
        if (valid != lastValid) {
            lastValid = valid;
            for (JComponent component : validBridges) {
                component.firePropertyChange("guiValid", !valid, valid);
            }
        }
    }
}
