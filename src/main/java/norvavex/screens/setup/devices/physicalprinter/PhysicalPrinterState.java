/*
 * Shows physical printers in an editable table that saves through an auditable deferred save
 * strategy. Its columns are the device columns plus printer-specific ones, and its search is
 * limited to active printers. New printers start with fixed serial defaults. The Restart Printer
 * action takes the selected printer, picks a terminal for it, looks up a remote task service on
 * that terminal through SimpleRMI and runs a RestartPrinterExecutable there.
 */
package norvavex.screens.setup.devices.physicalprinter;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.networkio.ExecuteTaskAsLocalService;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.simplermi.SimpleRMI;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.strategy.AuditableDeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.OrderMate;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.hardware.physical.PhysicalPrinter;
import ordermate.database.hardware.physical.PrinterCommandSet;
import ordermate.database.hardware.physical.PrinterEncoding;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.startup.RestartPrinterExecutable;

public class PhysicalPrinterState extends AbstractEditableTableState{
  
  public PhysicalPrinterState() {
    super("Physical Printers",null,"View, add and configure printers.");
    AuditableDeferredSaveStrategy<PhysicalPrinter> strategy = new AuditableDeferredSaveStrategy<PhysicalPrinter>(this);
    setSaveStrategy(strategy);
  }
  
  public ObjectEditor createObjectEditor(){
    return new PhysicalPrinterEditor();
  }
  
  /**
   * The empty override means a double-click on a row does nothing.
   */
  @Override
  public void gotObjectDoubleClicked(Object toEdit) {
  }
  
  public String getTypeName(){
    return "Physical Printers";
  }
  
  public TableStateCentralArea createCentralArea() {
    
    DeviceTableFormat format = new DeviceTableFormat(true);
    format.addColumn(new EditablePropertyColumnFormat("IP Port", PhysicalPrinter.Properties.IP_PORT));
    format.addColumn(new EditablePropertyColumnFormat("Graphics", PhysicalPrinter.Properties.SUPPORTS_GRAPHICS));
    // This editor offers every PrinterCommandSet value, including Html, which the form editor
    // removes from its own choices.
    format.addColumn(new EditablePropertyColumnFormat(PhysicalPrinter.Properties.COMMAND_SET)
        .setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventListOf(PrinterCommandSet.values()),false)));
    // The encoding column uses a plain PropertyColumnFormat with no custom editor. Its renderer
    // replaces the text only for Standard, showing its label, and every other encoding keeps the
    // superclass's default text.
    format.addColumn(new PropertyColumnFormat(PhysicalPrinter.Properties.ENCODING)
		.setCustomRenderer(new DefaultTableCellRenderer(){
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if(comp instanceof JLabel){
					if(value instanceof PrinterEncoding){
						if(PrinterEncoding.Standard.equals(value)){
							((JLabel)comp).setText(((PrinterEncoding)value).getLabel());
						}
					}
				}
				return comp;
			}
		}));
    format.addColumn(new EditablePropertyColumnFormat(PhysicalPrinter.Properties.WIDTH));
    format.addColumn(new EditablePropertyColumnFormat("End Lines", PhysicalPrinter.Properties.LINES_AT_END));
    // The backup choices are this screen's own list of printers.
    format.addColumn(new EditablePropertyColumnFormat("Backup", PhysicalPrintDevice.Properties.BACKUP_PRINTER)
        .setCustomEditor(new AutoCompleteComboCellEditor(getObjectList(), true)));
    return new PersistentObjectTable<PhysicalPrinter>(getObjectList(),format);
  }
  
  @Override
  public void init() {
    super.init();
    addSelectionDependentAction(new RestartPrintersAction());
  }
  
  private void restartPrinter() {
	  
	    // The frame is fetched first so that both the info message and the error dialog have a
	    // parent.
	    final JFrame currentFrame = GuiApp.getAppComplex().getApplicationFrame().getFrame();
 
	    PhysicalPrinter selectedPrinter = (PhysicalPrinter)getCentralArea().getSelectedObject();
	    try{
	    	// With no printer selected, the user gets a message and nothing is sent.
	    	if(selectedPrinter==null){
	    		JOptionPane.showMessageDialog(currentFrame, "Please select a printer", "Info", JOptionPane.INFORMATION_MESSAGE);
	    		return;
	    	}
	        // This may be the server terminal when none of the printer's terminals is active.
	        Terminal terminalForPrinter = getTerminalForPrinter(selectedPrinter);
	        RestartPrinterExecutable restartPrinterExecutable = new RestartPrinterExecutable(selectedPrinter, terminalForPrinter);
	        // The terminal's address and RMI port locate the service named
	        // "ExecuteTaskAsLocalService", so the restart runs on that terminal and not on this
	        // machine.
	        InetAddress ipAddress = terminalForPrinter.getAddress();
	        int port = terminalForPrinter.getRmiPort();
	        String serviceName = "ExecuteTaskAsLocalService";
	        ExecuteTaskAsLocalService executeTaskAsLocalService = (ExecuteTaskAsLocalService) SimpleRMI.getObject(ipAddress, serviceName, port);
	        executeTaskAsLocalService.executeTask((Executable) restartPrinterExecutable);
	    } catch (Exception ex) {
	      ex.printStackTrace();
	      OrderMate.LOG.error(ex.getMessage(),ex);
	      JOptionPane.showMessageDialog(currentFrame, "Restart could not be completed "+ex.getMessage());
	    }
	  }
  
  /**
   * Returns the first terminal, in list order, whose system state is "ACTIVE". For example, states
   * [INACTIVE, ACTIVE, ACTIVE] return the second terminal. If none match, it falls back to the
   * server terminal.
   */
  private Terminal getTerminalForPrinter(PhysicalPrinter physicalPrinter) {
      List<Terminal> terminals = physicalPrinter.getTerminals();
      for (Terminal terminal : terminals) {
        if("ACTIVE".equals(terminal.getSystemState())){
          return terminal;
        }
      }
      return Terminal.getServerMateTerminal();
  }
  
  private class RestartPrintersAction extends BasicAction {
    RestartPrintersAction() {
      super("Restart Printer", IconLoader.get("/norvavex/images/restart.png"),"Restart the selected printer");
    }
    
    /**
     * restartPrinter runs on the calling thread, so the action stays disabled until the restart
     * attempt returns.
     */
    public void actionPerformed(ActionEvent e) {
      setEnabled(false);
      restartPrinter();
      setEnabled(true);
    }
  }
  
  public Class getDisplayingType() {
    return PhysicalPrinter.class;
  }
  
  /**
   * A new printer starts with DtrDsr flow control, a speed of 9600, Standard encoding, ESCPOS
   * commands and a serial port type. Width and end lines are not set here.
   */
  public Object createNewObject(){
    PhysicalPrinter printer = new PhysicalPrinter();
    printer.setFlowControl("DtrDsr");
    printer.setPortSpeed(9600);
    printer.setEncoding(PrinterEncoding.Standard);
    printer.setCommandSet(PrinterCommandSet.ESCPOS);
    printer.setPortType("Serial");
    return printer;
  }
  
  public NorvaVexObjectSearch createSearchPanelFactory() {
		return new ObjectPropertySearch(PhysicalPrinter.class){
			@Override
			protected ObjectQuerySearcher getPropertySearcher(){
				DefaultPropertySearcher searcher = (DefaultPropertySearcher)super.getPropertySearcher();
				// Every search starts from a query that selects only active PhysicalPrinter
				// records.
				searcher.setBaseQuery(Query.select(PhysicalPrinter.class).active(PhysicalPrinter.class));
				return searcher;
			}
		};
  }
  
}
