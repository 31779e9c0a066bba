package norvavex.adminkit.types;

import au.com.ordermate.reflect.ReflectUtils;
import au.com.ordermate.util.Assert;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.search.SearchPanel;

import ordermate.OrderMate;

/**
 * ObjectRefFieldType is used when one or more instances or can be obtained by another class. The ObjectFieldPanel works with this class to allow objects from one class to pick between instances of objects from another class.
 */
public class ObjectRefFieldType implements FieldType {
    private Class searchPanelType;

    private Class refClass;
    private boolean allowEdit;
    private boolean allowNew;
    private boolean allowNull;
    private boolean allowSearch;
    private boolean singleObjectOnly;
    /**
     * Creates a new instance of the FieldType given the class of the objects
     * to be searched for referencial integrity. As not stipulated allowEdit is false, allowNew is false, allowNull is true and allowSearch is false.
     */
    public ObjectRefFieldType(Class expectedClass) {
        // Only the reference class is given, so the delegated constructor leaves editing and
        // creating off, permits a blank reference, and with no search panel class turns search
        // off.
        this(expectedClass, false, false, true, null);
    }
    /**
     * Creates a new instance of the FieldType given the class of the objects
     * to be searched for referencial integrity and various properties.
     * @param expectedClass The class of the objects to be searched for.
     * @param allowsEdit Whether editing of the objects is allowed
     * @param allowsNull Whether entires are allowed to be 'blank' for no reference.
     * @param searchPanelClass The searchpanel to use when searching, null to stop search
     */
    public ObjectRefFieldType(Class expectedClass, boolean allowsEdit, boolean allowsNew, boolean allowsNull, Class searchPanelClass) {
        this.refClass = expectedClass;
        this.allowEdit = allowsEdit;
        this.allowNew = allowsNew;
        this.allowNull = allowsNull;
        // Search is enabled exactly when a search panel class is supplied, so allowSearch and
        // searchPanelType stay consistent for this constructor.
        this.allowSearch = searchPanelClass != null;
        // Fails at construction rather than later in getSearchPanel, where the cast to SearchPanel
        // would otherwise be the first place a wrong class showed up.
        Assert.isTrue(searchPanelClass == null || SearchPanel.class.isAssignableFrom(searchPanelClass), "Search panel class must extend SearchPanel");
        this.searchPanelType = searchPanelClass;
    }
    /**
     * Creates a new instance of the FieldType given the class of the objects to be searched for referencial integrity and various properties.
     * @param expectedClass The class of the objects to be searched for.
     * @param allowsEdit Whether editing of the objects is allowed
     * @param allowsNull Whether entires are allowed to be 'blank' for no reference.
     * @param doAllowSearch Whether searching for objects is allowed
     */
    public ObjectRefFieldType(Class expectedClass, boolean allowsEdit, boolean allowsNew, boolean allowsNull, boolean doAllowSearch) {
        this.refClass = expectedClass;
        this.allowEdit = allowsEdit;
        this.allowNew = allowsNew;
        this.allowNull = allowsNull;
        // This form sets allowSearch without a panel class, so searchPanelType stays null and
        // getSearchPanel returns null even when searching is reported as allowed.
        this.allowSearch = doAllowSearch;
    }
    /**
     * Creates a new instance of the FieldType given the class of the objects to be searched for referencial integrity and various properties.
     * @param expectedClass The class of the objects to be searched for.
     * @param allowsEdit Whether editing of the objects is allowed
     * @param allowsNull Whether entires are allowed to be 'blank' for no reference.
     * @param searchPanelClass The searchpanel to use when searching, null to stop search
     * @param singleObject When true add, delete, search etc are not allowed, and only
     * a single object may be referenced
     */
    public ObjectRefFieldType(Class expectedClass, boolean allowsEdit, boolean allowsNew, boolean allowsNull, Class searchPanelClass, boolean singleObject) {
    		this(expectedClass, allowsEdit, allowsNew, allowsNull, searchPanelClass);
    		// Set after delegation because the delegated constructor leaves singleObjectOnly at
    		// its default of false.
    		this.singleObjectOnly = singleObject;
    }
    /**
     * Creates a new instance of the FieldType given the class of the objects to be searched for referencial integrity and various properties.
     * @param expectedClass The class of the objects to be searched for.
     * @param allowsEdit Whether editing of the objects is allowed
     * @param allowsNull Whether entires are allowed to be 'blank' for no reference.
     * @param doAllowSearch Whether searching for objects is allowed
     * @param singleObject When true add, delete, search etc are not allowed, and only
     * a single object may be referenced
     */
    public ObjectRefFieldType(Class expectedClass, boolean allowsEdit, boolean allowsNew, boolean allowsNull, boolean doAllowSearch,
    		boolean singleObject) {
    		this(expectedClass, allowsEdit, allowsNew, allowsNull, doAllowSearch);
    		this.singleObjectOnly = singleObject;
    }
    /**
     * Obtain the editor used to display the edit field when the cell is in edit mode.
     * @param objectList The list of objects the field type can take as values.
     * @return an combo box editor to get from the list, or a text field if single object only.
     */
    public javax.swing.table.TableCellEditor getCellEditor(java.util.List objectList) {
    		java.util.List items = objectList;

    		// A single object cannot be chosen between, so it is shown read only; objectList must
    		// be non-null here, and an empty list leaves the field blank.
    		if (singleObjectOnly) {
    			JTextField textField = new JTextField();
    			textField.setEditable(false);
    			// Keeps the non-editable field looking like an ordinary cell instead of the greyed
    			// look of a disabled text field.
    			textField.setBackground(Color.WHITE);
    			if (!items.isEmpty()) textField.setText(items.get(0).toString());
    			return new DefaultCellEditor(textField);
    		} else {
	    		// The combo box takes a snapshot of the list at this point, so items added to
	    		// objectList later do not appear in this editor.
	    		final JComboBox combo = new JComboBox(items.toArray());
    			/* Combo box editor that starts editing without a click */
	    		DefaultCellEditor editor = new DefaultCellEditor(combo) {
	    			{
	    				// A count of zero lets editing begin without a click, for example on a key
	    				// press or programmatic edit.
	    				this.clickCountToStart = 0;
	    			}
	    		};
	    		return editor;
    		}
    }

