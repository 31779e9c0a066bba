/*
 * STAND-IN: the printer restart that runs on a POS terminal (sent to the terminal's remote
 * execution service). Terminals and their printers are not rebuilt here; executing it answers that
 * the terminal is not connected.
 */
package ordermate.startup;

import java.rmi.ConnectException;

import au.com.ordermate.persistence.Executable;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.PhysicalPrinter;

public class RestartPrinterExecutable extends Executable<Boolean>
{
    private static final long serialVersionUID = 1L;

    private final String printerName;
    private final String terminalName;

    public RestartPrinterExecutable(PhysicalPrinter printer, Terminal terminal)
    {
        this.printerName = String.valueOf(printer);
        this.terminalName = String.valueOf(terminal);
    }

    @Override
    public Boolean execute() throws Exception
    {
        throw new ConnectException("Terminal " + terminalName + " is not connected; printer " + printerName + " was not restarted");
    }
}
