/*
 * Lists, saves and deletes the domain objects behind the admin screens. Saving and deleting call
 * the object's own save() or delete() when it implements Saveable, and ignore any other object.
 * getObjectList maps an exact class to the static lookup on that entity type, or to a query or
 * helper class, and gives a new empty list for any class it does not recognise. The template
 * arguments passed to these methods are never read here; template registration comes from the
 * inherited manager.
 */
package norvavex.adminkit;

import au.com.ordermate.persistence.Saveable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.delivery.DeliveryZone;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.triggers.CustomerCategoryTrigger;
import ordermate.database.inventory.triggers.DeliveryZoneTrigger;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.StockTake;
import ordermate.database.tables.TableGroup;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

/**
 * An object manager that is aware of the database and the {@link Saveable} interface.
 *
 */
public class AdminObjectManager extends DefaultObjectManager {

    /**
     * The template is ignored, so how the object is stored is up to its own save(); an object that
     * is not Saveable is skipped without error.
     */
    @Override
    public void saveObject(Object object, ObjectTemplate objTemp) {
        if (object instanceof Saveable) {
            ((Saveable) object).save();
        }
    }

    @Override
    public void saveObjects(Collection objects, ObjectTemplate template) {
        // Each element is saved on its own, in iteration order. If one save() throws, the loop
        // stops and the elements after it are not saved.
        Iterator i = objects.iterator();
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof Saveable) {
                ((Saveable) o).save();
            }
        }
    }

    @Override
    public boolean deleteObject(Object object, ObjectTemplate objTemp) {
        if (object instanceof Saveable) {
            ((Saveable) object).delete();
            // True means only that delete() returned without throwing. False means the object was
            // not Saveable and nothing was called.
            return true;
        }
        return false;
    }

    /**
     * @return the stored objects of exactly the given class (subclasses are not
     *         matched), or an empty list for classes not handled here.
     */
    @Override
    public List getObjectList(Class objClass) {

        // Classes are compared with equals, so a subclass of a listed type matches nothing and
        // falls through to the empty list. Because every check tests a different class, at most
        // one branch can match and their order does not matter.
        if (objClass.equals(StockItem.class)) {
            // Stock items come from a separate query class rather than from a static method on the
            // entity.
            return StockItemQueries.getStockItems();
        }

        if (objClass.equals(StockSupplier.class)) {
            return StockSupplier.getSuppliers();

        }

        if (objClass.equals(User.class)) {
            return User.getUsers();
        }

        if (objClass.equals(StockArea.class)) {
            return StockArea.getStockAreas();
        }

        if (objClass.equals(InventoryProfile.class)) {
            return InventoryProfile.getAllProfiles();
        }

        if (objClass.equals(InventoryCategory.class)) {
            return InventoryCategory.getAllCategories();
        }

        if (objClass.equals(StockTake.class)) {
            return StockTake.getStockTakes();
        }

        if (objClass.equals(InventoryOptionGroup.class)) {
            return InventoryOptionGroup.getOptionGroups();
        }

        if (objClass.equals(PermissionGroup.class)) {
            return PermissionGroup.getPermissionGroups();
        }

        if (objClass.equals(TerminalLocation.class)) {
            return TerminalLocation.getTerminalLocations();
        }

        if (objClass.equals(CustomerCategory.class)) {
            return CustomerCategory.getAllCategories();
        }

        if (objClass.equals(CustomerCategoryTrigger.class)) {
            return CustomerCategoryTrigger.getCustomerCategoryTriggers();
        }

        if (objClass.equals(InventoryCombo.class)) {
            return InventoryCombo.getAllCombos();
        }

        if (objClass.equals(PriceLevel.class)) {
            return PriceLevel.getAllPriceLevels();
        }

        if (objClass.equals(MeasureUnit.class)) {
            // Measure units and containers both come from the helper class, as ordered lists.
            return MeasureUnitHelper.getOrderedRegisteredMeasureUnits();
        }

        if (objClass.equals(MeasureContainer.class)) {
            return MeasureUnitHelper.getOrderedContainers();
        }

        if (objClass.equals(DeliveryZoneTrigger.class)) {
            return DeliveryZoneTrigger.getDeliveryZoneTriggers();
        }

        if (objClass.equals(DeliveryZone.class)) {
            return DeliveryZone.findAll();
        }

        if (objClass.equals(TableGroup.class)) {
            return TableGroup.getTableGroupsPreload();
        }

        return new ArrayList();
    }
}
