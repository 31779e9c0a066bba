/*
 * Shows a dialog for one Adyen terminal's settings. initialize() fetches the settings from the
 * management API using the terminal ID of the given VirtualEftpos and fills in a missing
 * gratuities array and surcharge. It then builds the tabbed panel into guiPanel and hands it to
 * the toolkit's GUI handler. The fetched message is kept in a field that the inner panel reads to
 * build its Surcharges tab and to send back with a patch call, so initialize() must run before the
 * panel is built.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.xmlintegration.adyen.AdyenGratuities;
import au.com.ordermate.xmlintegration.adyen.AdyenSurcharge;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalSettingsMessage;

import com.assemblypayments.spi.model.Secrets;
import com.assemblypayments.spi.model.SpiStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.eftpos.adyen.AdyenIntegrationProcessor;
import ordermate.integration.eftpos.manager.EftposToolkit;

public class AdyenTerminalSettingsScreen {

	/**
	 * Supplies the terminal ID that is placed in both the fetch endpoint and the save endpoint.
	 */
	private final  VirtualEftpos  eftpos;
    private  Secrets   secrets     = null;
    private SpiStatus  spiStatus = SpiStatus.UNPAIRED;
    private  JPanel      guiPanel;
    JCheckBox askConfSur;
 
    /**
     * The EftposToolkit this panel is helping to configure.
     */
    private EftposToolkit toolkit;
   
    /**
     * The preferred size of the gui panel.
     */
    private final int sizeX = 700;
    private final int sizeY = 350;
	/**
	 * Set only by initialize(). The inner panel and its save listener read this same instance, so
	 * any changes made to it before saving are what the patch sends.
	 */
	private AdyenTerminalSettingsMessage terminalSettings;


    /**
     * Builds only the empty BorderLayout container at its preferred size; no network call happens
     * until initialize() runs.
     */
    public AdyenTerminalSettingsScreen(final VirtualEftpos eft, final EftposToolkit kit) {
        super();
        this.eftpos = eft;
        this.toolkit = kit;
        
        guiPanel = new JPanel(new BorderLayout());
		guiPanel.setPreferredSize(new Dimension(sizeX, sizeY));
    }

  


    /**
     * Holds the dialog content: a read-only Device Info tab and a Surcharges tab.
     */
    private class AdyenTerminalPanel extends JPanel implements ActionListener {

        AdyenTerminalPanel(AdyenTerminalSettingsMessage msg) {
            super();
            setupComponents(msg);
        }
        
        

        private  void setupComponents(AdyenTerminalSettingsMessage msg) {
            this.setLayout(new BorderLayout());
            new FieldPanelBuilder();
            JTabbedPane tab = new JTabbedPane();
            tab.setSize(700, 350);
            tab.add("Device Info", deviceInfoPanel(msg));
            // The editor gets the surcharge, which initialize() guarantees is non-null, together
            // with the whole terminalSettings object that the save listener later patches.
            tab.add("Surcharges", new AdyenSurchargeEditor(msg.getSurcharge(),terminalSettings));
            
            
            
            this.add(tab);
            
        }
        
      
        /**
         * The device name comes from the message signature and the pay-at-table URL from its OPI
         * section; both fields are read-only, so this tab only displays values.
         */
        private JPanel deviceInfoPanel(AdyenTerminalSettingsMessage msg ) {
        	
        	FieldPanelBuilder builder = new ordermate.gui.FieldPanelBuilder();
        	
    		JTextField terminalIDField = new JTextField(20);
    		terminalIDField.setText(msg.getSignature().getDeviceName());
    		terminalIDField.setEditable(false);
    		builder.addRow("Device: ", terminalIDField);

    		
    		JTextField patField = new JTextField(50);
    		patField.setText(msg.getOPI().getPayAtTableURL());
    		patField.setEditable(false);
    		builder.addRow("Pay At Table Url: ", patField);

    				 
		 
		    JButton OKButton = new JButton("Save Settings");
		     		     
		     		     
		     ActionListener actionListenerOK = new ActionListener()
		     {
		        
		        // Copies the surcharge confirmation checkbox into the settings, then patches the
		        // whole settings object to the same endpoint initialize() read from; a false
		        // result shows an error dialog, and true shows an info dialog.
		        public void actionPerformed(ActionEvent e)
		        {
		           
		    		terminalSettings.getSurcharge().setAskConfirmation(askConfSur.isSelected());
		    		String endpoint = AdyenIntegrationConfig.getInstance().getManagementUrlString()+"terminals/"+eftpos.getTerminalId()+"/terminalSettings";
		            boolean r = AdyenIntegrationProcessor.getInstance().patchTerminalSettings(terminalSettings, endpoint);
		            if(!r) {
		            	Dialogs.showErrorDialog("Update Failed", "Terminal Settings Update Failed, Check Connection");
		            } else {
		            	Dialogs.showInfoDialog("Update Success", "Terminal Settings Updated Successfully");
		            }
		        }
		     };
		     
		     OKButton.addActionListener(actionListenerOK);

		     return builder.getPanel();		        	
        }

        @Override
        public void actionPerformed(final ActionEvent event) {
        }
    }

	public void initialize() {

    	try {
			// The management URL is joined directly to "terminals/", so with terminal ID T1 the
			// path ends in terminals/T1/terminalSettings.
			String endpoint = AdyenIntegrationConfig.getInstance().getManagementUrlString()+"terminals/"+eftpos.getTerminalId()+"/terminalSettings";
			
			terminalSettings =  AdyenIntegrationProcessor.getInstance().getTerminalSettings(endpoint);
	
			// A null gratuities array becomes empty and a null surcharge becomes a new
			// AdyenSurcharge, so the Surcharges tab and the save listener can call getSurcharge()
			// without a null check.
			if(terminalSettings.getGratuities() == null) {
				terminalSettings.setGratuities(new AdyenGratuities[] {});
			}
			if(terminalSettings.getSurcharge() == null) {
				terminalSettings.setSurcharge(new AdyenSurcharge());
			}
			
			// Built only after the defaults above, because the panel constructor reads the
			// surcharge at once.
			guiPanel.add(new AdyenTerminalPanel(terminalSettings),BorderLayout.CENTER);
			toolkit.getGuiHandler().displayBlockingDialog(guiPanel);
				
    	} catch(Exception ex) {
        	// A failure in the fetch or the panel build is only logged, so the user sees no
        	// dialog. This includes a null result from the fetch, which throws at the gratuities
        	// check.
        	OrderMate.LOG.error(ex.getMessage(),ex);
        }    	
    }
}
