package ordermate.database.inventory.triggers.activation;

import java.util.Arrays;
import java.util.List;

/** The trigger activation strategies offered by the setup screens. */
public final class StrategyRegister {

    private StrategyRegister() {
    }

    public static List<TriggerActivationStrategy> getAllStrategies() {
        return Arrays.asList(TriggerActivationStrategy.values());
    }
}
