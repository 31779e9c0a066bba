package ordermate.database.dbconstants;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * The life-cycle state of a row: ACTIVE, INACTIVE or DELETED. Stored by name in the system_state column.
 */
public final class SystemState implements Serializable
{
    public static final SystemState ACTIVE_STATE = new SystemState("ACTIVE");
    public static final SystemState INACTIVE_STATE = new SystemState("INACTIVE");
    public static final SystemState DELETED_STATE = new SystemState("DELETED");

    public static final Map<String, SystemState> defaultEditableSystemStates;
    public static final List<SystemState> defaultSystemStates = Collections.unmodifiableList(Arrays.asList(ACTIVE_STATE, INACTIVE_STATE, DELETED_STATE));

    static
    {
        Map<String, SystemState> editable = new LinkedHashMap<>();
        editable.put(ACTIVE_STATE.name, ACTIVE_STATE);
        editable.put(INACTIVE_STATE.name, INACTIVE_STATE);
        defaultEditableSystemStates = Collections.unmodifiableMap(editable);
    }

    private final String name;

    private SystemState(String name)
    {
        this.name = name;
    }

    /**
     * True when the object's systemState property (a String or a SystemState) is ACTIVE.
     */
    public static boolean isActive(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        Object state;
        if (obj instanceof PropertiedObject && ((PropertiedObject) obj).getProperties() != null
                && ((PropertiedObject) obj).getProperties().hasProperty("systemState"))
        {
            state = ((PropertiedObject) obj).getProperties().getProperty("systemState").resolveValue(obj);
        }
        else
        {
            state = new PropertiedObject.Property<Object>(obj.getClass(), "systemState", Object.class).resolveValue(obj);
        }
        return ACTIVE_STATE.equals(state);
    }

    public static SystemState valueOf(String name)
    {
        for (SystemState state : defaultSystemStates)
        {
            if (state.name.equals(name))
            {
                return state;
            }
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof SystemState)
        {
            return name.equals(((SystemState) o).name);
        }
        return o instanceof String && name.equals(o);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    private Object readResolve()
    {
        return valueOf(name);
    }
}
