package ordermate.database;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import norvavex.adminkit.templates.Templates;
import ordermate.database.config.ExperimentalFeature;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.config.webresource.WebResourceProperty;
import ordermate.database.delivery.StreetDirectoryReference;
import ordermate.database.diff.VersionControl;
import ordermate.database.docket.DocketTemplate;
import ordermate.database.hardware.OnlineTerminalMap;
import ordermate.database.hardware.PayoffPrinter;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.PrinterLocation;
import ordermate.database.hardware.ReceiptPrinter;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.TerminalLocation;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.database.integration.BarcodePrefix;
import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.internationalization.ConfigInternationalization;
import ordermate.database.message.Command;
import ordermate.database.message.ScheduledMessage;
import ordermate.database.misc.ConfigReason;
import ordermate.database.misc.CustomParameter;
import ordermate.database.misc.CustomerCard;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.integration.opay.OpayTippingConfig;

import org.junit.Test;

/**
 * How editor titles, delete prompts, the journal, columns and combos name objects: by what they are,
 * not as ClassName#id or null.
 */
public class ObjectTextTest {

    @Test
    public void objectsAreNamedByWhatTheyAre() throws Exception {
        TestDatabase.load();
        StockItem cola = new StockItem();
        cola.setName("Cola");
        cola.setPurchaseQty(MeasureUnitHelper.getMeasureUnit("units"), 1);
        StockInvoiceEntry entry = new StockInvoiceEntry();
        entry.setStockItem(cola);
        assertEquals("Cola", Templates.STOCK_INVOICE_ENTRY.getObjectText(entry));
        StockTransfer transfer = new StockTransfer();
        transfer.setStockItem(cola);
        transfer.setQuantityUsed(new Quantity(MeasureUnitHelper.getMeasureUnit("units"), 3, false));
        transfer.setStockArea(labelled(new StockArea(), "Cellar"));
        transfer.setStockAreaTransferTo(labelled(new StockArea(), "Bar"));
        assertEquals("Cola - 3 each from Cellar to Bar", Templates.STOCK_TRANSFER.getObjectText(transfer));

        VirtualPrinter printer = labelled(new VirtualPrinter(), "Kitchen Printer");
        PrinterLocation location = new PrinterLocation();
        location.setPrinterGroup(labelled(new PrinterGroup(), "Kitchen"));
        location.setVirtualPrinter(printer);
        location.setAccountType("Table");
        location.setTerminalLocation(labelled(new TerminalLocation(), "Bar"));
        assertEquals("Kitchen - Kitchen Printer - Table - Bar", location.toString());
        ReceiptPrinter receipt = new ReceiptPrinter();
        receipt.setTerminal(labelled(new Terminal(), "Till 1"));
        receipt.setVirtualPrinter(printer);
        assertEquals("Till 1 - Kitchen Printer", receipt.toString());
        assertEquals("", new PayoffPrinter().toString());

        ScheduledMessage message = new ScheduledMessage();
        message.setCommand(labelled(new Command(), "Sales Summary"));
        message.setDay("Monday");
        message.setTime(new SimpleDateFormat("HH:mm").parse("09:00"));
        assertEquals("Sales Summary - Monday 09:00", message.toString());
        assertEquals("timeout", new WebResourceProperty(null, "timeout", "30").toString());
        WebserviceIntegrationConfig web = new WebserviceIntegrationConfig();
        web.setUrl("https://track.example.com");
        assertEquals("https://track.example.com", web.toString());
        VersionControl version = new VersionControl();
        version.setClassType("ordermate.database.misc.BusinessInfo");
        version.setObjectId(1L);
        version.setVersionNumber(2);
        assertEquals("BusinessInfo 1 (version 2)", version.toString());
    }

    /** Delete prompts, the journal and the Triggers columns name each setup row as its screen does. */
    @Test
    public void setupRowsAreNamedAsTheirScreensShowThem() throws Exception {
        TestDatabase.load();
        ConfigInternationalization locale = new ConfigInternationalization();
        locale.setName("English");
        CustomParameter parameter = new CustomParameter();
        parameter.setName("timeout");
        BarcodePrefix prefix = new BarcodePrefix();
        prefix.setPrefix("99");
        ConfigReason reason = new ConfigReason();
        reason.setReason("Staff Meal");
        OpayTippingConfig tipping = new OpayTippingConfig();
        tipping.setEftpos(labelled(new VirtualEftpos(), "Adyen 1"));
        InvoiceIntegrationConfig invoices = new InvoiceIntegrationConfig();
        invoices.setType(InvoiceIntegrationConfig.InvoiceIntegrationType.ALM);
        StreetDirectoryReference street = new StreetDirectoryReference();
        street.setStreetName("Main");
        street.setSuburb("Carlton");
        OnlineTerminalMap map = new OnlineTerminalMap();
        map.setMapName("Web Orders");
        assertEquals("English, timeout, 99, Beta, Staff Meal, 6000, Adyen 1, ALM, New RECEIPT Template, Main Carlton, Web Orders",
                Stream.of(locale, parameter, prefix, new ExperimentalFeature("Beta", null), reason, new CustomerCard("6000"), tipping, invoices,
                        new DocketTemplate(DocketTemplate.DocketType.RECEIPT), street, map).map(Object::toString).collect(Collectors.joining(", ")));
    }

    private static <T extends au.com.ordermate.persistence.PersistentDisplayableObject> T labelled(T object, String label) {
        object.setLabel(label);
        return object;
    }
}
