package au.com.ordermate.gui;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners that objects of a class have been edited, so views of them can reload.
 */
public class ObjectEditedDespatch
{
    private static final ObjectEditedDespatch INSTANCE = new ObjectEditedDespatch();

    private final Map<Class<?>, List<ObjectEditedListener>> listeners = new ConcurrentHashMap<Class<?>, List<ObjectEditedListener>>();

    public static ObjectEditedDespatch getInstance()
    {
        return INSTANCE;
    }

    public void addListener(Class<?> clazz, ObjectEditedListener listener)
    {
        listeners.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<ObjectEditedListener>()).add(listener);
    }

    public void fireObjectEdited(Class<?> clazz)
    {
        List<ObjectEditedListener> list = listeners.get(clazz);
        if (list != null) {
            for (ObjectEditedListener listener : list) {
                listener.objectEdited(clazz);
            }
        }
    }
}
