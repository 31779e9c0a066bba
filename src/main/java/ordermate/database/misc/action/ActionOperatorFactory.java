package ordermate.database.misc.action;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActionOperatorFactory {

    private static final List<String> OPERATORS = Collections.unmodifiableList(Arrays.asList(
            "${account.id}", "${account.name}", "${account.total}", "${terminal.name}", "${user.name}", "${date}", "${time}"));

    /** Place holders a payload may contain; each is replaced with its value when the action fires. */
    public List<String> getOperators() {
        return OPERATORS;
    }
}
