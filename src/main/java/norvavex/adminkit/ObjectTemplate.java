/*
 * Describes a business class for the admin screens. Each display field name maps to a FieldType, a
 * bean property name, instructions and an optional separator title, with insertion order and
 * read-only marks kept alongside. Values are read and written by reflection using these maps. The
 * template also builds editor and selector panels and, when a child property is set, exposes tree
 * children. Reflection and instantiation failures are logged and added to exceptionLog instead of
 * being thrown, so callers see null or empty results. Fields must be added before a separator can
 * be set on them.
 */
package norvavex.adminkit;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.reflect.PropertyUtils;
import au.com.ordermate.util.Price;

import java.lang.reflect.Method;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import norvavex.adminkit.filters.AcceptAllFilter;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.DateFieldType;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.adminkit.types.TimeFieldType;

import ordermate.OrderMate;

/**
 * Defines the properties of a business object.
 */
public class ObjectTemplate
{
	/**
	 * Grows with every caught failure until resetExceptionLog clears it.
	 */
	private List<Exception> exceptionLog = new ArrayList();

	/**
	 * Must be set before getObjectList is called, and it is passed to every editor panel.
	 */
	private ObjectManager manager;
	private String name;

	/**
	 * Keyed by display name, not by bean property name.
	 */
	private Hashtable<String,FieldType> fieldMap;
	private List<String> fieldsInOrder;
	private Set<String> readOnlyFields;
	/**
	 * Maps each display name to the bean property that setObjectProperty and getObjectProperty
	 * use.
	 */
	private Properties propMap;
	private Properties instructionMap;
	private Map<String,String> separators;

	private Class editPanelClass; // Class of ObjectEditorPanel for editing objects of this type
	private Class selectPanelClass; // Class of ObjectSelectorPanel for selecting objects of this type
	private Class javaClass;

	private String childProperty = null; // Defines how to get children in tree nodes
	private String textProp = null; // Which property to use to get the readable name, if any

	public ObjectTemplate( String templateName, Class busClass )
	{
		name = templateName;
		javaClass = busClass;
		fieldsInOrder = new Vector();
		fieldMap = new Hashtable();
		propMap = new Properties();
		instructionMap = new Properties();
		readOnlyFields = new LinkedHashSet();
		separators = new HashMap();
	}

	public ObjectManager getManager()
	{
		return manager;
	}

	public void setManager( ObjectManager m )
	{
		this.manager = m;
	}

	public Object createNewObject()
	{
		Exception thrownError = null;
		Object newObject = null;
		try
		{
			// Needs an accessible no-argument constructor. When one is missing, the failure is
			// logged and null is returned.
			newObject = javaClass.newInstance();
		}
		catch ( InstantiationException ie )
		{
			thrownError = ie;
		}
		catch ( IllegalAccessException ie )
		{
			thrownError = ie;
		}
		if ( thrownError != null )
		{
			exceptionLog.add( thrownError );
			OrderMateLog.LOG.error( "Creation of business object failed", thrownError );
			return null;
		}

		return newObject;
	}

	public boolean objectBelongs( Object obj )
	{
		if ( obj != null )
		{
			// Subclasses belong too: a template for Object accepts any non-null object.
			return getObjectJavaClass().isAssignableFrom( obj.getClass() );
		}

		return false;
	}

	public String getChildProperty()
	{
		return childProperty;
	}

	public String getName()
	{
		return name;
	}

	public void setChildProperty( String childProp )
	{
		childProperty = childProp;
	}

	public List getObjectChildren( Object obj )
	{
		return getObjectChildren( obj, new AcceptAllFilter() );
	}

