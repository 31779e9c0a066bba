package norvavex.adminkit;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Assert;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.types.FieldType;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
public abstract class AbstractObjectEditorPanel extends ObjectEditorPanel {

    public final Signal fieldGotFocus = 
        Signals.createSignal(String.class, "fieldName", FieldPanel.class, "fieldPanel");

    // gets sent whenever the edited object in the panel changes.
    public static final Signal editObjectChanged = Signals.createSignal();
   
    
    private ObjectTemplate objTemplate;
    private ObjectManager manager;
    private Object editedObject;

    private Map<String, FieldPanel> fieldPanelsByName;
    private Map<FieldPanel, String> fieldNamesByPanel;
    private boolean init = false;
    private boolean loadPending = false;
    
    public AbstractObjectEditorPanel() { }
    
    // override this method instead of the constructor in all subclasses.
    public abstract void initComponents();
    
    public void init(ObjectManager newManager, ObjectTemplate objectTemplate, Object obj)
    {
    	// Template and manager are required; obj may be null, which means a new object is being
    	// edited.
    	Assert.isTrue(objectTemplate != null, "Object template should not be null for :" + (obj != null ? obj.getClass() : null));
        Assert.isTrue(newManager != null, "Object manager should not be null");
        
        objTemplate = objectTemplate;
        // must do this so cached fields can set themselves in the template.
        manager = newManager;
        // The manager is handed to the template before any field panel is made, so the template is
        // ready when panels are built from it.
        objTemplate.setManager(manager);
        
        if (obj != null) {
        	Assert.isTrue(objTemplate.objectBelongs(obj), "Object <" + obj + "> does not belong to template \"" + objTemplate + "\"");           
        }
        // A LinkedHashMap keeps panels in creation order, so save, validation and loading visit
        // fields in the order they were first requested.
        fieldPanelsByName = new LinkedHashMap<String, FieldPanel>();
        fieldNamesByPanel = new HashMap<FieldPanel, String>();
        // Clears any components from an earlier init so the panel can be set up again.
        removeAll();
        // Set before initComponents and setEditedObject, because both call methods that run
        // doCheckInit.
        init = true;
        
        initComponents();
        // Loads obj into any panels initComponents created; if obj is null, those panels are
        // reset.
        loadPending = true;
        setEditedObject(obj);
    }       
    
    /** 
     * Creates the panel that represents the given property.
     * Subclasses can override this in order to customise the components used.
     */
    protected FieldPanel createFieldPanel(String fieldName)
    {
        FieldType type = objTemplate.getFieldType(fieldName);
        if (type == null) {
        	throw new IllegalArgumentException("Cannot find FieldType of field " + fieldName);
        }
        FieldPanel panel = type.getPanel(manager);
        String instructionsText = objTemplate.getInstructions(fieldName);
        panel.setToolTipText(instructionsText);
        // The primary component only gets the instructions as a tooltip if it has none of its own.
        if(panel.getPrimaryComponent().getToolTipText() == null)
        {
            panel.getPrimaryComponent().setToolTipText(instructionsText);
        }
        return panel;
    }
    

    /** Returns the field panel for the given property.*/
    public final FieldPanel getFieldPanel(PropertiedObject.Property property) {
    	doCheckInit();
    	return getFieldPanel(property.getUserVisibleLabel());
    }
    
    /** Returns the panel for the given field. */
    public FieldPanel getFieldPanel(String fieldName) {
    	doCheckInit();
        // Panels are created lazily and cached, so each field name maps to exactly one panel and
        // both maps stay inverse to each other.
        if (fieldPanelsByName.containsKey(fieldName)) {
            return fieldPanelsByName.get(fieldName);
        }

        FieldPanel panel = createFieldPanel(fieldName);
        panel.setName(fieldName);
        panel.okPressed.connect(okKeyPressed, "emit");
        panel.cancelPressed.connect(cancelKeyPressed, "emit");
        
        // Focus events come back through gotFocusGained, which uses fieldNamesByPanel to find the
        // field name.
        panel.focusGained.connect(this, "gotFocusGained");
        panel.focusLost.connect(this, "gotFocusLost");

        fieldPanelsByName.put(fieldName, panel);
        fieldNamesByPanel.put(panel, fieldName);
        return panel;
    }
    
    /** Returns the property that the given panel refers to.*/
    public final String getFieldPanelName(FieldPanel panel) {
    	doCheckInit();
        if (fieldNamesByPanel.containsKey(panel)) {
            return fieldNamesByPanel.get(panel);
        }
    	throw new IllegalArgumentException(
    	    "FieldPanel does not belong to this ObjectEditorPanel: " + panel); 
    }

    /** Returns the contents of the field panel for the given property.*/
    public Object getFieldValue(String fieldName) {
    	doCheckInit();
        return getFieldPanel(fieldName).getValue();
    }
    
    /** Cancels the editing session.*/
    public void cancelObject(){ }
    
