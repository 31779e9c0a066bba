package au.com.ordermate.units;

/**
 * The scales stock is measured in; units of one scale convert into each other.
 */
public enum UnitScales
{
    Units,
    Volume,
    Weight
}
