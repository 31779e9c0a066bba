package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.Random;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class RandomTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<Double> PROBABILITY;
    }

    public static final Props Properties = new Props();

    private double probability;

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
        markChanged();
    }

    public static final Types TYPE = Types.RANDOM_TYPE;

    private static final Random RANDOM = new Random();

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Active with the given probability (percent). */
    protected boolean isConditionMet(TriggerActivationContext context) {
        return RANDOM.nextDouble() * 100d < probability;
    }
}
