package ordermate.services.misc;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import au.com.ordermate.persistence.Executable;

/**
 * Calls a chain of methods on a class named by text: the first call is a static method of the
 * class, each further call is made on the result of the one before (e.g. getInstance, then
 * performSync). The result of the last call is returned. A class or method that does not exist
 * here fails the execution.
 */
public class CallMethodOnClassExecutable extends Executable<Object> {

    private final String className;
    private final CallMethod[] calls;

    public CallMethodOnClassExecutable(String className, CallMethod[] calls) {
        this.className = className;
        this.calls = calls;
    }

    /** Calls without arguments. */
    public CallMethodOnClassExecutable(String className, String... methodNames) {
        this.className = className;
        this.calls = new CallMethod[methodNames.length];
        for (int i = 0; i < methodNames.length; i++) {
            calls[i] = new CallMethod(methodNames[i], new Serializable[0]);
        }
    }

    @Override
    public Object execute() throws Exception {
        Class<?> type = Class.forName(className);
        Object target = null;
        for (CallMethod call : calls) {
            Method m = find(target == null ? type : target.getClass(), call, target == null);
            try {
                target = m.invoke(target, (Object[]) call.getArguments());
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        return target;
    }

    private static Method find(Class<?> type, CallMethod call, boolean isStatic) throws NoSuchMethodException {
        Object[] args = call.getArguments();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(call.getMethodName()) && m.getParameterCount() == args.length
                    && Modifier.isStatic(m.getModifiers()) == isStatic && accepts(m.getParameterTypes(), args)) {
                return m;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + call.getMethodName() + " with " + args.length + " arguments");
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == boolean.class) {
            return Boolean.class;
        }
        if (c == char.class) {
            return Character.class;
        }
        if (c == int.class) {
            return Integer.class;
        }
        if (c == long.class) {
            return Long.class;
        }
        if (c == double.class) {
            return Double.class;
        }
        if (c == float.class) {
            return Float.class;
        }
        return c == short.class ? Short.class : Byte.class;
    }
}
