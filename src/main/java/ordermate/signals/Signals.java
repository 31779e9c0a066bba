package ordermate.signals;

/**
 * Creates signals; each argument is given as its class and a descriptive name.
 */
public class Signals
{
    private Signals()
    {
    }

    public static Signal<?, ?, ?, ?, ?> createSignal()
    {
        return new Signal<Object, Object, Object, Object, Object>(new Class<?>[0], new String[0]);
    }

    public static <A> Signal<A, ?, ?, ?, ?> createSignal(Class<A> a, String aName)
    {
        return new Signal<A, Object, Object, Object, Object>(new Class<?>[] { a }, new String[] { aName });
    }

    public static <A, B> Signal<A, B, ?, ?, ?> createSignal(Class<A> a, String aName, Class<B> b, String bName)
    {
        return new Signal<A, B, Object, Object, Object>(new Class<?>[] { a, b }, new String[] { aName, bName });
    }

    public static <A, B, C> Signal<A, B, C, ?, ?> createSignal(Class<A> a, String aName, Class<B> b, String bName, Class<C> c, String cName)
    {
        return new Signal<A, B, C, Object, Object>(new Class<?>[] { a, b, c }, new String[] { aName, bName, cName });
    }

    public static <A, B, C, D> Signal<A, B, C, D, ?> createSignal(Class<A> a, String aName, Class<B> b, String bName, Class<C> c, String cName,
            Class<D> d, String dName)
    {
        return new Signal<A, B, C, D, Object>(new Class<?>[] { a, b, c, d }, new String[] { aName, bName, cName, dName });
    }

    public static <A, B, C, D, E> Signal<A, B, C, D, E> createSignal(Class<A> a, String aName, Class<B> b, String bName, Class<C> c, String cName,
            Class<D> d, String dName, Class<E> e, String eName)
    {
        return new Signal<A, B, C, D, E>(new Class<?>[] { a, b, c, d, e }, new String[] { aName, bName, cName, dName, eName });
    }
}
