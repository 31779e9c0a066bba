package ordermate.database.config;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_measure_unit_container")
public class MeasureUnitContainer extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("measure_unit") public Property<String> MEASURE_UNIT_NAME;
        @Column("fk_measure_container") public Property<MeasureContainer> MEASURE_CONTAINER;
        public Property<Double> QUANTITY_PER_CONTAINER;
        @NotPersisted public Property<MeasureUnit> MEASURE_UNIT;
    }

    public static final Props Properties = new Props();

    private String measureUnitName;
    private CachedFKReference<MeasureContainer> measureContainer;
    private Double quantityPerContainer;

    public String getMeasureUnitName() {
        return measureUnitName;
    }

    public void setMeasureUnitName(String v) {
        measureUnitName = v;
        markChanged();
    }

    public MeasureContainer getMeasureContainer() {
        return measureContainer == null ? null : measureContainer.resolve();
    }

    public void setMeasureContainer(MeasureContainer v) {
        if (measureContainer == null) {
            measureContainer = new CachedFKReference<MeasureContainer>(MeasureContainer.class);
        }
        measureContainer.set(v);
        markChanged();
    }

    public Double getQuantityPerContainer() {
        return quantityPerContainer;
    }

    public void setQuantityPerContainer(Double v) {
        quantityPerContainer = v;
        markChanged();
    }

    public MeasureUnitContainer() {
    }

    public MeasureUnitContainer(MeasureUnit unit) {
        this(unit, null, null);
    }

    public MeasureUnitContainer(MeasureUnit unit, MeasureContainer container, Double quantityPerContainer) {
        setMeasureUnit(unit);
        setMeasureContainer(container);
        this.quantityPerContainer = quantityPerContainer;
    }

    public MeasureUnit getMeasureUnit() {
        return MeasureUnitHelper.getMeasureUnit(measureUnitName);
    }

    public void setMeasureUnit(MeasureUnit unit) {
        setMeasureUnitName(unit == null ? null : unit.getName());
    }

    /** Base units in one displayed unit: the unit's multiplier times the quantity per container. */
    public double getMultiplier() {
        MeasureUnit unit = getMeasureUnit();
        double m = unit == null ? 1 : unit.getMultiplier();
        return getMeasureContainer() != null && quantityPerContainer != null && quantityPerContainer > 0 ? m * quantityPerContainer : m;
    }

    /** e.g. "ml", or "btl (700 ml)" for a container. */
    public String getDisplayName() {
        MeasureUnit unit = getMeasureUnit();
        String u = unit == null ? "" : unit.getName();
        if (getMeasureContainer() == null || quantityPerContainer == null) {
            return u;
        }
        return getMeasureContainer().getLabel() + " (" + Quantity.format(quantityPerContainer) + " " + u + ")";
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
