/*
 * Holds a fixed, non-empty list of allowed values under a name, so that template entries can be
 * limited to that range. Membership is checked by comparing string forms, and values come back in
 * the order they were given.
 */
package norvavex.adminkit;

import au.com.ordermate.util.Assert;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Represent an enumeration of strings, for forcing object template entries
 * to a defined range of values.
 */
public class Enum
{
	/**
	 * Keeps the constructor's values in array order; index 0 is what getFirst returns.
	 */
	private List values;
	private String name;

	public Enum( String enumName, Object[] enumValues )
	{
		name = enumName;
		Assert.isTrue( enumValues.length > 0, "Must have at least one enum value" );
		// Copies the array into a new list, so later changes to the caller's array do not change
		// the allowed values.
		values = new Vector( Arrays.asList( enumValues ) );
	}

	public String getName()
	{
		return name;
	}

	public boolean hasValue( Object strVal )
	{
		// strVal must be non-null. The Integer 5 matches a stored "5" because both sides are
		// compared through toString().
		String val = strVal.toString();
		Iterator it = values.iterator();
		while ( it.hasNext() )
		{
			if ( it.next().toString().equals( val ) )
			{
				return true;
			}
		}
		return false;
	}

	public Object getFirst()
	{
		return values.get( 0 );
	}

	public Iterator iterator()
	{
		// Wraps the list iterator so that values cannot be removed through it.
		return new Iterator()
		{
			private Iterator i = values.iterator();

			public boolean hasNext()
			{
				return i.hasNext();
			}

			public Object next()
			{
				return i.next();
			}

			public void remove()
			{
				throw new UnsupportedOperationException( "Can't remove from Enum" );
			}
		};
	}

	public int getNumValues()
	{
		return values.size();
	}

	public List getValues()
	{
		// Returns the stored list itself, not a copy.
		return values;
	}
}
