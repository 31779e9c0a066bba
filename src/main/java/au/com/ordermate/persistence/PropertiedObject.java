package au.com.ordermate.persistence;

import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import ordermate.database.dbconstants.SystemState;

/**
 * An object whose bean properties are described by {@link Property} constants held in a shared {@link Props}.
 */
public interface PropertiedObject
{
    Props getProperties();

    <T> T getPropertyValue(Property<T> prop);

    /**
     * A named bean property of an owner class.
     */
    public static class Property<T> implements PropertyAccessor<T>, Serializable
    {
        private final Class<?> owner;
        private final String name;
        private Class<T> type;

        public Property(Class<?> owner, String name)
        {
            this(owner, name, null);
        }

        /** The same property seen on another owner class (e.g. a subclass). */
        public Property(Class<?> owner, Property<T> prop)
        {
            this(owner, prop.getName(), prop.getType());
        }

        @SuppressWarnings("unchecked")
        public Property(Class<?> owner, String name, Class<T> type)
        {
            this.owner = owner;
            this.name = name;
            if (type == null && owner != null)
            {
                Method getter = PropsHelper.findGetter(owner, name);
                if (getter != null)
                {
                    type = (Class<T>) PropsHelper.boxed(getter.getReturnType());
                }
            }
            this.type = type;
        }

        public String getName()
        {
            return name;
        }

        public String getUserVisibleLabel()
        {
            StringBuilder label = new StringBuilder();
            for (int i = 0; i < name.length(); i++)
            {
                char c = name.charAt(i);
                if (i == 0)
                {
                    label.append(Character.toUpperCase(c));
                }
                else
                {
                    char prev = name.charAt(i - 1);
                    boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                    if (Character.isUpperCase(c) && (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)))
                    {
                        label.append(' ');
                    }
                    label.append(c);
                }
            }
            return label.toString();
        }

        public Class<?> getOwner()
        {
            return owner;
        }

        public Class<T> getType()
        {
            return type;
        }

        @SuppressWarnings("unchecked")
        public T resolveValue(Object target)
        {
            if (target == null)
            {
                return null;
            }
            return (T) PropsHelper.readProperty(target, name);
        }