	/**
	 * A null filter returns the property's list as is, while any other filter copies only the
	 * accepted children. If the property is missing or is not a List, the error is logged and the
	 * result is empty.
	 */
	public List getObjectChildren( Object obj, ObjectFilter filter )
	{
		List children = new ArrayList();

		if ( childProperty != null )
		{
			try
			{
				List childList = (List) PropertyUtils.getProperty( obj, childProperty );
				if ( filter == null )
				{
					children = childList;
				}
				else
				{
					children = new ArrayList();
					Iterator i = childList.iterator();
					while ( i.hasNext() )
					{
						Object child = i.next();

						if ( filter.accept( child ) )
						{
							children.add( child );
						}
					}
				}
			}
			catch ( Exception e )
			{
				exceptionLog.add( e );
				OrderMateLog.LOG.error( "Error while getting object children", e );
			}
		}
		// The result is always read-only, whichever branch produced it.
		return Collections.unmodifiableList(children);
	}

	public boolean objectHasChildren( Object obj )
	{
		// Uses the accept-all filter, so a filter set elsewhere does not affect this answer.
		return getObjectChildren( obj ).size() > 0;
	}

	public String getObjectText( Object obj )
	{
		String retval = null;
		// With a text property set, a failure or non-String value yields null. Without one,
		// toString is used and obj must be non-null.
		if ( textProp != null )
		{
			try
			{
				retval = (String) PropertyUtils.getProperty( obj, textProp );
			}
			catch ( Exception e )
			{
				exceptionLog.add( e );
				OrderMateLog.LOG.error( "Error getting object text", e );
			}
		}
		else
		{
			retval = obj.toString();
		}
		return retval;
	}

	public void setObjectTextProp( PropertiedObject.Property property )
	{
		setObjectTextProp( property.getName() );
	}

	public void setObjectTextProp( String property )
	{
		textProp = property;
	}

	public String getObjectTextProp()
	{
		return textProp;
	}

	public boolean isTree()
	{
		return childProperty != null;
	}

	public Class getObjectJavaClass()
	{
		return javaClass;
	}

	public boolean hasField( String fieldName )
	{
		return fieldMap.containsKey( fieldName );
	}

	public Class getEditPanelClass()
	{
		return editPanelClass;
	}

	public Class getSelectPanelClass()
	{
		return selectPanelClass;
	}

	public void setEditPanelClass( Class cls )
	{
		this.editPanelClass = cls;
	}

	public void setSelectPanelClass( Class cls )
	{
		this.selectPanelClass = cls;
	}

	public void setSelectPanelClass( String clsName )
	{
		try
		{
			// If the class cannot be found, the previous select panel class stays in place.
			selectPanelClass = Class.forName( clsName );
		}
		catch ( ClassNotFoundException e )
		{
			exceptionLog.add( e );
			OrderMate.LOG.warn( getName() + " select panel class \""+clsName+"\" not available, using default ", e );
		}
	}

	public ObjectEditorPanel getNewEditPanel( Object editObject )
	{
		// With no custom class, a DefaultObjectEditorPanel is used. Either way, the panel is
		// initialised with this template's manager and the object before it is returned.
		ObjectEditorPanel retval = null;
		if ( editPanelClass == null )
		{
			//Let's make a Class, Properties Panel
			retval = new DefaultObjectEditorPanel();
		}
		else
		{
			try
			{
				retval = (ObjectEditorPanel) editPanelClass.newInstance();
			}
			catch ( Exception thrownError )
			{
				exceptionLog.add( thrownError );
				OrderMateLog.LOG.error( "Can't instantiate editor panel!", thrownError );
				return null;
			}
		}

		if ( retval != null )
		{
			retval.init( manager, this, editObject );
		}

		return retval;
	}

	public ObjectSelectorPanel getNewSelectPanel( boolean allowsNull, boolean singleObject )
	{
		ObjectSelectorPanel retval = null;
		// The singleObject flag matters only when no custom selector class is set. A custom class
		// is used as is and must have a no-argument constructor.
		if ( selectPanelClass == null )
		{
			if( singleObject )
			{
				retval = new SingleObjectSelectorPanel();
			}
			else
			{
				retval = new DefaultObjectSelectorPanel();
			}
		}
		else
		{
			Exception thrownError = null;
			try
			{
				retval = (ObjectSelectorPanel) selectPanelClass.newInstance();
			}
			catch ( InstantiationException e )
			{
				thrownError = e;
			}
			catch ( IllegalAccessException e )
			{
				thrownError = e;
			}
			if ( thrownError != null )
			{
				exceptionLog.add( thrownError );
				OrderMateLog.LOG.error( "Can't instantiate DefaultObjectSelector panel!", thrownError );
				return null;
			}
		}

		if ( retval != null )
		{
			retval.init( this, allowsNull );
		}

		return retval;
	}

