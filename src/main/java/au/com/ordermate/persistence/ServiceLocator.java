package au.com.ordermate.persistence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface: the registered one, else &lt;service name&gt;Impl.
 */
public final class ServiceLocator
{
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator()
    {
    }

    public static <T> T locate(Class<T> service)
    {
        Object impl = SERVICES.get(service);
        if (impl == null)
        {
            try
            {
                impl = Class.forName(service.getName() + "Impl").getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException | LinkageError ex)
            {
                throw new IllegalStateException("No implementation of " + service.getName(), ex);
            }
            SERVICES.putIfAbsent(service, impl);
            impl = SERVICES.get(service);
        }
        return service.cast(impl);
    }

    public static <T> void register(Class<T> service, T impl)
    {
        SERVICES.put(service, impl);
    }
}
