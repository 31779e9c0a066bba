package norvavex.adminkit;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.util.Price;

import java.util.Arrays;

import org.junit.Test;

import norvavex.adminkit.types.PriceFieldType;

public class ObjectUtilsTest
{
    public static class Item
    {
        private final Price price;

        public Item(Price price)
        {
            this.price = price;
        }

        public Price getPrice()
        {
            return price;
        }
    }

    /** An item with no price set is left out of the average price, as it is of the total. */
    @Test
    public void averagePriceSkipsAnUnsetPrice()
    {
        ObjectTemplate template = new ObjectTemplate("Item", Item.class);
        template.addEntry("Price", new PriceFieldType(), "price");
        Price avg = ObjectUtils.getAveragePrice(Arrays.asList(new Item(new Price(2D)), new Item(null), new Item(new Price(4D))), template, "Price", null);
        assertEquals(3D, avg.doubleValue(), 0.001D);
    }
}