	public void addEntry( PropertiedObject.Property property, String instructions )
	{
		FieldType type = getFieldType( property.getType() );
		addEntry( property, type, instructions );
	}

	public void addEntry( String entryName, PropertiedObject.Property property, String instructions )
	{
		FieldType type = getFieldType( property.getType() );
		addEntry( entryName, type, property.getName(), instructions );
	}

	/**
	 * Classes are matched exactly, so a subclass of a listed type falls through to the exception.
	 * For example, Integer.class or int.class gives IntFieldType, and Long.class throws.
	 */
	public FieldType getFieldType( Class clazz )
	{
		FieldType type;
		if ( clazz.equals( String.class ) )
		{
			type = new StringFieldType();
		}
		else if ( clazz.equals( Integer.class ) || clazz.equals( int.class ) )
		{
			type = new IntFieldType();
		}
		else if ( clazz.equals( Double.class ) || clazz.equals( double.class ) )
		{
			type = new DoubleFieldType();
		}
		else if ( clazz.equals( Boolean.class ) || clazz.equals( boolean.class ) )
		{
			type = new BoolFieldType();
		}
		else if ( clazz.equals( Price.class ) )
		{
			type = new PriceFieldType();
		}
		else if ( clazz.equals( Date.class ) )
		{
			type = new DateFieldType();
		}
		else if ( clazz.equals( Time.class ) )
		{
			type = new TimeFieldType();
		}
		else
		{
			throw new IllegalArgumentException( "Cannot determine FieldType for class " + clazz );
		}
		return type;
	}

	public void addEntry( PropertiedObject.Property property, FieldType type, String instructions )
	{
		//Use the property's user visible label as a field name
		addEntry( property.getUserVisibleLabel(), type, property.getName(), instructions );
	}

	/**
	 * Does not touch instructions or read-only marks. Re-adding an existing name replaces its type
	 * and bean property but keeps its original position.
	 */
	public void addEntry( String entryName, FieldType type, String beanName )
	{
		fieldMap.put( entryName, type );
		propMap.put( entryName, beanName );
		if ( !fieldsInOrder.contains( entryName ) )
		{
			fieldsInOrder.add( entryName );
		}
	}

	public void addEntry( String entryName, FieldType type, String beanName, String instructions )
	{
		addEntry( entryName, type, beanName, instructions, false );
	}

	/**
	 * Add a field that shouldn't/can't be editable from the UI.
	 */
	public void addReadOnlyEntry( String entryName, FieldType type, String beanName, String instructions )
	{
		addEntry( entryName, type, beanName, instructions, true );
	}

	/**
	 * A read-only mark is never removed: re-adding the same name as writable leaves it read-only.
	 */
	private void addEntry( String entryName, FieldType type, String beanName, String instructions, boolean readOnly )
	{
		if ( readOnly )
		{
			readOnlyFields.add( entryName );
		}

		fieldMap.put( entryName, type );
		propMap.put( entryName, beanName );
		setInstructions( entryName, instructions );
		if ( !fieldsInOrder.contains( entryName ) )
		{
			fieldsInOrder.add( entryName );
		}
	}

	public boolean isFieldReadOnly( String fieldName )
	{
		return readOnlyFields.contains( fieldName );
	}

	public FieldType getFieldType( String fieldName )
	{

		return fieldMap.get( fieldName );
	}

	public void setInstructions( String field, String instrucString )
	{
		instructionMap.put( field, instrucString );
	}

	public String getInstructions( String field )
	{
		return instructionMap.getProperty( field );
	}

	public int getNumFields()
	{
		return fieldMap.size();
	}

