package ordermate.services.misc;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;

import org.junit.Test;

/** A call chain starts with a static method of the named class and goes on with the results. */
public class CallMethodOnClassExecutableTest {

    @Test
    public void callsTheChain() throws Exception {
        Object r = new CallMethodOnClassExecutable("java.lang.Integer", new CallMethod[] {
                new CallMethod("valueOf", new Serializable[] { "41" }), new CallMethod("compareTo", new Serializable[] { 40 }) }).execute();
        assertEquals(1, r);
        Object cpus = new CallMethodOnClassExecutable("java.lang.Runtime", "getRuntime", "availableProcessors").execute();
        assertEquals(Runtime.getRuntime().availableProcessors(), cpus);
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownClassFails() throws Exception {
        new CallMethodOnClassExecutable("servermate.NoSuchService", "getInstance").execute();
    }
}
