/*
 * Builds Swing input widgets and binds each one to a Property through a single shared
 * BindingHelper, so subclasses can put editor forms together by calling the setup methods. The
 * helper comes either lazily from getBindings or once through setBindings, and setBindings must
 * run before any binding exists. The helper's validity is bridged onto this panel, so isGuiValid
 * covers all bound fields. Most setup methods also attach the shared ObjectEditedListener. That
 * listener turns action, change, document and binding events into emissions of objectEdited, but
 * only after setFireEvents(true) has been called on it.
 */
package norvavex.components;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.components.controls.ColourSelector;
import norvavex.components.controls.FileSelectionFieldPanel;
import norvavex.components.controls.NullableIntegerFormatter;
import norvavex.components.controls.NullableNumberFormatter;

import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.LimitedColorSelector;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.converter.NullableIntToStringConverter;
import ordermate.gui.binding.converter.NullableLongToStringConverter;
import ordermate.gui.binding.converter.NullableNumToStringConverter;
import ordermate.gui.binding.validators.NumericalValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;
import ordermate.gui.binding.validators.PriceValidator;
import ordermate.gui.model.NullableEventComboBoxModel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingListener;
import org.jdesktop.beansbinding.PropertyStateEvent;
import org.jdesktop.beansbinding.Validator;
import org.jdesktop.swingx.JXDatePicker;

@SuppressWarnings("unchecked")
public class BindingGuiSupportPanel<T> extends JPanel {

    /**
     * Holds every binding created by the setup methods; it stays null until getBindings or
     * setBindings runs.
     */
    private BindingHelper<T> helper;

    /**
     * Emitted by ObjectEditedListener.fireObjectEdited for widget and binding events while
     * emitting is switched on; CompositeObjectEditor connects to this signal on its child editors.
     */
    public final Signal objectEdited = Signals.createSignal();

    /**
     * Shared by all widgets built here; the setup methods mostly read this field directly rather
     * than through getListener.
     */
    private ObjectEditedListener listener;


    public BindingGuiSupportPanel() {
        super();
        listener = new ObjectEditedListener();
    }


    /**
     * Takes both collaborators as given; neither is created here, and this constructor does not
     * bridge the helper's validity to the panel.
     */
    public BindingGuiSupportPanel(BindingHelper<T> bindingHelper, ObjectEditedListener objectEditedListener) {
        this.helper = bindingHelper;
        this.listener = objectEditedListener;
    }

    protected BindingHelper<T> getBindings() {
        // Lazy creation means that any setup call made first fixes the default helper, after which
        // setBindings will throw.
        if (helper == null) {
            helper = new BindingHelper<T>();
            helper.bridgePropertyValid(this);
        }
        return helper;
    }

    public boolean isGuiValid() {
        return getBindings().isGuiValid();
    }

    protected void setBindings(BindingHelper<T> bindingHelper) {
        // Fails once any helper exists, including one made lazily by getBindings, so a shared
        // helper must be installed before any widget is set up.
        if ( this.helper != null ) {
            throw new IllegalStateException("This editor already has a bindingHelper");
        }

        this.helper = bindingHelper;
        this.helper.bridgePropertyValid(this);
    }

    protected ObjectEditedListener getListener() {
        // Creates a fresh listener when none was supplied, for example when the two-argument
        // constructor received null.
        if (listener == null ){
            this.listener = new ObjectEditedListener();
        }
        return listener;
    }


    // ////////////////////////////
    // WIDGET SETTERS
    // ////////////////////////////
    
    public final Binding addBoundRow(FieldPanelBuilder builder, String rowLabelText,
                    JComponent guiComponent, Property bindSource, String bindTarget)
    {
        // The binding is created before the row is added and is returned without the edit
        // listener, so edits here emit objectEdited only if the caller adds a listener.
        Binding binding = getBindings().createBinding(bindSource, guiComponent, bindTarget);
        builder.addRow(rowLabelText, guiComponent);
        return binding;
    }

