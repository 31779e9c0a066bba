package ordermate.signals;

import java.awt.Component;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * A signal with up to five typed arguments. Slots are methods found by name on a receiver and
 * invoked by reflection when the signal is emitted. Slots are called on the emitting thread,
 * except that a slot on a Swing component emitted from another thread is called on the EDT.
 * An exception thrown by a slot reaches the emitter.
 */
public class Signal<A, B, C, D, E>
{
    private final Class<?>[] types;
    private final String[] names;
    private final List<Slot> slots = new CopyOnWriteArrayList<Slot>();
    private final List<Signal<?, ?, ?, ?, ?>> chained = new CopyOnWriteArrayList<Signal<?, ?, ?, ?, ?>>();

    Signal(Class<?>[] types, String[] names)
    {
        this.types = types;
        this.names = names;
    }

    /**
     * Connects the receiver's method of that name (public, private or inherited) taking the
     * signal's arguments; boxed and primitive parameters match each other.
     */
    public void connect(Object receiver, String methodName)
    {
        if (receiver == null) {
            throw new IllegalArgumentException("Cannot connect a null receiver to " + methodName);
        }
        Method method = findSlot(receiver.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException("No slot " + methodName + describe() + " on " + receiver.getClass().getName());
        }
        method.trySetAccessible();
        slots.add(new Slot(receiver, method));
    }

    public void connect(Signal<?, ?, ?, ?, ?> other)
    {
        if (other != null && other != this) {
            chained.add(other);
        }
    }

    public void disconnect(Object receiver)
    {
        if (receiver instanceof Signal) {
            chained.remove(receiver);
        }
        for (Slot slot : slots) {
            if (slot.receiver == receiver) {
                slots.remove(slot);
            }
        }
    }

    public void disconnectAll()
    {
        slots.clear();
        chained.clear();
    }

    public boolean isConnected()
    {
        return !slots.isEmpty() || !chained.isEmpty();
    }

    public void emit(Object... args)
    {
        final Object[] values = args == null ? new Object[] { null } : args;
        for (final Slot slot : slots) {
            if (slot.receiver instanceof Component && !SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        slot.invoke(values);
                    }
                });
            }
            else {
                slot.invoke(values);
            }
        }
        for (Signal<?, ?, ?, ?, ?> other : chained) {
            other.emit(values);
        }
    }

    private String describe()
    {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < types.length; i++) {
            sb.append(i > 0 ? ", " : "").append(types[i].getSimpleName()).append(' ').append(names[i]);
        }
        return sb.append(')').toString();
    }

    /**
     * Prefers a method taking exactly the signal's arguments with compatible types, then a
     * varargs method (such as another signal's emit), then any method of that name and arity,
     * then one taking fewer (leading) arguments.
     */
    private Method findSlot(Class<?> clazz, String name)
    {
        List<Method> candidates = new ArrayList<Method>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && !m.isBridge()) {
                    candidates.add(m);
                }
            }
        }
        for (Class<?> i : allInterfaces(clazz)) {
            for (Method m : i.getMethods()) {
                if (m.getName().equals(name)) {
                    candidates.add(m);
                }
            }
        }
        Method sameArity = null;
        Method fewer = null;
        Method varArgs = null;
        for (Method m : candidates) {
            int count = m.getParameterCount();
            if (m.isVarArgs()) {
                if (varArgs == null && count - 1 <= types.length
                        && compatible(Arrays.copyOf(m.getParameterTypes(), count - 1))) {
                    varArgs = m;
                }
            }
            else if (count == types.length) {
                if (compatible(m.getParameterTypes())) {
                    return m;
                }
                if (sameArity == null) {
                    sameArity = m;
                }
            }
            else if (count < types.length && (fewer == null || count > fewer.getParameterCount())
                    && compatible(Arrays.copyOf(m.getParameterTypes(), count))) {
                fewer = m;
            }
        }
        if (varArgs != null) {
            return varArgs;
        }
        return sameArity != null ? sameArity : fewer;
    }

    private static List<Class<?>> allInterfaces(Class<?> clazz)
    {
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            result.addAll(Arrays.asList(c.getInterfaces()));
        }
        return result;
    }

    private boolean compatible(Class<?>[] params)
    {
        for (int i = 0; i < params.length; i++) {
            if (!box(params[i]).isAssignableFrom(box(types[i]))) {
                return false;
            }
        }
        return true;
    }

    static Class<?> box(Class<?> c)
    {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    private static final class Slot
    {
        final Object receiver;
        final Method method;

        Slot(Object receiver, Method method)
        {
            this.receiver = receiver;
            this.method = method;
        }

        void invoke(Object[] values)
        {
            Class<?>[] params = method.getParameterTypes();
            Object[] callArgs = new Object[params.length];
            int fixed = method.isVarArgs() ? params.length - 1 : params.length;
            for (int i = 0; i < fixed; i++) {
                callArgs[i] = i < values.length ? values[i] : null;
            }
            if (method.isVarArgs()) {
                Object rest = Array.newInstance(params[fixed].getComponentType(), Math.max(0, values.length - fixed));
                for (int i = fixed; i < values.length; i++) {
                    Array.set(rest, i - fixed, values[i]);
                }
                callArgs[fixed] = rest;
            }
            try {
                method.invoke(receiver, callArgs);
            } catch (InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException("Slot " + method.getName() + " failed", cause);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException("Slot " + method.getName() + " is not accessible", ex);
            }
        }
    }
}