    /**
     * Returns the class of the objects held by the field
     *@return The Java class
     */
    public Class getJavaClass() {
        return refClass;
    }
    /**
     * Whether new objects are allowed
     *@return True if new objects can be created by users
     */
    public boolean isNewAllowed() {
        return allowNew;
    }
    /**
     * Whether the objects in the field can be edited
     *@return True if user may edit objects in the field
     */
    public boolean isEditAllowed() {
        return allowEdit;
    }

    /**
     * Whether an object may reference null, i.e. a blank/nonexistant entity.
     * @return True if null is allowed
     */
    public boolean isNullAllowed() {
    	return allowNull;
    }

    /**
     * Whether the user can search for objects
     *@return True if the user can search for objects
     */
    public boolean isSearchAllowed() {
        return allowSearch;
    }

    /**
     * If true only a single object may be referenced by fields of this
     * type, and the field panel should handle it appropriately, this
     * is used mainly to give the ability to disable certain functionality
     * e.g. add, edit, search etc.
     * @return True if only a single object may be referenced
     */
     public boolean isSingleObject () {
     	return this.singleObjectOnly;
     }

    /**
     * Creates a new instance of the SearchPanel to use to search for this object
     *@return The search panel, or null if none defined or it couldn't be created
     */
    public SearchPanel getSearchPanel() {
       if (searchPanelType != null) {
        try {
            // A fresh panel is built on every call, so callers do not share search state; the
            // class needs an accessible no-argument constructor.
            return (SearchPanel)this.searchPanelType.newInstance();
        } catch (Exception e) {
            // Any construction failure is logged and reported to the caller as null, the same
            // result as when no panel class was given.
            OrderMate.LOG.error("Couldn't create search panel, " + searchPanelType.getName() + " for finding instances of " + refClass.getName(), e);
            return null;
        }
       } else {
           return null;
       }
   }

   public Object getDefaultInitValue() {
        return null;
    }

    public String toString() {
        return ReflectUtils.getShortClassName(refClass);
    }

    public norvavex.adminkit.fieldpanels.FieldPanel getPanel(norvavex.adminkit.ObjectManager objectManager) {
        FieldPanel panel = new norvavex.adminkit.fieldpanels.ObjectRefFieldPanel(objectManager);
        panel.setFieldType(this);
        return panel;
    }
    /**
     * A null value is valid only if null is allowed
     *@param value The value to test validy on
     *@return True if the value is valid for this field
     */
	public boolean isValidValue(Object value) {
		// Null passes only when allowNull is set; otherwise the value must be an instance of
		// refClass or of a subclass, so a subtype reference is accepted.
		return (value == null && this.allowNull)
			|| (value != null 
			 && this.getJavaClass().isAssignableFrom(value.getClass()));
	}

}
