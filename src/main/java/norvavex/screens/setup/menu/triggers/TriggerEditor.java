/*
 * Builds and runs a Swing form for editing one trigger object. Shared fields (name, type, negate,
 * can override) come first, then a section of extra fields picked by the Java class of the current
 * template. Choosing a different type in the combo creates a new trigger of that class, carries
 * over its label and stored ID, and re-initialises the editor with it. setEditedObject also
 * re-initialises when the incoming object's class differs from the template's, then feeds the
 * object to the embedded items-ordered editor or fires the time editor's signal. For time
 * triggers, an inner editor keeps the "All day", "All Months" and "All Week" boxes in step with
 * the individual spinners and check boxes. saveObject flushes the embedded editor's values before
 * the base save and then records a menu-update message.
 */
package norvavex.screens.setup.menu.triggers;

import au.com.ordermate.persistence.PersistenceManager;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.NorvaVex;
import norvavex.adminkit.AbstractObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.templates.ItemsOrderedTriggerTemplate;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.AccountTypeTrigger;
import ordermate.database.inventory.triggers.CompositeTrigger;
import ordermate.database.inventory.triggers.CustomerCategoryTrigger;
import ordermate.database.inventory.triggers.DateTrigger;
import ordermate.database.inventory.triggers.DefaultTrigger;
import ordermate.database.inventory.triggers.DeliveryZoneTrigger;
import ordermate.database.inventory.triggers.ItemsOrderedTypeTrigger;
import ordermate.database.inventory.triggers.LimitedPurchaseTrigger;
import ordermate.database.inventory.triggers.PropertyTrigger;
import ordermate.database.inventory.triggers.RandomTrigger;
import ordermate.database.inventory.triggers.ShiftTrigger;
import ordermate.database.inventory.triggers.TableGroupTrigger;
import ordermate.database.inventory.triggers.TableNameTrigger;
import ordermate.database.inventory.triggers.TerminalLocationTrigger;
import ordermate.database.inventory.triggers.TimeTrigger;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

//+================================================================
@SuppressWarnings({"serial", "unchecked"})
public class TriggerEditor extends AbstractObjectEditorPanel
{
  //+--------------------------------------------------------------
  //| Member functions variables
  //+--------------------------------------------------------------
  private final int EditorWidth  = 650;
  // Width and height for the panel's preferred size, applied at the end of initComponents after
  // all rows are added.
  private final int EditorHeight = 580;

  // Lists every supported trigger type and doubles as the switch that swaps the edited object to
  // another trigger class.
  private JComboBox typeCombo;
  // Signal to emit after an object is loaded; only the time trigger section sets it, and each
  // rebuild of the form resets it.
  private Signal newTriggerSignal;

  // Components of trigger type editors
  private TriggerEmbeddedEditor<ItemsOrderedTypeTrigger> itemsOrderedEditor;


  //+--------------------------------------------------------------
  //| Setup functions
  //+--------------------------------------------------------------
  @Override
  public void initComponents()
  {
    // Two label/field column pairs per row, with rows added on demand by the builder.
    FormLayout layout = createFormLayout();
    setLayout(layout);
    DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);
    builder.setDefaultDialogBorder();

    // Setup the trigger editor
    FieldPanel panel;
    builder.appendSeparator("Trigger settings");

    // Basic trigger type and propertys
    builder.append("Name", getFieldPanel("Name"));
    // Display order of the types; the first entry is the combo's initial selection. Supporting a
    // new type means adding it here, to the action chain below, to the dispatch in initComponents,
    // and writing a setup method.
    typeCombo = new JComboBox(
        new AbstractTrigger.Types[]{
        AccountTypeTrigger.TYPE,
        CompositeTrigger.TYPE,
        DefaultTrigger.TYPE,
        ShiftTrigger.TYPE,
        TerminalLocationTrigger.TYPE,
        TimeTrigger.TYPE,
        DateTrigger.TYPE,
        RandomTrigger.TYPE,
        CustomerCategoryTrigger.TYPE,
        LimitedPurchaseTrigger.TYPE,
        PropertyTrigger.TYPE,
        ItemsOrderedTypeTrigger.TYPE,
        DeliveryZoneTrigger.TYPE,
        TableGroupTrigger.TYPE,
        TableNameTrigger.TYPE
        });