        public Property<?> getProperty()
        {
            return this;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof Property))
            {
                return false;
            }
            Property<?> other = (Property<?>) o;
            if (!name.equals(other.name))
            {
                return false;
            }
            if (owner == null || other.owner == null)
            {
                return owner == other.owner;
            }
            return owner.isAssignableFrom(other.owner) || other.owner.isAssignableFrom(owner);
        }

        @Override
        public int hashCode()
        {
            return name.hashCode();
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * The property set of a class. The constructor fills every public, still null Property field.
     */
    public static class Props implements Iterable<Property<?>>
    {
        private Map<String, Property<?>> properties;
        private Map<Property<?>, Field> fields;

        protected Props()
        {
            Class<?> owner = getClass().getEnclosingClass();
            for (Field field : propertyFields())
            {
                try
                {
                    if (field.get(this) == null)
                    {
                        field.set(this, createProperty(owner, field));
                    }
                }
                catch (IllegalAccessException ex)
                {
                    throw new IllegalStateException("Cannot initialise property " + field, ex);
                }
            }
        }

        /** The public Property fields, superclass fields first, each class in declaration order. */
        private List<Field> propertyFields()
        {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
            {
                hierarchy.add(0, c);
            }
            List<Field> result = new ArrayList<>();
            for (Class<?> c : hierarchy)
            {
                for (Field field : c.getDeclaredFields())
                {
                    int mod = field.getModifiers();
                    if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && Property.class.isAssignableFrom(field.getType()))
                    {
                        result.add(field);
                    }
                }
            }
            return result;
        }

        /**
         * Registers the field values on first use, when field initialisers of subclasses (derived properties) have run.
         */
        private synchronized Map<String, Property<?>> registered()
        {
            if (properties == null)
            {
                Map<String, Property<?>> byName = new LinkedHashMap<>();
                Map<Property<?>, Field> byProperty = new LinkedHashMap<>();
                for (Field field : propertyFields())
                {
                    try
                    {
                        Property<?> prop = (Property<?>) field.get(this);
                        byName.put(prop.getName(), prop);
                        byProperty.put(prop, field);
                    }
                    catch (IllegalAccessException ex)
                    {
                        throw new IllegalStateException("Cannot read property " + field, ex);
                    }
                }
                fields = byProperty;
                properties = byName;
            }
            return properties;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Property<?> createProperty(Class<?> owner, Field field)
        {
            String name = PropsHelper.beanName(owner, field.getName());
            Class<?> type = null;
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType)
            {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class)
                {
                    type = (Class<?>) arg;
                }
                else if (arg instanceof ParameterizedType)
                {
                    type = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            if (PersistentObject.DerivedProperty.class.isAssignableFrom(field.getType()))
            {
                return new PersistentObject.DerivedProperty(owner, name);
            }
            return new Property(owner, name, type);
        }

        /** The Props field a property was declared by (for the mapping annotations). */
        Field getField(Property<?> prop)
        {
            registered();
            return fields.get(prop);
        }

        public Property<?> getProperty(String name)
        {
            return registered().get(name);
        }

        public boolean hasProperty(String name)
        {
            return registered().containsKey(name);
        }

        public Iterator<Property<?>> iterator()
        {
            return Collections.unmodifiableCollection(registered().values()).iterator();
        }

        public List<Property<?>> asList()
        {
            return new ArrayList<>(registered().values());
        }
    }

    /**
     * Static helpers reading and writing bean properties.
     */
    public static final class PropsHelper
    {
        private PropsHelper()
        {
        }

        public static Object getPropertyValue(PropertiedObject obj, Property<?> prop)
        {
            return readProperty(obj, prop.getName());
        }

        public static void setPropertyValue(PropertiedObject obj, Property<?> prop, Object value)
        {
            Method setter = findSetter(obj.getClass(), prop.getName(), value);
            if (setter == null)
            {
                throw new IllegalArgumentException("No setter for " + prop.getName() + " on " + obj.getClass().getName());
            }
            try
            {
                setter.invoke(obj, convert(value, setter.getParameterTypes()[0]));
            }
            catch (java.lang.reflect.InvocationTargetException ex)
            {
                throw new IllegalArgumentException("Cannot set " + prop.getName() + " on " + obj.getClass().getName(), ex.getCause());
            }
            catch (ReflectiveOperationException | RuntimeException ex)
            {
                throw new IllegalArgumentException("Cannot set " + prop.getName() + " on " + obj.getClass().getName(), ex);
            }
        }

        public static Props getProperties(Class<?> clazz)
        {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass())
            {
                try
                {
                    Field field = c.getDeclaredField("Properties");
                    if (Modifier.isStatic(field.getModifiers()) && Props.class.isAssignableFrom(field.getType()))
                    {
                        field.setAccessible(true);
                        return (Props) field.get(null);
                    }
                }
                catch (NoSuchFieldException ex)
                {
                    // look in the superclass
                }
                catch (IllegalAccessException ex)
                {
                    throw new IllegalArgumentException(ex);
                }
            }
            return null;
        }

        static Object readProperty(Object target, String name)
        {
            Method getter = findGetter(target.getClass(), name);
            if (getter == null)
            {
                throw new IllegalArgumentException("No getter for " + name + " on " + target.getClass().getName());
            }
            try
            {
                getter.setAccessible(true);
                return getter.invoke(target);
            }
            catch (java.lang.reflect.InvocationTargetException ex)
            {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException) cause;
                }
                throw new IllegalArgumentException("Cannot read " + name + " of " + target.getClass().getName(), cause);
            }
            catch (IllegalAccessException ex)
            {
                throw new IllegalArgumentException("Cannot read " + name + " of " + target.getClass().getName(), ex);
            }
        }

        /** Bean name of a Props field: QTY_TO_ORDER -> qtyToOrder; ID stays ID when the owner has getID(). */
        static String beanName(Class<?> owner, String fieldName)
        {
            if (fieldName.indexOf('_') < 0)
            {
                if (fieldName.length() >= 2 && fieldName.equals(fieldName.toUpperCase()) && owner != null
                        && (fieldName.equals("ID") || hasMethod(owner, "get" + fieldName) || hasMethod(owner, "is" + fieldName)))
                {
                    return fieldName;
                }
                return fieldName.toLowerCase();
            }
            StringBuilder b = new StringBuilder();
            boolean upper = false;
            for (char c : fieldName.toCharArray())
            {
                if (c == '_')
                {
                    upper = b.length() > 0;
                }
                else
                {
                    b.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
                    upper = false;
                }
            }
            return b.toString();
        }

        private static boolean hasMethod(Class<?> c, String name)
        {
            for (Method m : c.getMethods())
            {
                if (m.getName().equals(name) && m.getParameterCount() == 0)
                {
                    return true;
                }
            }
            return false;
        }

        private static final Map<Class<?>, Map<String, Optional<Method>>> GETTERS = new ConcurrentHashMap<>();

        /** The getter of a bean property (get/is, else case-insensitive), cached per class. */
        static Method findGetter(Class<?> c, String name)
        {
            Map<String, Optional<Method>> getters = GETTERS.computeIfAbsent(c, k -> new ConcurrentHashMap<>());
            return getters.computeIfAbsent(name, n -> Optional.ofNullable(lookUpGetter(c, n))).orElse(null);
        }

        private static Method lookUpGetter(Class<?> c, String name)
        {
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Method found = null;
            for (Method m : c.getMethods())
            {
                if (m.getParameterCount() != 0 || m.getReturnType() == void.class)
                {
                    continue;
                }
                String n = m.getName();
                if (n.equals("get" + cap) || n.equals("is" + cap))
                {
                    return m;
                }
                if (found == null && (n.equalsIgnoreCase("get" + name) || n.equalsIgnoreCase("is" + name)))
                {
                    found = m;
                }
            }
            return found;
        }

        static Method findSetter(Class<?> c, String name, Object value)
        {
            Method fallback = null;
            for (Method m : c.getMethods())
            {
                if (m.getParameterCount() != 1 || !m.getName().equalsIgnoreCase("set" + name))
                {
                    continue;
                }
                Class<?> p = boxed(m.getParameterTypes()[0]);
                if (value == null ? !m.getParameterTypes()[0].isPrimitive() : p.isInstance(value))
                {
                    return m;
                }
                if (fallback == null || p == String.class)
                {
                    fallback = m;
                }
            }
            return fallback;
        }

        static Class<?> boxed(Class<?> c)
        {
            if (!c.isPrimitive())
            {
                return c;
            }
            if (c == int.class) return Integer.class;
            if (c == long.class) return Long.class;
            if (c == double.class) return Double.class;
            if (c == float.class) return Float.class;
            if (c == boolean.class) return Boolean.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            if (c == char.class) return Character.class;
            return Void.class;
        }

        /** Converts SystemState/String and widens or narrows numbers to the setter's type. */
        static Object convert(Object value, Class<?> target)
        {
            Class<?> type = boxed(target);
            if (value == null)
            {
                if (target.isPrimitive())
                {
                    return type == Boolean.class ? Boolean.FALSE : convert(0, target);
                }
                return null;
            }
            if (type.isInstance(value))
            {
                return value;
            }
            if (type == String.class)
            {
                return value instanceof SystemState ? ((SystemState) value).getName() : value.toString();
            }
            if (type == SystemState.class)
            {
                return SystemState.valueOf(value.toString());
            }
            if (value instanceof Number)
            {
                Number n = (Number) value;
                if (type == Integer.class) return n.intValue();
                if (type == Long.class) return n.longValue();
                if (type == Double.class) return n.doubleValue();
                if (type == Float.class) return n.floatValue();
                if (type == Short.class) return n.shortValue();
                if (type == Byte.class) return n.byteValue();
                if (type == Boolean.class) return n.intValue() != 0;
                if (type == java.math.BigDecimal.class) return new java.math.BigDecimal(n.toString());
            }
            if (value instanceof String && type == Boolean.class)
            {
                return Boolean.valueOf((String) value);
            }
            if (value instanceof String && type.isEnum())
            {
                for (Object constant : type.getEnumConstants())
                {
                    if (((Enum<?>) constant).name().equals(value))
                    {
                        return constant;
                    }
                }
            }
            if (value instanceof String && type != String.class)
            {
                // value types stored as text (toString) come back through their static valueOf(String)
                try
                {
                    Method valueOf = type.getMethod("valueOf", String.class);
                    if (Modifier.isStatic(valueOf.getModifiers()) && type.isAssignableFrom(valueOf.getReturnType()))
                    {
                        return valueOf.invoke(null, value);
                    }
                }
                catch (ReflectiveOperationException ex)
                {
                    // no text form: keep the value
                }
            }
            return value;
        }
    }
}