    protected JSpinner setupTimeSpinner(Property propToBind) {
        JSpinner w = new JSpinner();
        // Unlike the generic bindings, this spinner reports edits through a ChangeListener instead
        // of a binding listener.
        getBindings().createIntegerBinding(propToBind, w, 0, 7200, 0);
        w.addChangeListener(listener);
        return w;
    }

    protected JCheckBox setupCheckBox(Property booleanPropToBind) {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setName(booleanPropToBind.getName());
        // Binds the selected state, which is a boolean, so the property should hold a Boolean;
        // edits are reported through action events.
        getBindings().createBinding(booleanPropToBind, checkBox, "selected");
        checkBox.addActionListener(listener);

        return checkBox;
    }

    /**
     * Set up a comboBox that uses an EventComboBoxModel Has no Validation
     * <b>This is looking at the Selected Object, not the SelectedIndex</b>
     */
    protected <E> JComboBox setupComboBox(Property optionPropToBind, EventList<E> options) {
        // EventComboBoxModel follows changes to the options list, so the box updates as options
        // are added or removed; no validator is set.
        return setupComboBox(optionPropToBind, new EventComboBoxModel(options), null);
    }

    protected JComboBox setupComboBoxByIndex(Property optionPropToBind, ComboBoxModel modelToUse, Validator validator) {
        JComboBox box = new JComboBox(modelToUse);
        box.setName(optionPropToBind.getName());
        ComponentUtils.setupComboBox(box);
        // Binding selectedIndex means the property holds the int position in the model, for
        // example 2 for the third entry, not the entry itself.
        Binding binding = getBindings().createBinding(optionPropToBind, box, "selectedIndex");
        if (validator != null) {
            binding.setValidator(validator);
        }
        box.addActionListener(listener);

        return box;
    }
    
    /**
     * <b>This is looking at the Selected Object, not the SelectedIndex</b>
     */
    protected JComboBox setupComboBox(Property optionPropToBind, ComboBoxModel modelToUse, Validator validator) {
        JComboBox box = new JComboBox(modelToUse);
        box.setName(optionPropToBind.getName());
        ComponentUtils.setupComboBox(box);
        // Binding selectedItem stores the chosen object itself in the property.
        Binding binding = getBindings().createBinding(optionPropToBind, box, "selectedItem");
        if (validator != null) {
            binding.setValidator(validator);
        }
        // Selection changes are reported through action events only; no binding listener is added
        // to combo boxes.
        box.addActionListener(listener);

        return box;
    }

