package ordermate.database.config;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registered measure units and the stored measure containers.
 */
public final class MeasureUnitHelper {

    private static final Map<String, MeasureUnit> UNITS = new LinkedHashMap<String, MeasureUnit>();

    static {
        register(new MeasureUnit("each", MeasureUnit.UNITS, 1));
        register(new MeasureUnit("units", MeasureUnit.UNITS, 1));
        register(new MeasureUnit("dozen", MeasureUnit.UNITS, 12));
        register(new MeasureUnit("ml", MeasureUnit.VOLUME, 1));
        register(new MeasureUnit("cl", MeasureUnit.VOLUME, 10));
        register(new MeasureUnit("l", MeasureUnit.VOLUME, 1000));
        register(new MeasureUnit("g", MeasureUnit.WEIGHT, 1));
        register(new MeasureUnit("kg", MeasureUnit.WEIGHT, 1000));
    }

    private MeasureUnitHelper() {
    }

    private static void register(MeasureUnit unit) {
        UNITS.put(unit.getName(), unit);
    }

    /** The registered unit of that name, null when unknown. */
    public static MeasureUnit getMeasureUnit(String name) {
        return name == null ? null : UNITS.get(name);
    }

    public static MeasureUnit getMeasureUnitForName(String name) {
        return getMeasureUnit(name);
    }

    public static Collection<MeasureUnit> getAllRegisteredMeasureUnits() {
        return Collections.unmodifiableCollection(UNITS.values());
    }

    /** Units grouped by scale (units, volume, weight), smallest first within a scale. */
    public static List<MeasureUnit> getOrderedRegisteredMeasureUnits() {
        List<MeasureUnit> result = new ArrayList<MeasureUnit>();
        for (String scale : new String[] {MeasureUnit.UNITS, MeasureUnit.VOLUME, MeasureUnit.WEIGHT}) {
            for (MeasureUnit u : UNITS.values()) {
                if (u.getScale().equals(scale)) {
                    result.add(u);
                }
            }
        }
        return result;
    }

    /** A unit for an outer (e.g. "carton" of 24 x 375 ml): {@code multiplier} outers' inner units times {@code innerQuantity}. */
    public static MeasureUnit createOuterMeasureUnit(String name, double multiplier, double innerQuantity) {
        return new MeasureUnit(name, MeasureUnit.UNITS, multiplier * innerQuantity);
    }

    /** Active measure containers by label. */
    public static List<MeasureContainer> getOrderedContainers() {
        return PersistenceManager.getObjectList(MeasureContainer.class, Query.select(MeasureContainer.class)
                .active(MeasureContainer.class).orderBy(MeasureContainer.Properties.LABEL).toString());
    }

    public static MeasureContainer getContainerForName(String name) {
        for (MeasureContainer c : getOrderedContainers()) {
            if (c.getLabel().equals(name)) {
                return c;
            }
        }
        return null;
    }
}
