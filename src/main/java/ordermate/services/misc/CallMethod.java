package ordermate.services.misc;

import java.io.Serializable;

/** One call of a call chain: a method name and its arguments. */
public class CallMethod implements Serializable {

    private final String methodName;
    private final Serializable[] arguments;

    public CallMethod(String methodName, Serializable[] arguments) {
        this.methodName = methodName;
        this.arguments = arguments == null ? new Serializable[0] : arguments;
    }

    public String getMethodName() {
        return methodName;
    }

    public Serializable[] getArguments() {
        return arguments;
    }
}
