/*
 * Interface for storing, deleting and listing business objects, and for registering and looking up
 * the ObjectTemplate that describes each Java class.
 */
package norvavex.adminkit;

import java.util.Collection;
import java.util.List;

/**
 * Manages access to stored object persistence
 */
public interface ObjectManager
{
	public void saveObject( Object obj, ObjectTemplate template );

	public void saveObjects( Collection objects, ObjectTemplate template );

	public boolean deleteObject( Object obj, ObjectTemplate template );

	public ObjectTemplate getTemplate( Class javaClass );

	public void addObjectTemplate( ObjectTemplate template );

	public Collection getTemplates();

	public List getObjectList( Class objectClass );
}
