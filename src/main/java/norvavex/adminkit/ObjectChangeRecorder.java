/*
 * Detects which of an object's template fields changed between a snapshot and a later check.
 * snapshot() stores each field's value as a string, and getChanges() compares the object's current
 * strings against it, giving one ObjectChange per differing field. By default the writable fields
 * of the template are compared.
 */
package norvavex.adminkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import ordermate.database.misc.ObjectChange;

public class ObjectChangeRecorder
{
	private List<String> compareFields;
	private ObjectTemplate template;
	/**
	 * Maps each field name to String.valueOf of its value at the last snapshot; it is null until
	 * snapshot runs.
	 */
	private Hashtable snapshot;

	public ObjectChangeRecorder( ObjectTemplate objTemplate, String[] fields )
	{
		// With no field list, the recorder compares the template's writable fields as they stand
		// at construction time.
		if( fields == null )
		{
			compareFields = objTemplate.getWritableFields();
		}
		else
		{
			compareFields = Arrays.asList(fields);
		}

		template = objTemplate;
	}

	public ObjectChangeRecorder( ObjectTemplate objTemplate )
	{
		this( objTemplate, null );
	}

	public void snapshot( Object obj )
	{
		// objectBelongs is false for null, so a null object also throws here, with an empty class
		// note.
		if( !template.objectBelongs(obj) )
		{
			String objClass = obj==null ? "" : "("+obj.getClass().getName()+")";
			throw new IllegalArgumentException( "Cannot take snapshot: unexpected type for object \"" + obj + "\" " + objClass + " expected " + template.getObjectJavaClass().getName() );
		}

		// Each snapshot replaces the previous one entirely.
		snapshot = new Hashtable();

		for( int i = 0; i < compareFields.size(); ++i )
		{
			String field = compareFields.get( i );
			Object value = template.getObjectProperty( obj, field );
			snapshot.put( field, getStringValueOf( value ) );
		}
	}

	private String getStringValueOf( Object obj )
	{
		// Null becomes the string "null", so changing a field from null to null is not reported,
		// while a change from null to "x" is.
		return String.valueOf( obj );
	}

	public List<ObjectChange> getChanges( Object obj )
	{
		List<ObjectChange> changes = new ArrayList();
		// Before any snapshot this returns an empty list and reads nothing from obj.
		if( snapshot != null )
		{
			for( int i = 0; i < compareFields.size(); ++i )
			{
				String field = compareFields.get( i );
				String currentValue = getStringValueOf( template.getObjectProperty( obj, field ) );
				String snapshotValue = (String) snapshot.get( field );
				// If the snapshot held "5" and the field now reads 7, this adds
				// ObjectChange(field, "5", "7").
				if( !snapshotValue.equals( currentValue ) )
				{
					changes.add( new ObjectChange( field, snapshotValue, currentValue ) );
				}
			}
		}
		return changes;
	}
}
