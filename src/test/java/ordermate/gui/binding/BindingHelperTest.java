package ordermate.gui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.persistence.PersistenceManager;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.screens.messaging.sms.ScheduledSmsEditPanel;
import norvavex.screens.setup.configuration.advanced.CurrentInfoSetupEditor;
import norvavex.screens.setup.configuration.advanced.exportsales.SalesExportIntegrationEditor;
import norvavex.screens.setup.configuration.docketimage.DocketImageEditor;
import norvavex.screens.setup.configuration.table.LogicalTableStateEditor;
import norvavex.screens.setup.configuration.waitermateproperty.configcolor.ConfigColorEditor;
import norvavex.screens.setup.configuration.webpayment.WebPaymentIntegrationEditor;
import norvavex.screens.setup.stock.ingredients.StockLinkEditor;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;
import ordermate.database.TestDatabase;
import ordermate.database.integration.exportsales.ExportSalesIntegration;
import ordermate.database.integration.exportsales.SalesExporterType;
import ordermate.database.integration.webpayment.WebPaymentIntegration;
import ordermate.database.message.ScheduledMessage;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.colour.ConfigColor;
import ordermate.database.misc.colour.ConfigColorSet;
import ordermate.database.misc.colour.ConfigColorSetEntry;
import ordermate.database.misc.resource.DocketImage;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockUsageOptionLink;
import ordermate.database.tables.LogicalTableState;
import ordermate.gui.LimitedColorSelector;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;
import ordermate.reports.table.PropertyColumnFormatTest.Row;

import org.jdesktop.beansbinding.Binding;
import org.junit.Test;

public class BindingHelperTest {

    @Test
    public void validatedFieldWritesOnlyGoodInput() {
        Row row = new Row();
        row.setName("Coffee");
        BindingHelper<Row> helper = new BindingHelper<Row>();
        JTextField field = new JTextField();
        Binding binding = helper.createBinding(Row.Properties.NAME, field, "text");
        binding.setValidator(new NotEmptyValidator());

        helper.setObject(row);
        assertEquals("Coffee", field.getText());
        assertTrue(helper.isGuiValid());

        field.setText("  ");
        assertFalse(helper.isGuiValid());
        assertEquals("Coffee", row.getName());

        field.setText("Tea");
        assertTrue(helper.isGuiValid());
        helper.saveObject();
        assertEquals("Tea", row.getName());
    }

    /** DocketImageEditor swaps the group combo's model after binding, then selects the object's group. */
    @Test
    public void comboModelSwappedAfterBindingKeepsTheObjectsValue() throws Exception {
        TestDatabase.load();
        DocketImage image = new DocketImage("Logo", "Shop");
        image.getImage().setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        DocketImageEditor editor = new DocketImageEditor();

        editor.setObject(image);

        JComboBox group = (JComboBox) EnumChoicesTest.find(editor, DocketImage.Properties.IMAGE_GROUP.getName());
        assertEquals("Logo", image.getImageGroup());
        assertEquals("Logo", group.getSelectedItem());
        group.setSelectedItem("Footer");
        editor.saveObject();
        assertEquals("Footer", image.getImageGroup());
    }

    /** ConfigColorEditor refills the colour choices after binding, then selects the object's colour. */
    @Test
    public void colourChoicesRefilledAfterBindingKeepTheObjectsColour() {
        ConfigColor colour = new ConfigColor();
        colour.setColorSet(new ConfigColorSet());
        colour.setColor(Color.RED);
        ConfigColorEditor editor = new ConfigColorEditor();

        editor.setObject(colour);

        assertEquals(Color.RED, colour.getColor());
        JComboBox choices = find(editor, LimitedColorSelector.class).getComboBox();
        assertEquals(ConfigColorSetEntry.values().length, choices.getItemCount());
    }

    /** The any-colour selector of LogicalTableStateEditor offers only None until it is given a colour. */
    @Test
    public void anyColourSelectorTakesTheObjectsColour() {
        LogicalTableState state = new LogicalTableState();
        state.setColour(Color.ORANGE);
        LogicalTableStateEditor editor = new LogicalTableStateEditor();

        editor.setObject(state);

        LimitedColorSelector selector = find(editor, LimitedColorSelector.class);
        assertEquals(Color.ORANGE, selector.getComboBox().getSelectedItem());
        selector.setSelectedColor(Color.PINK);
        assertEquals(Color.PINK, state.getColour());
    }

    /** Ordermate Properties binds the UpdateMate ID as a long field; saving the other tab first stamps the record. */
    @Test
    public void theUpdateMateIdTypedIsStored() throws Exception {
        TestDatabase.load();
        SystemCurrentInfo info = SystemCurrentInfo.getInstance();
        CurrentInfoSetupEditor editor = new CurrentInfoSetupEditor("ENABLED");
        editor.setObject(info);
        SystemCurrentInfo.setUpdate("Advanced configuration changed");
        JFormattedTextField field = (JFormattedTextField) EnumChoicesTest.find(editor, "updatemateId");
        try {
            field.setText("5678");
            field.commitEdit();
            editor.saveObject();
            info.save();
            assertEquals(Long.valueOf(5678), PersistenceManager.reacquire(info).getUpdatemateId());
        } finally {
            info.setUpdatemateId(null);
            info.save();
        }
    }

