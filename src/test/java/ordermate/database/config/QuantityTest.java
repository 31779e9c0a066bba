package ordermate.database.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Stock quantities: stored raw in the scale's base unit, shown in the unit and container chosen.
 */
public class QuantityTest {

    @Test
    public void shownValueFollowsUnitAndContainer() {
        MeasureUnit litre = MeasureUnitHelper.getMeasureUnit("l");
        MeasureContainer bottle = new MeasureContainer();
        bottle.setLabel("btl");
        MeasureUnitContainer perBottle = new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnit("ml"), bottle, 700d);

        Quantity twoBottles = new Quantity(perBottle, 2, false);
        assertEquals(1400, twoBottles.getRawValue(), 1e-9);
        assertEquals("btl (700 ml)", twoBottles.getSuffix());

        Quantity raw = new Quantity(perBottle, 350, true);
        assertEquals(0.5, raw.doubleValue(), 1e-9);
        assertEquals(1.05, twoBottles.subtract(raw).getAsMeasure(litre).doubleValue(), 1e-9);
        assertEquals(1.5, new Quantity(litre, 1.5, false).doubleValue(3), 1e-9);
    }
}
