package ordermate.database.stock.liquorfile;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Table;

@Table("stock_pricebook_department")
public class PriceBookDepartment extends PersistentDisplayableObject {

    public static class Props extends PersistentDisplayableObject.Props {
    }

    public static final Props Properties = new Props();
}
