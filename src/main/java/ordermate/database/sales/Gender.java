package ordermate.database.sales;

/** A customer's gender. */
public enum Gender {
    Male, Female
}
