package norvavex.adminkit;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.Price;

import java.util.Comparator;
import java.util.List;

import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.QuantityFieldType;

import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;

import stockmate.database.interfaces.stock.MeasureUnitI;

/**
 * Utility methods to help work with fields of Objects.
 *
 */
public final class ObjectUtils
{
    /**
     * Compares any objects by the text of String.valueOf, ignoring case, with nulls sorted before
     * everything else.
     */
    public static class ObjectAlphabetComparator implements Comparator
    {
        /**
         * Compares objects by their string values, ignoring case. Nulls sort first.
         *
         * @param o1 object1
         * @param o2 object2
         * @return 0 if same, < 0 if object1 is before object2, > 0 if object1 is after object2
         */
        public int compare(Object o1, Object o2)
        {
            if(o1 == null && o2 == null)
            {
                return 0;
            }

            if(o1 == null)
            {
                return -1;
            }

            if(o2 == null)
            {
                return 1;
            }

            // Both values are lower-cased before comparing so that case is ignored; objects with
            // equal text compare as 0 even if they differ.
            String str1 = String.valueOf(o1).toLowerCase();
            String str2 = String.valueOf(o2).toLowerCase();

            return str1.compareTo(str2);
        }
    }

    /**
     * Gets the total quantity of the field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter if true the object will be used for quantity, else not included, can be null
     * @return total quantity of field
     */
    public static Quantity getTotalQty(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, QuantityFieldType.class,
                "Wrong field type to get quantity total");