	public List<String> getFields()
	{
		// Returns the live ordered list of display names, including read-only ones.
		return fieldsInOrder;
	}

	public List<String> getReadOnlyFields()
	{
		return new ArrayList<String>( readOnlyFields );
	}

	public List<String> getWritableFields()
	{
		// Keeps insertion order while dropping read-only names. For example, fields [Name, Id,
		// Price] with Id read-only give [Name, Price].
		List<String> writableFields = new ArrayList<String>( fieldsInOrder.size() );

		for( int i = 0; i < fieldsInOrder.size(); ++i )
		{
			String field = fieldsInOrder.get( i );
			if( !readOnlyFields.contains(field) )
			{
				writableFields.add( field );
			}
		}

		return writableFields;
	}

	public void setObjectProperty( Object obj, String field, Object value )
	{
		if ( !objectBelongs( obj ) )
		{
			throw new IllegalArgumentException( "Object does not belong to template " + getName() + ": " + obj );
		}

		// Uses the bean property name mapped to the display name.
		String beanField = propMap.getProperty( field );

		try
		{
			org.apache.commons.beanutils.PropertyUtils.setProperty( obj, beanField, value );
		}
		catch (NoSuchMethodException ex)
		{
			// The fallback builds accessor names from the display name with its spaces removed, so
			// "Unit Price" leads to getUnitPrice, and setUnitPrice is looked up with the getter's
			// return type.
			String fieldName = field.trim();
			if( fieldName.contains(" ") )
			{
				fieldName = fieldName.replace(" ","");
			}
			
			try
			{
				OrderMateLog.LOG.info("Bean utils could not find property, using reflection :"+obj+" "+fieldName);
				Method readMethod = obj.getClass().getMethod("get"+fieldName);			
				Method writeMethod = obj.getClass().getMethod("set"+fieldName,readMethod.getReturnType());
				writeMethod.invoke(obj,value);
			}
			catch (Exception e)
			{
				exceptionLog.add( ex );
				OrderMateLog.LOG.error( "Error setting property " + field + " to value " + value, e );
			}
		}
		catch (Exception e)
		{
			exceptionLog.add( e );
			OrderMateLog.LOG.error( "Error setting property " + field + " to value " + value, e );
		}
	}

	public Object getObjectProperty( Object obj, String field )
	{
		// Null or foreign objects throw. Failures inside the property read are logged and give
		// null.
		if ( !objectBelongs( obj ) )
		{
			throw new IllegalArgumentException( "Object does not belong to template " + getName() + ": " + obj );
		}

		String beanField = propMap.getProperty( field );
		Object retval = null;

		try
		{
			retval = PropertyUtils.getProperty( obj, beanField );
		}
		catch ( Exception e )
		{
			exceptionLog.add( e );
			OrderMateLog.LOG.error( "error getting object property " + field + " for " + getName(), e );
		}
		return retval;
	}

	public void resetExceptionLog()
	{
		exceptionLog.clear();
	}

	public List getExceptionLog()
	{
		return exceptionLog;
	}

	public String toString()
	{
		return getName();
	}

	/**
	 * Sets the text for a separator field.
	 */
	public void setSeparator( String field, String separatorTitle )
	{
		// Separators are keyed by display name and are only stored for fields already added.
		if ( !fieldMap.containsKey( field ) )
		{
			OrderMateLog.LOG.error( "You are adding a separator to the field [" + field + "] that doesn't exist." );
		}
		else
		{
			separators.put(field,separatorTitle);
		}
	}

	public void setSeparator( PropertiedObject.Property field, String separatorTitle )
	{
		setSeparator( field.getUserVisibleLabel(), separatorTitle );
	}

	/**
	 * Gets the separator title for the specified field.
	 * @return The separator title, or null if none was set.
	 */
	public String getSeparator( String fieldName )
	{
		return separators.get(fieldName);
	}

	public List getObjectList()
	{
		// Delegates to the manager for this template's Java class.
		return getManager().getObjectList( getObjectJavaClass() );
	}
}
