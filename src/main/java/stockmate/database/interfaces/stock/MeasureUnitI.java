package stockmate.database.interfaces.stock;

/** A unit stock is measured in (e.g. ml, g, each); units of one scale convert into each other. */
public interface MeasureUnitI {

    /** The unit's name, e.g. "ml". */
    String getName();

    /** The scale the unit belongs to (e.g. volume, weight, count). */
    String getScale();

    /** How many base units of its scale one of this unit is (e.g. 1000 for litres over millilitres). */
    double getValue();
}