    /**
     * Set up a combo box  <b>Has no Validation</b> <br/>
     * @param optionPropToBind propert to bind to
     * @param eventList backing eventlist
     * @param nullPlaceholder - a string to display as the nullvalue... 
     * @return comboBox with suitable renderer 
     */
    protected JComboBox setupNullableComboBox(Property optionPropToBind, EventList eventList, final String nullPlaceholder) {

        // The placeholder goes into NullableEventComboBoxModel, and the renderer below shows it
        // whenever the rendered value is null.
        JComboBox nullableComboBox = setupComboBox(optionPropToBind, new NullableEventComboBoxModel(eventList, nullPlaceholder), null);
        nullableComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // super returns this renderer itself, a JLabel, so the cast holds; non-null values
                // keep the text set by the default renderer.
                if (value == null) {
                    ((DefaultListCellRenderer) comp).setText(nullPlaceholder);
                }
                return comp;
            }

        });

        return nullableComboBox;
    }

    private JSpinner bindSpinner(JSpinner spinner, Property propToBind) {
        // Spinners built through here report edits via a binding listener on value rather than via
        // a ChangeListener.
        Binding toReturn = getBindings().createBinding(propToBind, spinner, "value");
        toReturn.addBindingListener(listener);
        return spinner;
    }

    protected JTextField setupTextField(Property propToBind, int numCols, Validator validator) {
        JTextField textField = new JTextField(numCols);
        textField.setName(propToBind.getName());
        // bindTextField attaches the edit listener, and the validator, which may be null, is set
        // on the returned binding afterwards.
        Binding toReturn = bindTextField(textField, propToBind, "text");
        toReturn.setValidator(validator);
        return textField;
    }

    protected FileSelectionFieldPanel setupDirectoryField(Property propToBind, int numCols, Validator validator){
        // Unlike setupFileField, this passes no filter and true as the third argument; the binding
        // targets the panel's inner text field, so the property holds that field's text.
        FileSelectionFieldPanel fileSelectionFieldPanel = new FileSelectionFieldPanel(numCols,null,true);
        fileSelectionFieldPanel.setName(propToBind.getName());
        Binding toReturn = bindTextField(fileSelectionFieldPanel.getTextField(), propToBind, "text");
        toReturn.setValidator(validator);
        return fileSelectionFieldPanel;
    }

    protected FileSelectionFieldPanel setupFileField(Property propToBind, int numCols, String description, String[] extensions, Validator validator){
        FileNameExtensionFilter fileFilter = null;
        // Without extensions no filter is built, and description goes unused.
        if(extensions != null){
            fileFilter = new FileNameExtensionFilter(description, extensions);
        }
        FileSelectionFieldPanel fileSelectionFieldPanel = new FileSelectionFieldPanel(numCols,fileFilter,false);
        fileSelectionFieldPanel.setName(propToBind.getName());
        Binding toReturn = bindTextField(fileSelectionFieldPanel.getTextField(), propToBind, "text");
        toReturn.setValidator(validator);
        return fileSelectionFieldPanel;
    }


    protected JPasswordField setupPasswordField(Property password, int numCols, Validator validator){
        JPasswordField passwordField = new JPasswordField(numCols);
        // Binds by property name instead of the Property object and attaches no edit listener, so
        // typing here does not emit objectEdited by itself; the field is also left unnamed.
        Binding passwordBinding = getBindings().createBinding(password.getName(), passwordField, "text");
        passwordBinding.setValidator(validator);
        return passwordField;

    }

    protected JPasswordField setupPasswordField(Property password, int numCols){
        return setupPasswordField(password,numCols,null);
    }

    protected JTextField setupTextField(Property propToBind, int numCols) {
        return setupTextField(propToBind, numCols, null);
    }

    protected Binding bindTextField(JTextField field, Property propToBind,
                    String guiTargetProp) {
        // Shared by the text-based setups; the caller picks the GUI property, such as text or
        // value, and the edit listener is always attached to the new binding.
        Binding newBinding = getBindings().createBinding(propToBind, field, guiTargetProp);
        newBinding.addBindingListener(listener);
        return newBinding;
    }

    protected JTextArea setupTextArea(Property propToBind, int columns, int rows,
                    Validator validator)
    {
        JTextArea w = new JTextArea(rows, columns);
        // Word wrapping keeps long text within the given column width instead of scrolling
        // sideways.
        w.setLineWrap(true);
        w.setWrapStyleWord(true);
        w.setName(propToBind.getName());
        Binding binding=getBindings().createBinding(propToBind, w, "text");
        binding.addBindingListener(listener);
        if (validator != null) {
            binding.setValidator(validator);
        }
        return w;
    }

    protected JTextField setupPriceField(Property<Price> propToBind, int numCols) {
        JFormattedTextField w = constructPriceField(numCols);
        w.setName(propToBind.getName());
        // Binds value, the Price produced by PriceFormatter, so only text that commits as a Price
        // reaches the property, where PriceValidator checks it.
        Binding toReturn = bindTextField(w, propToBind, "value");
        toReturn.setValidator(new PriceValidator());
        return w;
    }

    protected JFormattedTextField constructPriceField(int numCols) {
        JFormattedTextField w = new JFormattedTextField(new PriceFormatter());
        w.setColumns(numCols);
        // The document listener signals an edit on every keystroke, before the value commits; the
        // binding listener added in setupPriceField signals again on sync.
        w.getDocument().addDocumentListener(listener);
        return w;
    }

    /**
     * Converts between field text and Price for JFormattedTextField, using Price.parsePrice going
     * in and toString going out.
     */
    public static class PriceFormatter extends JFormattedTextField.AbstractFormatter {

        @Override
        public Object stringToValue(String text) throws ParseException {
            try {
                return Price.parsePrice(text);
            }
            catch (NumberFormatException ex) {
                // Turning the NumberFormatException into a ParseException marks the text as an
                // invalid edit; offset 0 is used because no error position is known.
                throw new ParseException("Not a valid Price:" + text, 0);
            }
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            // A null value shows as an empty field rather than the text null.
            if (value != null) {
                return value.toString();
            }
            else {
                return "";
            }
        }

    }

    protected JLabel setupLabel(Property property) {
        // Uses a bound label property named object by default.
        return setupLabel(property, "object");
    }

    protected JLabel setupLabel(Property property, String lableName) {
        ObjectLabel label = new ObjectLabel();
        // The helper applies its current strategy to each binding it creates. It is switched to
        // READ for this one binding and then restored. Skipping the restore would make every later
        // binding read-only.
        AutoBinding.UpdateStrategy oldStrategy = getBindings().getStrategy();
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ);
        getBindings().createBinding(property, label, lableName);
        getBindings().setStrategy(oldStrategy);

        return label;
    }

    public JFormattedTextField setupNumberField(Property toBind, int columns, Double min, Double max, String format) {

        JFormattedTextField textField = new JFormattedTextField(new NullableNumberFormatter());
        // The document listener signals edits on each keystroke, in addition to the binding
        // listener added by bindTextField.
        textField.getDocument().addDocumentListener(listener);

        Binding bindNewField;

        bindNewField = bindTextField(textField, toBind, "value");
        // A columns value of zero or less keeps the field's default width.
        if (columns > 0) {
            textField.setColumns(columns);
        }
        // The bounds go to NumericalValidator with Double.class as the number type, and the
        // converter sits between the field value and the property.
        bindNewField.setValidator(new NumericalValidator(min, max, Double.class));
        bindNewField.setConverter(new NullableNumToStringConverter());
        return textField;
    }

    public JFormattedTextField setupLongField(Property toBind, int columns, Long min, Long max) {

        JFormattedTextField textField = new JFormattedTextField(new NullableIntegerFormatter());
        textField.getDocument().addDocumentListener(listener);
        textField.setName(toBind.getName());
        Binding bindNewField;
        // Like setupNumberField, but with Long bounds and a Long converter, and the field is named
        // after the property.
        bindNewField = bindTextField(textField, toBind, "value");
        if (columns > 0) {
            textField.setColumns(columns);
        }
        bindNewField.setConverter(new NullableLongToStringConverter());
        bindNewField.setValidator(new NumericalValidator(min, max, Long.class));
        return textField;
    }

    public JFormattedTextField setupPositiveIntegerField(Property toBind, int columns,
                    boolean acceptZero, boolean acceptEmpty) {
        // acceptZero and acceptEmpty are passed unchanged to PositiveIntValidator.
        return setupIntegerField(toBind, columns, new PositiveIntValidator(acceptZero, acceptEmpty));
    }
    

    public JFormattedTextField setupIntegerField(Property toBind, int columns, Validator validator) {
        JFormattedTextField textField = new JFormattedTextField(new NullableIntegerFormatter());
        textField.setName(toBind.getName());
        // Binds text rather than value, with NullableIntToStringConverter between the text and the
        // property; no document listener is added, so edits are signalled only through the binding
        // listener.
        Binding bindNewField = bindTextField(textField, toBind, "text");
        if (columns >= 1) {
            textField.setColumns(columns);
        }
        bindNewField.setConverter(new NullableIntToStringConverter());
        bindNewField.setValidator(validator);
        return textField;
    }

    public ColourSelector setupColorSelection(Property toBind) {
        ColourSelector selector = new ColourSelector(null);
        selector.setName(toBind.getName());
        // Binds the selector's color property and signals edits through the binding listener only.
        Binding binding = getBindings().createBinding(toBind, selector, "color");
        binding.addBindingListener(listener);

        return selector;
    }

    protected LimitedColorSelector setupLimitedColorSelector(Property toBind, boolean allowNull) {
        LimitedColorSelector colorSelector = new LimitedColorSelector(false); 
        colorSelector.allowNull(allowNull);
        // The binding targets the selector's inner combo box, so the property holds its selected
        // item; edits are signalled both by the binding listener and by the selector's action
        // events.
        Binding binding = getBindings().createBinding(toBind, colorSelector.getComboBox(), "selectedItem");
        binding.addBindingListener(getListener());
        colorSelector.addActionListener(listener);
        
        return colorSelector;
    }
    
    protected LimitedColorSelector setupAnyColorSelector(Property toBind, boolean allowNull) {
       // Reuses the limited selector's binding and listeners and changes only which colours and
       // chooser it offers.
       LimitedColorSelector selector = setupLimitedColorSelector(toBind, allowNull);
       selector.setAvailableColors(null);
       selector.setColorChooserVisible(true);
       selector.setColorChooserEnabled(true);
       return selector;
    }
    

    protected JSpinner setupDateSpinner(Property propToBind, String format, Date start, Date end) {
        SpinnerDateModel model = new SpinnerDateModel();
        // The model starts at the current time, and start and end, when given, bound it
        // afterwards.
        model.setValue(new Date());
        if (start != null)
            model.setStart(start);
        if (end != null)
            model.setEnd(end);
        JSpinner spinner = new JSpinner(model);
        if (format != null)
            spinner.setEditor(new JSpinner.DateEditor(spinner, format));

        return bindSpinner(spinner, propToBind);
    }
    
    protected JXDatePicker setupDatePicker(Property propToBind) {
        JXDatePicker picker = new JXDatePicker();
        getBindings().createBinding(propToBind, picker, "date");
        picker.addActionListener(listener);
        return picker;
    }

    @Deprecated
    protected static class SpinnerSQLTimeModel extends SpinnerDateModel {

        @Override
        public Object getValue() {
            // Wraps the model's Date in a java.sql.Time with the same millisecond value, so
            // readers of the spinner get Time objects.
            Date date = (Date) super.getValue();
            Time time = new Time(date.getTime());

            return time;
        }

    }

    @Deprecated
    protected JSpinner setupSQLTimeSpinner(Property propToBind, String format) {
        SpinnerSQLTimeModel model = new SpinnerSQLTimeModel();
        // Starts at the current time with no bounds; values read back through this model are Time
        // instances.
        model.setValue(new Date());
        JSpinner spinner = new JSpinner(model);
        spinner.setName(propToBind.getName());
        if (format != null)
            spinner.setEditor(new JSpinner.DateEditor(spinner, format));

        return bindSpinner(spinner, propToBind);
    }



    // ////////////////////////////
    // NUMERIC SPINNER FIELDS
    // ////////////////////////////

    /**
     * @param propToBind the property to bind to the field
     * @param stepSize how much to move by
     * @param min minimum value
     * @param max maximum value
     * @param def default value
     * @param numCols - number of columns to show
     * @return a numerical spinner that displays only integers
     */
    protected JSpinner setupIntSpinner(Property propToBind, Number stepSize, Integer min,
                    Integer max, Integer def, int numCols)
    {
        // A default SpinnerNumberModel starts at 0 with no bounds and a step of 1, so min, max and
        // stepSize are each applied only when supplied.
        SpinnerNumberModel model = new SpinnerNumberModel();
        if (min != null)
            model.setMinimum(min);
        if (max != null)
            model.setMaximum(max);
        if (stepSize != null)
            model.setStepSize(stepSize);
        JSpinner toReturn = new JSpinner(model);
        toReturn.setName(propToBind.getName());
        // The start value is def, else min, else max, else 0; for example def null, min 5 and max
        // 10 starts at 5.
        if (def != null) {
            toReturn.setValue(def);
        }
        else {
            if (min != null) {
                toReturn.setValue(min);
            }
            else if (max != null) {
                toReturn.setValue(max);
            }
            else {
                toReturn.setValue(new Integer(0));
            }
        }
        // The cast holds because a spinner with a SpinnerNumberModel gets a NumberEditor by
        // default.
        if (numCols > 0)
            ((JSpinner.NumberEditor) toReturn.getEditor()).getTextField().setColumns(numCols);
        return bindSpinner(toReturn, propToBind);
    }

    protected JSpinner setupNumberSpinner(Property propToBind, Number stepSize, Double min,
                    Double max, Double def, String format, int numCols)
    {
        // Each supplied bound also sets the model value, so with both given the model holds min
        // and then max before the spinner value is chosen below.
        SpinnerNumberModel SNM = new SpinnerNumberModel();
        if (stepSize != null) {
            SNM.setStepSize(stepSize);
        }
        if (min != null) {
            SNM.setMinimum(min);
            SNM.setValue(min);
        }
        if (stepSize != null) {
            SNM.setStepSize(stepSize);
        }
        if (max != null) {
            SNM.setMaximum(max);
            SNM.setValue(max);
        }
        JSpinner toReturn = new JSpinner(SNM);
        toReturn.setName(propToBind.getName());
        // Same choice as setupIntSpinner: def, else min, else max, else 0.0; for example min 1.0,
        // max 9.0 and def null ends at 1.0 after briefly holding 9.0.
        if (def != null) {
            toReturn.setValue(def);
        }
        else {
            if (min != null) {
                toReturn.setValue(min);
            }
            else if (max != null) {
                toReturn.setValue(max);
            }
            else {
                toReturn.setValue(new Double(0));
            }
        }
        // A format replaces the editor with another NumberEditor, so the cast below still holds.
        if (format != null) {
            toReturn.setEditor(new JSpinner.NumberEditor(toReturn, format));
        }
        if (numCols > 0) {
            ((JSpinner.NumberEditor) toReturn.getEditor()).getTextField().setColumns(numCols);
        }
        return bindSpinner(toReturn, propToBind);
    }

    /**
     * One instance serves every widget of the panel, and each event method except the bound and
     * unbound callbacks ends in fireObjectEdited, so subscribers cannot tell which widget or event
     * caused an emission.
     */
    protected class ObjectEditedListener implements ActionListener, ChangeListener, BindingListener,
                    DocumentListener
    {

        /**
         * Starts false, so events raised while widgets are built or filled emit nothing until
         * setFireEvents(true) is called.
         */
        private boolean fireEvents = false;
        
        public ObjectEditedListener() {
        }
        
        public void setFireEvents(boolean fire) {
            fireEvents = fire;
        }

        public void fireObjectEdited() {
            if (fireEvents) {
                objectEdited.emit();
            }
        }

        public void actionPerformed(ActionEvent e) {
            fireObjectEdited();
        }

        public void stateChanged(ChangeEvent e) {
            fireObjectEdited();
        }

        public void bindingBecameBound(Binding binding) {
        }

        public void bindingBecameUnbound(Binding binding) {
        }

        /**
         * A failed sync, such as a validator rejecting the input, is still reported as an edit.
         */
        public void syncFailed(Binding binding, Binding.SyncFailure failure) {
            fireObjectEdited();
        }

        public void synced(Binding binding) {
            fireObjectEdited();
        }

        public void sourceChanged(Binding binding, PropertyStateEvent event) {
            fireObjectEdited();

        }

        public void targetChanged(Binding binding, PropertyStateEvent event) {
            fireObjectEdited();

        }

        public void changedUpdate(DocumentEvent e) {
            fireObjectEdited();

        }

        public void insertUpdate(DocumentEvent e) {
            fireObjectEdited();

        }

        public void removeUpdate(DocumentEvent e) {
            fireObjectEdited();

        }

    }

}
