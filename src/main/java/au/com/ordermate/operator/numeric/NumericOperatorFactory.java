package au.com.ordermate.operator.numeric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The operators derived report columns may use, by name.
 */
public class NumericOperatorFactory
{
    private static final List<String> OPERATORS = Collections.unmodifiableList(Arrays.asList("SUM", "SUB", "MULT", "DIV"));

    public List<String> getOperators()
    {
        return OPERATORS;
    }
}
