package ordermate.database.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import ordermate.database.TestDatabase;

import org.junit.Test;

/**
 * Start-up finds the POS server's terminal by the configured app_server address.
 */
public class TerminalTest {

    @Test
    public void serverTerminalIsFoundByItsAddressOnly() throws Exception {
        TestDatabase.load();
        try {
            Terminal.setupServerMate("192.0.2.99");
            fail("no ServerMate terminal has that address");
        } catch (IllegalStateException expected) {
            // the start-up task reports this with hints
        }
        Terminal server = Terminal.setupServerMate("127.0.0.1");
        assertEquals(Terminal.SERVER_MATE, server.getTerminalType());
        assertEquals("127.0.0.1", server.getAddress().getHostAddress());
        assertSame(server, Terminal.getServerMateTerminal());
    }
}
