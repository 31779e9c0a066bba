package norvavex.screens.setup.stock.items;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import javax.swing.SwingUtilities;

import norvavex.adminkit.AdminObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.templates.Templates;
import norvavex.startup.SetupObjectManagerTask;
import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.stock.StockItem;
import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;

import org.junit.Test;

public class StockItemEditorPanelTest {

    /** Milk bought by the 1 l bottle: Edit shows 1 bottle and Ok keeps 1000 ml per purchase. */
    @Test
    public void okKeepsThePurchaseQuantityOfAnItemInLitres() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        new SetupObjectManagerTask(new AdminObjectManager()).runLocal();
        LoginState.constructState(new UserSecurityManager());
        TestComplex.start(User.getSystemAdministrator());
        StockItem milk = new StockItem();
        milk.setName("Milk");
        milk.setIngredientMeasureUnit(MeasureUnitHelper.getMeasureUnit("ml"));
        milk.setDisplayMeasureUnitContainer(new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnit("l"), null, 1d));
        milk.setRawQuantity(1000);
        try {
            // on the event thread, as the program does: the editor fills its choice lists there
            SwingUtilities.invokeAndWait(() -> ((StockItemEditorPanel) Templates.STOCK_ITEM.getNewEditPanel(milk)).saveObject());
            assertEquals(1000, milk.getRawQuantity(), 0);
        } finally {
            milk.delete();
        }
    }

    private MeasureUnit selected;

    void gotUnit(MeasureUnit unit) {
        selected = unit;
    }

    /** Showing a 2 l container tells listeners the unit is l. */
    @Test
    public void settingAContainerSignalsItsUnit() throws Exception {
        TestDatabase.load();
        MeasureUnitContainerPanel panel = new MeasureUnitContainerPanel();
        panel.measureUnitSelected.connect(this, "gotUnit");
        panel.setValue(new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnit("l"), null, 2d));
        assertEquals(MeasureUnitHelper.getMeasureUnit("l"), selected);
    }

    /** A new item made from another (as the invoice import's New Stock Item does) gets its own display unit. */
    @Test
    public void changingACopysDisplayUnitKeepsTheOriginals() throws Exception {
        TestDatabase.load();
        StockItem milk = new StockItem();
        milk.setDisplayMeasureUnitContainer(new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnit("l"), null, 1d));
        StockItem copy = milk.clone();
        copy.getDisplayMeasureUnitContainer().setMeasureUnit(MeasureUnitHelper.getMeasureUnit("ml"));
        assertEquals("l", milk.getDisplayMeasureUnitContainer().getMeasureUnitName());
        assertEquals("ml", copy.getDisplayMeasureUnitContainer().getMeasureUnitName());
    }
}
