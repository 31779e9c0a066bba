package norvavex.adminkit;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * This can be simply extended to have any number of templates added.
 *
 */
public abstract class DefaultObjectManager implements ObjectManager {

    //F.e. key=StockItem.class, value=ObjectTemplate(StockItem.class)
    private Map<Class,ObjectTemplate> objTemplates = new Hashtable<Class,ObjectTemplate>();

    @Override
    public void addObjectTemplate(ObjectTemplate objTemp) {
        // The manager is set even when the template is then dropped as a duplicate.
        objTemp.setManager(this);
        Class objClass = objTemp.getObjectJavaClass();
        Object alreadyExisting = objTemplates.get(objClass);
        //Keep the first template registered for a class rather than replacing it
        if (alreadyExisting == null) {
            objTemplates.put(objClass, objTemp);
        }
    }

    @Override
    public Collection getTemplates() {
        // A live view of the map, so templates added later appear in it.
        return objTemplates.values();
    }

    @Override
    public ObjectTemplate getTemplate(Class objJavaClass) {
        return objTemplates.get(objJavaClass);
    }

}
