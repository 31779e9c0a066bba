package ordermate.integration.invoicing.alm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import au.com.ordermate.gui.DummyGUIHandler;

import org.junit.Test;

/** An ALM data file is read record by record; a file with a stray record is rejected as a whole. */
public class ALMReaderTest {

    private static File file(String text) throws Exception {
        File f = File.createTempFile("alm", ".dat");
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void readsInvoicesWithTheirLines() throws Exception {
        ALMReader reader = new ALMReader(new DummyGUIHandler());
        assertTrue(reader.handleFile(file("H,C100,5001,01032025,PO7\nD,A1,Beer,930,3,12.5\nD,A2,Wine,,1,20\nT,57.5\n"
                + "H,C100,5002,02032025,PO8\nD,A3,Gin,,2,30\n")));
        assertEquals(2, reader.getInvoices().size());
        assertEquals(5001, reader.getInvoices().get(0).getInvoiceHeader().getInvoiceNum());
        assertEquals(2, reader.getInvoices().get(0).getLines().size());
        assertEquals(30.0, reader.getInvoices().get(1).getLines().get(0).getUnitPrice(), 0.0);
    }

    @Test
    public void rejectsLineBeforeHeaderAndUnknownRecords() throws Exception {
        ALMReader reader = new ALMReader(new DummyGUIHandler());
        assertFalse(reader.handleFile(file("D,A1,Beer,,3,12.5\n")));
        assertFalse(reader.handleFile(file("H,C100,5001,01032025,PO7\nX,oops\n")));
        assertTrue(reader.getInvoices().isEmpty());
    }
}