    // JComboBox fires this action on user selection and also on programmatic setSelectedItem
    // calls, such as those made by every setup method. Those calls are absorbed by the early
    // return in changeObjectTo.
    typeCombo.setAction(new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Set the name before loading exiting
        AbstractTrigger currentTrigger = (AbstractTrigger)getEditedObject();
        // The typed name is written back before switching so changeObjectTo can copy it to the new
        // instance. During the first build there may be no edited object yet, hence the null
        // check.
        if(currentTrigger != null)
          currentTrigger.setLabel((String)getFieldPanel("Name").getValue());

        Object selection = typeCombo.getSelectedItem();
        // Maps each combo entry to its trigger class; a selection not matched here changes
        // nothing.
        if(selection.equals(AccountTypeTrigger.TYPE))
          changeObjectTo(AccountTypeTrigger.class);
        else if(selection.equals(CompositeTrigger.TYPE))
          changeObjectTo(CompositeTrigger.class);
        else if(selection.equals(DefaultTrigger.TYPE))
          changeObjectTo(DefaultTrigger.class);
        else if(selection.equals(ShiftTrigger.TYPE))
          changeObjectTo(ShiftTrigger.class);
        else if(selection.equals(TerminalLocationTrigger.TYPE))
          changeObjectTo(TerminalLocationTrigger.class);
        else if(selection.equals(TimeTrigger.TYPE))
          changeObjectTo(TimeTrigger.class);
        else if(selection.equals(DateTrigger.TYPE))
          changeObjectTo(DateTrigger.class);
        else if(selection.equals(RandomTrigger.TYPE))
          changeObjectTo(RandomTrigger.class);
        else if(selection.equals(CustomerCategoryTrigger.TYPE))
          changeObjectTo(CustomerCategoryTrigger.class);
        else if(selection.equals(LimitedPurchaseTrigger.TYPE))
          changeObjectTo(LimitedPurchaseTrigger.class);
        else if(selection.equals(PropertyTrigger.TYPE))
          changeObjectTo(PropertyTrigger.class);
        else if(selection.equals(ItemsOrderedTypeTrigger.TYPE))
          changeObjectTo(ItemsOrderedTypeTrigger.class);
        else if(selection.equals(DeliveryZoneTrigger.TYPE))
          changeObjectTo(DeliveryZoneTrigger.class);
        else if(selection.equals(TableGroupTrigger.TYPE))
          changeObjectTo(TableGroupTrigger.class);
        else if(selection.equals(TableNameTrigger.TYPE))
          changeObjectTo(TableNameTrigger.class);
      }
    });
    // The type combo sits on its own row under the name field.
    builder.nextLine();
    builder.append("Type", typeCombo);

    builder.nextLine();
    // Everything below this separator depends on the trigger class except the negate and
    // can-override rows, which every trigger shows.
    builder.appendSeparator("Details");

    // Auto generated panels for negate and can override
    panel = getFieldPanel(AbstractTrigger.Properties.NEGATE);
    builder.append("Negate", panel);
    builder.nextLine();
    panel = getFieldPanel(AbstractTrigger.Properties.CAN_OVERRIDE);
    builder.append("Can Override?", panel);
    builder.nextLine();

    // Sneakily set the preferred size
    Dimension preferredSize = new Dimension(EditorWidth, EditorHeight);

    // if there is a new trigger event that occured
    newTriggerSignal = null;

    // Setup the specific trigger type
    Class clazz = getTemplate().getObjectJavaClass();

    // newTriggerSignal is cleared just above so a signal from an earlier time-trigger build is not
    // emitted for another type. Dispatch uses the template's class rather than the combo value. A
    // class missing from this chain gets no extra rows, and the combo keeps its current selection.
    if(clazz.equals(DefaultTrigger.class))
      setupDefaultTrigger();
    else if(clazz.equals(AccountTypeTrigger.class))
      setupAccoutTypeTrigger(builder);
    else if(clazz.equals(CompositeTrigger.class))
      setupCompositeTrigger(builder);
    else if(clazz.equals(ShiftTrigger.class))
      setupShiftTrigger(builder);
    else if(clazz.equals(TerminalLocationTrigger.class))
      setupTerminalLocationTrigger(builder);
    else if(clazz.equals(TimeTrigger.class))
      setupTimeTrigger(builder);
    else if(clazz.equals(DateTrigger.class))
      setupDateTrigger(builder);
    else if(clazz.equals(RandomTrigger.class))
      setupRandomTrigger(builder);
    else if(clazz.equals(CustomerCategoryTrigger.class))
      setupCustomerCategoryTrigger(builder);
    else if(clazz.equals(LimitedPurchaseTrigger.class))
      setupLimitedPurchaseTrigger(builder);
    else if(clazz.equals(PropertyTrigger.class))
      setupPropertyTrigger(builder);
    else if(clazz.equals(ItemsOrderedTypeTrigger.class))
      setupItemsOrderedTrigger(builder);
    else if(clazz.equals(DeliveryZoneTrigger.class))
      setupDeliveryZoneTrigger(builder);
    else if(clazz.equals(TableGroupTrigger.class))
      setupTableGroupTrigger(builder);
    else if(clazz.equals(TableNameTrigger.class))
      setupTableNameTrigger(builder);

    // Set the preferred size
    setPreferredSize(preferredSize);
  }

  /**
   * Sets the current object to be another type of trigger.
   * @param toChangeTo class that is assignable from trigger.
   */
  private void changeObjectTo(Class toChangeTo)
  {
    // Required guard: each setup method selects its own type in the combo, which fires the combo
    // action and calls back here with the current class. Returning early stops that from
    // rebuilding the form again.
    if(getTemplate().getObjectJavaClass().equals(toChangeTo))
      return;

    // Any failure, from instantiation to re-initialisation, is logged as a warning, and the editor
    // keeps showing the previous object.
    try
    {
      // Needs an accessible no-argument constructor on the chosen trigger class.
      AbstractTrigger newTrigger = (AbstractTrigger)toChangeTo.newInstance();
      AbstractTrigger currentTrigger = (AbstractTrigger)getEditedObject();
      // Only an already stored trigger hands its ID to the replacement, so the new-type object
      // keeps the identity of that record. An unsaved trigger passes on nothing but its label.
      if(currentTrigger.isPersistent())
        PersistenceManager.setID(newTrigger, currentTrigger.intID());

      // This label was refreshed from the name field by the combo action just before this call.
      newTrigger.setLabel(currentTrigger.getLabel());

      // Rebuild the editor for the new trigger and repaint
      init(newTrigger);
      // The form's rows change with the type, so Swing must re-lay out and redraw the panel.
      revalidate();
      repaint();
    }
    catch(Exception e)
    {
      NorvaVex.LOG.warn("Error changing trigger type", e);
    }
  }

  // Looks up the template registered for the object's runtime class and hands manager, template
  // and object to the base three-argument init.
  public void init(Object o)
  {
    init(getObjectManager(), getObjectManager().getTemplate(o.getClass()), o);
  }

  // Loads a trigger into the form, rebuilding the form first when the object's class differs from
  // the current template's class.
  @Override
  public void setEditedObject(Object toEdit)
  {
    AbstractTrigger o = (AbstractTrigger)toEdit;
    // A null request is replaced by a fresh AccountTypeTrigger, the same type as the combo's first
    // entry.
    if(o == null)
      o = new AccountTypeTrigger();

    // if type is different reconstruct
    if(!getTemplate().getObjectJavaClass().equals(o.getClass()))
      init(o);

    // The base editor is given the object only after any rebuild, so the field panels it fills
    // belong to the form for this class.
    super.setEditedObject(o);

    // The embedded items-ordered editor exists only after setupItemsOrderedTrigger has run, so the
    // template class is checked before using it.
    if(getTemplate().getObjectJavaClass().equals(ItemsOrderedTypeTrigger.class))
      itemsOrderedEditor.setEditedObject((ItemsOrderedTypeTrigger)o);

    // Emitted after the base editor has loaded the values, so the time editor recomputes its "All"
    // boxes from the new object's check boxes.
    if(newTriggerSignal != null)
      newTriggerSignal.emit();
  }

  // A default trigger has no extra fields; only the combo is synced.
  private void setupDefaultTrigger()
  {
    typeCombo.setSelectedItem(DefaultTrigger.TYPE);
  }

  // As in the other setup methods, the type-specific field panel is added first and the combo is
  // then set to match. Setting the combo fires its action, which returns without effect in
  // changeObjectTo.
  private void setupAccoutTypeTrigger(DefaultFormBuilder builder)
  {
    //-------------- Setup trigger panel
    FieldPanel typePanel = getFieldPanel(AccountTypeTrigger.Properties.ACCOUNT_TYPE);
    builder.append("Account type", typePanel);
    typeCombo.setSelectedItem(AccountTypeTrigger.TYPE);
  }

  private void setupCompositeTrigger(DefaultFormBuilder builder)
  {
    // Composite triggers get an activation mode plus the list of sub-triggers it applies to.
    FieldPanel compositeTypePanel = getFieldPanel(CompositeTrigger.Properties.COMPOSITE_TYPE);
    builder.append("Activate on", compositeTypePanel);

    FieldPanel subObjectList = getFieldPanel(CompositeTrigger.Properties.TRIGGERS);
    builder.nextLine();
    builder.append("Sub-Triggers", subObjectList);

    typeCombo.setSelectedItem(CompositeTrigger.TYPE);
  }

  private void setupShiftTrigger(DefaultFormBuilder builder)
  {
    FieldPanel shiftPanel = getFieldPanel(ShiftTrigger.Properties.SHIFT);
    builder.append("Shift", shiftPanel);
    typeCombo.setSelectedItem(ShiftTrigger.TYPE);
  }

  private void setupTerminalLocationTrigger(DefaultFormBuilder builder)
  {
    FieldPanel locationPanel = getFieldPanel(TerminalLocationTrigger.Properties.LOCATION);
    builder.append("Location", locationPanel);
    typeCombo.setSelectedItem(TerminalLocationTrigger.TYPE);
  }

  private void setupTableGroupTrigger(DefaultFormBuilder builder)
  {
    FieldPanel sectionPanel = getFieldPanel(TableGroupTrigger.Properties.TABLE_GROUP);
    builder.append("Table Section", sectionPanel);
    typeCombo.setSelectedItem(TableGroupTrigger.TYPE);
  }

  private void setupTableNameTrigger(DefaultFormBuilder builder)
  {
    FieldPanel sectionPanel = getFieldPanel(TableNameTrigger.Properties.TABLE_NAME);
    builder.append("Table Name", sectionPanel);
    typeCombo.setSelectedItem(TableNameTrigger.TYPE);
  }

  private void setupCustomerCategoryTrigger(DefaultFormBuilder builder)
  {
    FieldPanel customerCategoryPanel = getFieldPanel(CustomerCategoryTrigger.Properties.CUSTOMER_CATEGORY);
    builder.append("Customer category", customerCategoryPanel);
    typeCombo.setSelectedItem(CustomerCategoryTrigger.TYPE);
  }

  private void setupRandomTrigger(DefaultFormBuilder builder)
  {
    FieldPanel probabilityPanel = getFieldPanel(RandomTrigger.Properties.PROBABILITY);
    builder.append("Probability", probabilityPanel);
    typeCombo.setSelectedItem(RandomTrigger.TYPE);
  }

  private void setupLimitedPurchaseTrigger(DefaultFormBuilder builder)
  {
    FieldPanel numPanel = getFieldPanel(LimitedPurchaseTrigger.Properties.NUMBER_OF_TIMES);
    FieldPanel levelPanel = getFieldPanel(LimitedPurchaseTrigger.Properties.PRICE_LEVEL);
    // Places the number field left of a fixed label so the row reads "Limit to N times per day".
    JPanel wrapper = new JPanel(new BorderLayout());
    wrapper.add(numPanel, BorderLayout.WEST);
    wrapper.add(new JLabel("    times per day"), BorderLayout.CENTER);

    builder.append("Limit to", wrapper);
    builder.nextRow();
    builder.append("for price level", levelPanel);
    typeCombo.setSelectedItem(LimitedPurchaseTrigger.TYPE);
  }

  private void setupTimeTrigger(DefaultFormBuilder builder)
  {
    // The whole time section is built by the inner editor. Its signal is kept so setEditedObject
    // can refresh the "All" boxes once a time trigger's values are loaded.
    TimeTriggerEditor editor = new TimeTriggerEditor(builder);
    editor.construct();
    newTriggerSignal = editor.newTimeTrigger;
  }

  private void setupDateTrigger(DefaultFormBuilder builder)
  {
    FieldPanel startTimePanel, endTimePanel;
    FieldPanel startDatePanel, endDatePanel;

    startTimePanel = getFieldPanel(DateTrigger.Properties.START_TIME_AS_TIME);
    endTimePanel = getFieldPanel(DateTrigger.END_TIME);
    startDatePanel = getFieldPanel(DateTrigger.Properties.START_DATE);
    endDatePanel = getFieldPanel(DateTrigger.Properties.END_DATE);

    // Dates are shown above times, one field per row, even though the panels are fetched in the
    // opposite order above.
    builder.append("Start Date", startDatePanel);

    builder.nextRow();
    builder.append("End Date", endDatePanel);

    builder.nextRow();
    builder.append("Start Time", startTimePanel);

    builder.nextRow();
    builder.append("End Time", endTimePanel);

    typeCombo.setSelectedItem(DateTrigger.TYPE);
  }

  private void setupPropertyTrigger(DefaultFormBuilder builder)
  {
    FieldPanel propertyOpPanel, propertyPanel, comparisonPanel, valueOpPanel, valuePanel;

    // The five panels appear one per row in this same order on the form.
    propertyOpPanel = getFieldPanel(PropertyTrigger.Properties.PROPERTY_OP);
    propertyPanel = getFieldPanel(PropertyTrigger.Properties.PROPERTY);
    comparisonPanel = getFieldPanel(PropertyTrigger.Properties.COMPARISON);
    valueOpPanel = getFieldPanel(PropertyTrigger.Properties.VALUE_OP);
    valuePanel = getFieldPanel(PropertyTrigger.Properties.VALUE);

    builder.append("Property Operation", propertyOpPanel);
    builder.nextLine();
    builder.append("Property", propertyPanel);
    builder.nextLine();
    builder.append("Comparison", comparisonPanel);
    builder.nextLine();
    builder.append("Value Operation", valueOpPanel);
    builder.nextLine();
    builder.append("Value", valuePanel);

    typeCombo.setSelectedItem(PropertyTrigger.TYPE);
  }

  @SuppressWarnings("unchecked")
  private void setupItemsOrderedTrigger(DefaultFormBuilder builder)
  {
    // A new embedded editor is created on each rebuild and adds its own rows to the shared builder
    // before the activation row.
    itemsOrderedEditor = new ItemsOrderedTriggerEditor();
    itemsOrderedEditor.construct(builder);

    // Adding a combo box to select where or when the trigger should be
    // used.
    FieldPanel typePanel = getFieldPanel(ItemsOrderedTypeTrigger.Properties.ACTIVATION_TYPE);
    builder.append("Activation", typePanel);

    typeCombo.setSelectedItem(ItemsOrderedTypeTrigger.TYPE);
  }

  private void setupDeliveryZoneTrigger(DefaultFormBuilder builder)
  {
    //-------------- Setup trigger panel
    FieldPanel typePanel = getFieldPanel(DeliveryZoneTrigger.Properties.DELIVERY_ZONE);
    builder.append("Delivery Zone", typePanel);
    typeCombo.setSelectedItem(DeliveryZoneTrigger.TYPE);
  }

  // Saves the edited trigger, pushing values held outside the generated field panels first.
  @Override
  public void saveObject()
  {
    // Set the fields of trigger so they are saved to db
    ObjectTemplate triggerTemplate = getTemplate();

    // Items-ordered values live in the embedded editor. They must be copied into the template and
    // object before super.saveObject, or they would not be saved.
    if(triggerTemplate.getObjectJavaClass().equals(ItemsOrderedTypeTrigger.class))
    {
      ItemsOrderedTypeTrigger editedObject = (ItemsOrderedTypeTrigger)getEditedObject();
      // saveProperties is called through the concrete ItemsOrderedTriggerEditor type, so the field
      // is cast to it.
      ItemsOrderedTriggerEditor itemsOrderedTriggerEditor = (ItemsOrderedTriggerEditor)itemsOrderedEditor;
      itemsOrderedTriggerEditor.saveProperties((ItemsOrderedTriggerTemplate)triggerTemplate, editedObject);
      itemsOrderedEditor.saveObject(editedObject);
    }

    super.saveObject();

    // The message text uses the edited object's string form.
    SystemCurrentInfo.setMenuUpdate("Trigger " + getEditedObject() + " edited");
  }

  //+--------------------------------------------------------------
  //| Standard helper functions
  //+--------------------------------------------------------------
  private FormLayout createFormLayout()
  {
    // Columns are label, 3dlu gap, growing field, 7dlu gap, label, 3dlu gap, growing field.
    // Successive appends therefore fill a left pair and then a right pair. The row spec is empty
    // because DefaultFormBuilder adds rows as it goes.
    return new FormLayout(
        "right:pref, 3dlu, left:pref:grow, 7dlu, right:pref, 3dlu, left:pref:grow",
    "");
  }

  //+--------------------------------------------------------------
  //| Sub-classes
  //+--------------------------------------------------------------
  private class TimeTriggerEditor
  {
    /**
     * Preferred viewport size, in pixels, of the scrolling time section.
     */
    final int SCROLL_WIDTH = 500;
    final int SCROLL_HEIGHT = 200;

    /**
     * Outer form builder; the finished scroll pane is appended to it as a single row.
     */
    DefaultFormBuilder builder;
    /**
     * Check boxes taken from the generated field panels; they are filled by setupCheckBoxes before
     * any listener is attached.
     */
    private JCheckBox monthCheckBoxes[];
    private JCheckBox dayCheckBoxes[];
    private JCheckBox allMonthsCheckBox;
    private JCheckBox allWeekDaysCheckBox;
    private JCheckBox allHoursCheckBox;

    /**
     * Emitted by the outer editor after loading an object; the constructor connects it to
     * gotNewTimeTrigger, naming that method as a string.
     */
    public final Signal newTimeTrigger = Signals.createSignal();

    public TimeTriggerEditor(DefaultFormBuilder newBuilder)
    {
      builder = newBuilder;
      newTimeTrigger.connect(this, "gotNewTimeTrigger");
    }

    public void construct()
    {
      // Must run first: the listeners and check-state methods below read the day and month arrays
      // it fills.
      setupCheckBoxes();

      FormLayout layout = createFormLayout();
      JPanel timeTrigPanel = new JPanel();
      // The time fields go into their own panel with the same column layout, wrapped in a scroll
      // pane so the tall month/day grid does not stretch the dialog.
      DefaultFormBuilder timeTriggerBuilder = new DefaultFormBuilder(layout, timeTrigPanel);
      JScrollPane scroll = new JScrollPane(timeTrigPanel);
      scroll.getViewport().setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));

      // Time settings
      allHoursCheckBox = new JCheckBox("");
      // Not bound to any property; its state is derived from the two time spinners.
      timeTriggerBuilder.append("All day", allHoursCheckBox);
      timeTriggerBuilder.nextLine();

      FieldPanel startTimePanel = getFieldPanel(TimeTrigger.Properties.START_TIME);
      timeTriggerBuilder.append("Start time", startTimePanel);
      FieldPanel endTimePanel = getFieldPanel(TimeTrigger.END_TIME);
      timeTriggerBuilder.append("End time", endTimePanel);
      timeTriggerBuilder.nextLine();

      // Keep the all day check box in sync with the time spinners
      setupTimeActionListener();

      // Set up the all months and all days check boxes
      allMonthsCheckBox = new JCheckBox("");
      // Both "All" boxes start checked; gotNewTimeTrigger recomputes them once an object's values
      // are loaded.
      allMonthsCheckBox.setSelected(true);
      allWeekDaysCheckBox = new JCheckBox("");
      allWeekDaysCheckBox.setSelected(true);

      timeTriggerBuilder.appendSeparator("");
      timeTriggerBuilder.append("All Months", allMonthsCheckBox);
      timeTriggerBuilder.append("All Week", allWeekDaysCheckBox);
      timeTriggerBuilder.appendSeparator("");

      // Appends alternate left and right pairs, so months fill the left columns and weekdays the
      // right. August is left alone on its row when the weekdays run out, and each remaining month
      // takes a new line.
      timeTriggerBuilder.append("January", getFieldPanel(TimeTrigger.Properties.JANUARY));
      timeTriggerBuilder.append("Monday", getFieldPanel(TimeTrigger.Properties.MONDAY));
      timeTriggerBuilder.append("Feburary", getFieldPanel(TimeTrigger.Properties.FEBUARY));
      timeTriggerBuilder.append("Tuesday", getFieldPanel(TimeTrigger.Properties.TUESDAY));
      timeTriggerBuilder.append("March", getFieldPanel(TimeTrigger.Properties.MARCH));
      timeTriggerBuilder.append("Wednesday", getFieldPanel(TimeTrigger.Properties.WEDNESDAY));
      timeTriggerBuilder.append("April", getFieldPanel(TimeTrigger.Properties.APRIL));
      timeTriggerBuilder.append("Thursday", getFieldPanel(TimeTrigger.Properties.THURSDAY));
      timeTriggerBuilder.append("May", getFieldPanel(TimeTrigger.Properties.MAY));
      timeTriggerBuilder.append("Friday", getFieldPanel(TimeTrigger.Properties.FRIDAY));
      timeTriggerBuilder.append("June", getFieldPanel(TimeTrigger.Properties.JUNE));
      timeTriggerBuilder.append("Saturday", getFieldPanel(TimeTrigger.Properties.SATURDAY));
      timeTriggerBuilder.append("July", getFieldPanel(TimeTrigger.Properties.JULY));
      timeTriggerBuilder.append("Sunday", getFieldPanel(TimeTrigger.Properties.SUNDAY));
      timeTriggerBuilder.append("August", getFieldPanel(TimeTrigger.Properties.AUGUST));

      timeTriggerBuilder.nextLine();
      timeTriggerBuilder.append("September", getFieldPanel(TimeTrigger.Properties.SEPTEMBER));

      timeTriggerBuilder.nextLine();
      timeTriggerBuilder.append("October", getFieldPanel(TimeTrigger.Properties.OCTOBER));

      timeTriggerBuilder.nextLine();
      timeTriggerBuilder.append("November", getFieldPanel(TimeTrigger.Properties.NOVEMBER));

      timeTriggerBuilder.nextLine();
      timeTriggerBuilder.append("December", getFieldPanel(TimeTrigger.Properties.DECEMBER));

      // Needs the check box arrays and both "All" boxes created. It throws IllegalStateException
      // if the template is not for TimeTrigger.
      setupDateActionListeners();

      // Select the time trigger type
      typeCombo.setSelectedItem(TimeTrigger.TYPE);

      // Empty label, so the scroll pane sits in the field column of one new outer row.
      builder.append("", scroll);
    }

    /**
     * Recomputes both "All" boxes from the day and month boxes; it is driven by the signal after a
     * time trigger is loaded.
     */
    protected void gotNewTimeTrigger()
    {
      doAllDayCheckState();
      doAllMonthCheckState();
    }

    /**
     * "All Week" is set only if every weekday box is checked. Example: Monday to Saturday checked
     * and Sunday clear leaves it cleared at the first unchecked box.
     */
    protected void doAllDayCheckState()
    {
      // The loop stops at the first unchecked day; reaching the end means all seven are checked.
      for(int i=0; i<dayCheckBoxes.length; i++)
      {
        if(!dayCheckBoxes[i].isSelected())
        {
          allWeekDaysCheckBox.setSelected(false);
          return;
        }
      }
      allWeekDaysCheckBox.setSelected(true);
    }

    protected void doAllMonthCheckState()
    {
      // Same rule for months: a single unchecked month among the twelve clears "All Months".
      for(int i=0; i<monthCheckBoxes.length; i++)
      {
        if(!monthCheckBoxes[i].isSelected())
        {
          allMonthsCheckBox.setSelected(false);
          return;
        }
      }

      allMonthsCheckBox.setSelected(true);
    }

    public DefaultFormBuilder getBuilder()
    {
      return builder;
    }

    /**
     * setSelected changes a box's state without firing its ActionListeners, so ticking every month
     * here does not re-run the month listener once per box.
     */
    private void setAllMonthsSelected(boolean isSelected)
    {
      // Guard shared with setAllWeekSelected and setupDateActionListeners; each throws if the
      // current template is not for TimeTrigger.
      if(!getTemplate().getObjectJavaClass().equals(TimeTrigger.class))
          throw new IllegalStateException("Attempt to set time trigger variables by non-time trigger template.");

      for(int i=0; i < monthCheckBoxes.length; i++)
        monthCheckBoxes[i].setSelected(isSelected);
    }

    private void setAllWeekSelected(boolean isSelected)
    {
      if(!getTemplate().getObjectJavaClass().equals(TimeTrigger.class))
          throw new IllegalStateException("attempt to set time trigger variables by non-time trigger template.");

      for(int i=0; i < dayCheckBoxes.length; i++)
        dayCheckBoxes[i].setSelected(isSelected);
    }

    private void setupCheckBoxes()
    {
      // Each field panel's first child is cast to JCheckBox, so a panel built with another widget
      // there fails with ClassCastException. Order does not matter, as the arrays are only scanned
      // or set as a whole.
      dayCheckBoxes = new JCheckBox[]{
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.MONDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.TUESDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.WEDNESDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.THURSDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.FRIDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.SATURDAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.SUNDAY).getComponent(0)
      };

      monthCheckBoxes = new JCheckBox[]{
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.JANUARY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.FEBUARY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.MARCH).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.APRIL).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.MAY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.JUNE).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.JULY).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.AUGUST).getComponent(0),

          (JCheckBox)getFieldPanel(TimeTrigger.Properties.SEPTEMBER).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.OCTOBER).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.NOVEMBER).getComponent(0),
          (JCheckBox)getFieldPanel(TimeTrigger.Properties.DECEMBER).getComponent(0)
      };
    }

    private void setupDateActionListeners()
    {
      if(!getTemplate().getObjectJavaClass().equals(TimeTrigger.class))
        throw new IllegalStateException("Attempt to set time trigger variables by non-time trigger template.");

      // Unchecking any day clears "All Week" at once; checking one rescans all seven, since only a
      // full set turns it back on.
      ActionListener dayActionListener = new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // setSelected on the "All" box does not fire its own listener, so clearing it here
          // leaves the other days as they are.
          if(!((JCheckBox)e.getSource()).isSelected())
            allWeekDaysCheckBox.setSelected(false);
          else
            doAllDayCheckState();
        }
      };

      for(int i=0; i<dayCheckBoxes.length; i++)
        dayCheckBoxes[i].addActionListener(dayActionListener);

      // Same rule as for days, applied to the twelve month boxes and "All Months".
      ActionListener monthActionListener = new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e)
        {
          if(!((JCheckBox)e.getSource()).isSelected())
            allMonthsCheckBox.setSelected(false);
          else
            doAllMonthCheckState();
        }
      };

      for(int i=0; i < monthCheckBoxes.length; i++)
        monthCheckBoxes[i].addActionListener(monthActionListener);

      // A click on "All Months" copies its new state to every month box, so unchecking it clears
      // all twelve.
      allMonthsCheckBox.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Set all the months
          setAllMonthsSelected(((JCheckBox)e.getSource()).isSelected());
        }
      });

      // Likewise "All Week" copies its state to all seven day boxes.
      allWeekDaysCheckBox.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Set all the days of week
          setAllWeekSelected(((JCheckBox)e.getSource()).isSelected());
        }
      });
    }

    private void setupTimeActionListener()
    {
      // One listener serves the "All day" box's action events and both spinners' change events,
      // telling them apart by source.
      TimeTriggerTimeEventListener eventListener = new TimeTriggerTimeEventListener();
      allHoursCheckBox.addActionListener(eventListener);

      JSpinner spinner;
      // The spinner is the first child of each time field panel; the cast assumes the panel holds
      // a JSpinner there.
      spinner = (JSpinner)getFieldPanel(TimeTrigger.Properties.START_TIME).getComponent(0);
      spinner.addChangeListener(eventListener);

      spinner = (JSpinner)getFieldPanel(TimeTrigger.END_TIME).getComponent(0);
      spinner.addChangeListener(eventListener);
    }


    //+--------------------------------------------------------------
    //| Sub classes
    //+--------------------------------------------------------------
    private class TimeTriggerTimeEventListener implements
        ChangeListener, ActionListener
    {
      /**
       * The same spinners that setupTimeActionListener registers this listener on; the identity
       * checks in stateChanged depend on that.
       */
      private final JSpinner startSpinner;
      private final JSpinner endSpinner;

      /**
       * The start and end of a whole day (00:00:00 and 23:59:59). They are built from the current
       * date, but only hours, minutes and seconds are ever compared.
       */
      private Date startTime;
      private Date endTime;

      TimeTriggerTimeEventListener()
      {
        startSpinner = (JSpinner)getFieldPanel(TimeTrigger.Properties.START_TIME).getComponent(0);
        endSpinner = (JSpinner)getFieldPanel(TimeTrigger.END_TIME).getComponent(0);

        // This is the time that makes the check box on
        Date startDate = new Date();
        // The deprecated Date setters work in the default local time zone, as do the getters in
        // equalTimeComponents, so the two agree.
        startDate.setHours(0);
        startDate.setMinutes(0);
        startDate.setSeconds(0);
        startTime = startDate;

        Date endDate = new Date();
        endDate.setHours(23);
        endDate.setMinutes(59);
        endDate.setSeconds(59);
        endTime = endDate;
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Ticking "All day" sets the spinners to the whole-day range. Unticking leaves the times
        // unchanged. Any other source is rejected.
        if(e.getSource() == allHoursCheckBox)
        {
          // Set the date so the check box is set
          if(allHoursCheckBox.isSelected())
          {
            // Each setValue fires stateChanged. After the start is set the end may still differ,
            // so nothing changes. After the end is set both match, and the box stays checked.
            startSpinner.getModel().setValue(startTime);
            endSpinner.getModel().setValue(endTime);
          }
        }
        else
          throw new IllegalArgumentException("Action listener listening on object with no handler.");
      }

      @Override
      public void stateChanged(ChangeEvent e)
      {
        Date currentStartDate, currentEndDate;

        // The casts assume both spinners use a JSpinner.DateEditor, whose model supplies the Date.
        currentStartDate = ((JSpinner.DateEditor)startSpinner.getEditor()).getModel().getDate();
        currentEndDate = ((JSpinner.DateEditor)endSpinner.getEditor()).getModel().getDate();

        // A start time other than 00:00:00 clears "All day". A start of 00:00:00 sets it only if
        // the end is already 23:59:59. Example: start 06:30:00 clears the box. Start 00:00:00 with
        // end 17:00:00 changes nothing.
        if(e.getSource() == startSpinner)
        {
          if(!equalTimeComponents(currentStartDate, startTime))
            allHoursCheckBox.setSelected(false);
          else if(equalTimeComponents(currentEndDate, endTime))
            allHoursCheckBox.setSelected(true);
        }
        else if(e.getSource() == endSpinner)
        {
          // Mirror rule for the end spinner: any end other than 23:59:59 clears the box.
          if(!equalTimeComponents(currentEndDate, endTime))
            allHoursCheckBox.setSelected(false);
          else if(equalTimeComponents(currentStartDate, startTime))
            allHoursCheckBox.setSelected(true);
        }
        else
          throw new IllegalArgumentException("change listener listening on object with no event handler");
      }

      /**
       * Compares hours, minutes and seconds only, ignoring the date and milliseconds. Example:
       * 23:59:59.500 on any day matches endTime.
       */
      private boolean equalTimeComponents(Date firstDate, Date secondDate)
      {
        if(firstDate.getHours() == secondDate.getHours() &&
           firstDate.getMinutes() == secondDate.getMinutes() &&
           firstDate.getSeconds() == secondDate.getSeconds())
          return true;
        return false;
      }
    }
  }
}
// ================================================================