    public void gotFocusGained(FieldPanel panel) {
    	doCheckInit();
        String name = fieldNamesByPanel.get(panel);
        if (name != null) {
            fieldGotFocus.emit(name, panel);
        }
        else {
        	// Only panels registered through getFieldPanel are expected to report focus.
        	throw new IllegalArgumentException("Cannot find field panel " + panel);
        }
    }

    public void gotFocusLost(FieldPanel lostFocus) {
        repaint();
    }

    /** Saves the edited object, if it should be saved. ie creates or updates the object. */
    public void saveObject() {
    	doCheckInit();
        if (editedObject == null) {
            // With no edited object, a new one is made from the template before any values are
            // written to it.
            editedObject = constructNewObject();
        }
        // go through all fields, get values, and save them.
        Iterator<String> it = fieldPanelsByName.keySet().iterator();
        while (it.hasNext()) {
            final String name = it.next();
            final FieldPanel panel = fieldPanelsByName.get(name);
            final Object newValue = panel.getValue();
            
            saveObjectProperty(name, newValue);
        }
    }
    
    /** Constructs a new object based on the edited configuration. */
    protected Object constructNewObject() {
        return objTemplate.createNewObject();
    }

    /** Sets the property's value for the saved object. */
    protected void saveObjectProperty(String field, Object newValue) {
        objTemplate.setObjectProperty(editedObject, field, newValue);
    }
    
    /** Returns an array of all properties that are currently invalid. */
    public String[] getInvalidFields() {
        List<String> invalidFields = new ArrayList<String>();
        Iterator<String> it = fieldPanelsByName.keySet().iterator();
        while (it.hasNext()) {
        	String name = it.next();
        	FieldPanel panel = fieldPanelsByName.get(name);
        	FieldType type = panel.getFieldType();
        	if (!type.isValidValue(panel.getValue())) {
        		invalidFields.add(name);
        	}
        }
        return invalidFields.toArray(new String[invalidFields.size()]);
    }

    /** Returns true if the object can be saved.*/
    public boolean isObjectValid() {
        return getInvalidFields().length == 0;
    }

    /** Returns if cancel is allowed. */
    public boolean requestCancelAllowed() {
    	return true;
    }
    
    /** Returns if save is allowed and shows an error if it isn't. */
    public boolean requestSaveAllowed() {
        boolean valid = isObjectValid();
		// Validation runs twice here, once through isObjectValid and once for the list shown in
		// the message.
		String[] invalidFields = getInvalidFields();
        if(!valid)
        {
        	String messageString = "<ul>";
        	for (int i = 0; i < invalidFields.length; i++) {
				messageString += "<li> " + invalidFields[i];
			}
        	messageString += "</ul>";
        	Dialogs.showErrorDialog("Invalid Settings",
                    "<html>The following fields have not been set correctly! " +messageString+ "  Please ensure they are correct, or cancel.</html>");
        }
        return valid;
    }
    
    public ObjectManager getObjectManager() {
    	doCheckInit();
    	return manager;
    }
    
    public ObjectTemplate getTemplate() {
    	doCheckInit();
    	return objTemplate;
    }
    
    ///////////////// setting of the edited instance ///////////////////////////

    /** Returns the currently edited object. */
    public Object getEditedObject() {
    	doCheckInit();
        return editedObject;
    }
    
    /** Sets the object that is being edited.
     * Users should call super.setEditedObject() when overriding to ensure
     * that the correct data gets loaded/graphed.  */
    public void setEditedObject(Object newObject) {
    	doCheckInit();
        // Outside init, setting the same object again is skipped by identity, so panels are not
        // reloaded and no editObjectChanged signal is sent.
        if (editedObject == newObject && !loadPending) {
            return;
        }
        loadPending = false;
        editedObject = newObject;
        Iterator<String> it = fieldPanelsByName.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            FieldPanel panel = fieldPanelsByName.get(name);
            // Re-enables panels that setNoEditedObject may have disabled.
            panel.setEnabled(true);
            if (editedObject != null) {
                Object prop = objTemplate.getObjectProperty(editedObject, name);
                panel.setValue(prop);
            }
            else {
                panel.reset();
            }
        }
        editObjectChanged.emit();
    }

    /**
     * Unlike setEditedObject(null), this always resets the panels, disables them and does not emit
     * editObjectChanged.
     */
    public void setNoEditedObject() {
    	doCheckInit();
        editedObject = null;
        Iterator<String> it = fieldPanelsByName.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            FieldPanel panel = fieldPanelsByName.get(name);
            panel.reset();            
            // disable the panel to remind the user they aren't editing anything.
            panel.setEnabled(false);
        }
    }
    
    /** Returns true when there is no object being edited. */
    public boolean isNewObject() {
        return editedObject == null;
    }

	public boolean requestCloseAllowed() {
		return false;
	}

	public int getDialogMode() {
		return MODE_OK_CANCEL;
	}

	private void doCheckInit() {
		Assert.isTrue(init, "Must initialize before using");
	}
    
    
    public static final Color HIGHLIGHT_COLOR = new Color(150,180,200);
}