        Number tot = getTotalNumber(objectList, template, fieldName, filter);
        return new Quantity(tot.doubleValue());
    }

    /**
     * Gets the average quantity of the field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter filter to be checked when finding the average, null if all objects in objectList should be used
     * @return average quantity of field, or null if the quantities have different scales
     */
    public static Quantity getAverageQty(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, QuantityFieldType.class,
                "Wrong field type to get quantity average");

        double tot = 0D;
        // Default unit for an empty or all-null input; it is replaced by the unit of the first
        // non-null quantity found.
        MeasureUnitI units = MeasureUnitHelper.getMeasureUnitForName("units");
        String scale = units.getScale();
        boolean firstAcceptableQty = true;
        int acceptedCount = 0;

        for(Object o : objectList)
        {
            if(filter == null || filter.accept(o))
            {
                Assert.isTrue(template.objectBelongs(o), "Object <" + o + "> does not belong to template \"" + template + "\"");

                Quantity q = (Quantity)template.getObjectProperty(o, fieldName);

                // Null quantities are skipped and do not count toward the divisor.
                if(q != null)
                {
                    if(firstAcceptableQty)
                    {
                        units = q.getMeasureUnit();
                        scale = units.getScale();
                        firstAcceptableQty = false;
                    }
                    else
                    {
                        // All averaged quantities must share the first one's scale; any mismatch
                        // makes the whole average null, not a partial result.
                        if(!q.getMeasureUnit().getScale().equals(scale))
                        {
                            return null;
                        }
                    }

                    // Raw values are summed, so averaging is only meaningful because the scales
                    // were checked equal above. For example 2 and 4 in one scale average to 3.
                    tot += q.getRawValue();
                    acceptedCount++;
                }
            }
        }
        // With no accepted non-null quantity the result is zero in the "units" measure unit looked
        // up above, since the first unit is only taken from a real value.
        double val = acceptedCount == 0 ? 0D : tot / acceptedCount;
        return new Quantity(units, val);
    }

    /**
     * Gets the total price of the field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter if true the object will be used for quantity, else not included, can be null
     * @return total price of field
     */
    public static Price getTotalPrice(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, PriceFieldType.class,
                "Wrong field type to get price total");

        Number tot = getTotalNumber(objectList, template, fieldName, filter);
        return new Price(tot.doubleValue(), 0D);
    }

    /**
     * Gets the numeric total for the field, skipping null values.
     *
     * @param objectList list of objects
     * @param template field template
     * @param fieldName name of field
     * @param filter filter that accepts/rejects objects, can be null
     * @return total number for the field
     */
    private static Number getTotalNumber(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        // All numeric totals are summed as doubles whatever the field type; null values and
        // objects rejected by the filter add nothing, so an empty list gives 0.
        double tot = 0D;

        for(Object o : objectList)
        {
            if(filter == null || filter.accept(o))
            {
                // Each object the filter accepts must belong to the template, or the assertion
                // fails.
                Assert.isTrue(template.objectBelongs(o), "Object <" + o + "> does not belong to template \"" + template + "\"");

                Number n = (Number)template.getObjectProperty(o, fieldName);

                if(n != null)
                {
                    tot += n.doubleValue();
                }
            }
        }
        return new Double(tot);
    }

    /**
     * Gets the average price of the field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter filter to be checked when finding the average, null if all objects in objectList should be used
     * @return average price of field
     */
    public static Price getAveragePrice(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, PriceFieldType.class,
                "Wrong field type to get price average");

        double total = 0D;
        int acceptedCount = 0;

        for(Object o : objectList)
        {
            if(filter == null || filter.accept(o))
            {
                Assert.isTrue(template.objectBelongs(o), "Object <" + o + "> does not belong to template \"" + template + "\"");

                // As in the quantity average, null prices are skipped and do not count toward the
                // divisor.
                Price p = (Price)template.getObjectProperty(o, fieldName);
                if(p != null)
                {
                    total += p.doubleValue();
                    acceptedCount++;
                }
            }
        }
        double val = acceptedCount == 0 ? 0D : total / acceptedCount;
        return new Price(val, 0D);
    }

    /**
     * Gets total of the double field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter if true the object will be used for quantity, else not included, can be null
     * @return total of double field
     */
    public static double getTotalDouble(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, DoubleFieldType.class,
                "Wrong field type to get double total");

        Number tot = getTotalNumber(objectList, template, fieldName, filter);
        return tot.doubleValue();
    }

    /**
     * Gets average of the double field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter filter to be checked when finding the average, null if all objects in objectList should be used
     * @return average of double field
     */
    public static double getAverageDouble(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, DoubleFieldType.class,
                "Wrong field type to get double average");

        double total = 0D;
        int acceptedCount = 0;

        for(Object o : objectList)
        {
            if(filter == null || filter.accept(o))
            {
                Assert.isTrue(template.objectBelongs(o), "Object <" + o + "> does not belong to template \"" + template + "\"");

                // Every accepted object must hold a non-null Double; unboxing a null throws, and
                // nulls are not skipped as in the totals.
                Double d = (Double)template.getObjectProperty(o, fieldName);

                total += d;
                acceptedCount++;
            }
        }
        return acceptedCount == 0 ? 0D : total / acceptedCount;
    }

    /**
     * Gets total of the int field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter if true the object will be used for quantity, else not included, can be null
     * @return total of int field
     */
    public static int getTotalInt(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, IntFieldType.class,
                "Wrong field type to get int total");

        Number tot = getTotalNumber(objectList, template, fieldName, filter);
        // The total is summed as a double and truncated toward zero here.
        return tot.intValue();
    }

    /**
     * Gets average of the int field.
     *
     * @param objectList list of objects, finds the field for each object
     * @param template field template
     * @param fieldName name of field
     * @param filter filter to be checked when finding the average, null if all objects in objectList should be used
     * @return average of int field
     */
    public static double getAverageInt(List objectList, ObjectTemplate template, String fieldName, ObjectFilter filter)
    {
        FieldType fieldType = template.getFieldType(fieldName);
        Assert.isInstanceOf(fieldType, IntFieldType.class,
                "Wrong field type to get int average");

        // The sum is kept as an int, so a large total can overflow before the division.
        int total = 0;
        int acceptedCount = 0;

        for(Object o : objectList)
        {
            if(filter == null || filter.accept(o))
            {
                Assert.isTrue(template.objectBelongs(o), "Object <" + o + "> does not belong to template \"" + template + "\"");

                Integer val = (Integer)template.getObjectProperty(o, fieldName);

                total += val;
                acceptedCount++;
            }
        }
        // Both operands are cast so the division keeps the fraction; for example a total of 5 over
        // 2 objects gives 2.5, not 2.
        return acceptedCount == 0 ? 0D : (double)total / (double)acceptedCount;
    }

    /**
     * No instances.
     */
    private ObjectUtils()
    {
    }
}