    /** Ordermate Properties: an UpdateMate ID typed, then cancelled, is not stored by another screen's save. */
    @Test
    public void aCancelledUpdateMateIdIsNotStoredByTheNextSave() throws Exception {
        TestDatabase.load();
        SystemCurrentInfo info = SystemCurrentInfo.getInstance();
        Long stored = PersistenceManager.reacquire(info).getUpdatemateId();
        CurrentInfoSetupEditor editor = new CurrentInfoSetupEditor("ENABLED");
        editor.setObject(info);
        JFormattedTextField field = (JFormattedTextField) EnumChoicesTest.find(editor, "updatemateId");
        try {
            field.setText("555");
            field.commitEdit();
            SystemCurrentInfo.setUpdate("Changes saved");
            assertEquals(stored, PersistenceManager.reacquire(info).getUpdatemateId());
        } finally {
            info.setUpdatemateId(stored);
        }
    }

    /**
     * Item Ingredients, pre-production ingredients not saved yet: the quantity is bound to a panel
     * whose setValue takes an Object; Edit shows it and Ok keeps it.
     */
    @Test
    public void ingredientKeepsItsQuantityWhenEdited() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        StockItem flour = new StockItem();
        flour.setIngredientMeasureUnit(MeasureUnitHelper.getMeasureUnit("g"));
        StockUsageOptionLink link = new StockUsageOptionLink();
        link.setStockItem(flour);
        link.setRawQuantity(100);

        // on the event thread, as the program does: the editor's stock item list is refilled there
        SwingUtilities.invokeAndWait(() -> {
            StockLinkEditor<StockUsageOptionLink> editor = new StockLinkEditor<StockUsageOptionLink>(StockUsageOptionLink.class);
            editor.setObject(link);
            editor.saveObject();
        });

        assertEquals(100, link.getRawQuantity(), 0);
    }

    /** Table States: the account state combo offers None first; choosing it clears the state. */
    @Test
    public void nullableComboOffersItsPlaceholderAndClearsTheValue() {
        LogicalTableState state = new LogicalTableState();
        state.setAccountState(AccountState.OPEN);
        LogicalTableStateEditor editor = new LogicalTableStateEditor();
        editor.setObject(state);

        JComboBox box = (JComboBox) EnumChoicesTest.find(editor, LogicalTableState.Properties.ACCOUNT_STATE.getName());
        assertEquals("None", box.getItemAt(0));
        box.setSelectedIndex(0);
        assertNull(state.getAccountState());
    }

    /** Setup Web Payment gives the category combo a new model in refresh, after binding. */
    @Test
    public void nullableModelSwappedAfterBindingKeepsTheObjectsValue() throws Exception {
        TestDatabase.load();
        TestComplex.start(null);
        CustomerCategory category = new CustomerCategory();
        category.setLabel("Binding Test");
        category.save();
        try {
            WebPaymentIntegration integration = new WebPaymentIntegration();
            integration.setDefaultCustomerCategory(category);

            new WebPaymentIntegrationEditor().setObject(integration);

            assertEquals(category, integration.getDefaultCustomerCategory());
        } finally {
            category.delete();
        }
    }

    /** Scheduled SMS Messaging: Ok stays disabled until a day is chosen. */
    @Test
    public void emptyChoiceIsRefusedByItsValidator() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        ScheduledSmsEditPanel editor = new ScheduledSmsEditPanel();
        editor.setObject(new ScheduledMessage());
        assertFalse(editor.isGuiValid());

        ((JComboBox) EnumChoicesTest.find(editor, ScheduledMessage.Properties.DAY.getName())).setSelectedIndex(1);
        assertTrue(editor.isGuiValid());
    }

    /** Sales Export Integration fills a type's default subdomain on each action of the type combo. */
    @Test
    public void reopenedIntegrationKeepsItsSubdomain() throws Exception {
        TestDatabase.load();
        ExportSalesIntegration integration = new ExportSalesIntegration();
        integration.setExporterType(SalesExporterType.Deputy);
        integration.setSubdomain("h2shop");
        SalesExportIntegrationEditor editor = new SalesExportIntegrationEditor();

        editor.setObject(integration);
        editor.setObject(integration);

        assertEquals("h2shop", integration.getSubdomain());
    }

    @Test
    public void positiveIntValidatorFlags() {
        assertNull(new PositiveIntValidator(true, true).validate(""));
        assertNotNull(new PositiveIntValidator(true, false).validate(""));
        assertNull(new PositiveIntValidator(true, false).validate("0"));
        assertNotNull(new PositiveIntValidator(false, false).validate("0"));
        assertNotNull(new PositiveIntValidator(true, true).validate("-3"));
        assertNotNull(new PositiveIntValidator(true, true).validate("2x"));
        assertNull(new PositiveIntValidator(false, false).validate(7));
    }

    private static <C> C find(Container parent, Class<C> type) {
        for (Component c : parent.getComponents()) {
            Object found = type.isInstance(c) ? c : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }
}
