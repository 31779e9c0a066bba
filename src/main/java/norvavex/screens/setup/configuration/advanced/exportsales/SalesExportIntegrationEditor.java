/*
 * Edits the sales export integration record through read-write bindings, and also drives the
 * separate sales export schedule from an unbound frequency combo. setObject selects the combo
 * entry that matches the schedule's current recurrence while listen is off, so that selection does
 * not save the schedule again. After that, actionPerformed handles user changes. A frequency
 * choice writes its recurrence to the schedule and saves it, and an exporter type choice prefills
 * the subdomain field.
 */
package norvavex.screens.setup.configuration.advanced.exportsales;

import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.exportsales.ExportSalesHelper;
import ordermate.database.integration.exportsales.ExportSalesIntegration;
import ordermate.database.integration.exportsales.SalesExporterType;
import ordermate.database.schedule.Schedule;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.integration.salesexport.TandaExporter;

import org.jdesktop.beansbinding.AutoBinding;

public class SalesExportIntegrationEditor extends AbstractObjectEditor<ExportSalesIntegration> implements ActionListener {
    
    private JComboBox salesExportCombo;
    private JComboBox typeCombo;
    
    /**
     * Pairs each combo label with the recurrence string stored on the schedule; NONE and CUSTOM
     * share an empty string, so matchFrequency handles empty input before its loop.
     */
    private static enum ExportFrequencies {
        FIVE_MINUTES( "Every Five Minutes", "0  */5  *  *  *  ?" ), 
        HOURLY( "Every Hour", "0  1  *  *  *  ?" ), 
        TRADING_DAY( "Every Trading Day", "@tradingday" ),
        NONE( "No Export", "" ),
        CUSTOM( "Custom", "" );

        private final String label;
        private final String recurrence;
        
        ExportFrequencies( String label, String recurrence ) {
            this.label = label;
            this.recurrence = recurrence;
        }
        
        @Override
        public String toString() {
            return this.label;
        }
    }
    
    /**
     * False only while setObject changes the frequency combo from code.
     */
    private boolean listen = true;
    private JCheckBox includeTax;
    private JTextField subDomainField;

    public SalesExportIntegrationEditor() {
        // READ_WRITE lets edits in the bound fields flow back into the integration object.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        setupComponents();
    }

    
    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        // The editor listens to both combos, and actionPerformed tells them apart by event source.
        typeCombo = setupComboBox( ExportSalesIntegration.Properties.EXPORTER_TYPE, GlazedLists.eventListOf( SalesExporterType.values() ) );
        typeCombo.addActionListener( this ); 
        builder.addRow( "Type", typeCombo );
        
        JCheckBox enabledBox = setupCheckBox( ExportSalesIntegration.Properties.ENABLED );
        builder.addRow( "Enabled", enabledBox );
        
        builder.addRow( "Subdomain", subDomainField = setupTextField( ExportSalesIntegration.Properties.SUBDOMAIN, 40 ) );
        builder.addRow( "Token", setupTextField( ExportSalesIntegration.Properties.TOKEN, 40 ) );
        
        builder.addSeparator( "Operational" );
 
        builder.addRow( "Last Sales Export", setupLabel( ExportSalesIntegration.Properties.LAST_SALES_EXPORT ) );
        builder.addRow( "Last Timesheet Export", setupLabel( ExportSalesIntegration.Properties.LAST_TIMESHEET_EXPORT ) );
  
        builder.addRow( "Operational Unit", setupIntegerField( ExportSalesIntegration.Properties.OPERATIONAL_UNIT, 10, new NotEmptyValidator() ) );
        builder.addRow( "Location", setupIntegerField( ExportSalesIntegration.Properties.LOCATION, 11, new NotEmptyValidator() ) );
    
        builder.addSeparator("Export Frequency");
        // This combo is not bound to the integration; its value lives on the schedule that
        // ExportSalesHelper returns.
        salesExportCombo = new JComboBox( ExportFrequencies.values() );
        salesExportCombo.addActionListener( this );
        builder.addRow( "Sales", salesExportCombo );
        
        includeTax = setupCheckBox(ExportSalesIntegration.Properties.INCLUDE_TAX);
        builder.addRow( "Include Tax", includeTax);
        
        add( builder.getPanel() );
    }


    @Override
    public void setObject( ExportSalesIntegration integration ) {
        super.setObject( integration );
        // Set after super.setObject, so only the combo selection below is muted.
        listen = false;
        
        // show the current sales export schedule
        salesExportCombo.setSelectedItem( matchFrequency( ExportSalesHelper.getSalesExportSchedule().getRecurrence() ));
        
        listen = true;
    }
    
    
    private ExportFrequencies matchFrequency( String recurrence ) {
        // A null or empty recurrence means NONE, which also keeps the empty-string NONE and CUSTOM
        // entries from matching in the loop.
        if( StringUtils.isEmpty( recurrence )) {
            return ExportFrequencies.NONE;
        }
        
        // Matching is exact string equality, so a recurrence with single spaces instead of the
        // double spaces used in the enum falls through to CUSTOM.
        ExportFrequencies match = ExportFrequencies.CUSTOM;
        for( ExportFrequencies frequency : ExportFrequencies.values() ) {
            if( frequency.recurrence.equals( recurrence )) {
                match = frequency;
                break;
            }
        }
        return match;
    }
    

    private void setFrequency(ExportFrequencies frequency, Schedule schedule) {
        if( ExportFrequencies.CUSTOM.equals( frequency )) {
            // Cancelling the prompt returns null and leaves the schedule untouched, but an empty
            // answer is still saved.
            String recurrence = JOptionPane.showInputDialog( this, "Please enter a recurrence:" );
            if( recurrence != null ) {
                schedule.setRecurrence( recurrence );
                schedule.setSystemState( SystemState.ACTIVE_STATE );
                schedule.save();
            }
        }
        else {
            // Choosing NONE stores an empty recurrence and still marks the schedule active.
            schedule.setRecurrence( frequency.recurrence );
            schedule.setSystemState( SystemState.ACTIVE_STATE );
            schedule.save();
        }
    }
    

    @Override
    public void actionPerformed( ActionEvent e ) {
        if( !listen ) {
            return;
        }
        
        if ( e.getSource() == salesExportCombo) {
            ExportFrequencies frequency = (ExportFrequencies) salesExportCombo.getSelectedItem();
            // The schedule is fetched again from the helper on each selection.
            setFrequency(frequency, ExportSalesHelper.getSalesExportSchedule());
        }
        // fill in a default subdomain for the chosen exporter type
        else if (e.getSource() == typeCombo ) {
            if ( SalesExporterType.Deputy.equals( typeCombo.getSelectedItem() ) ) {
                subDomainField.setText( "yourSubdomain" );
            }
            else if ( SalesExporterType.Tanda.equals( typeCombo.getSelectedItem())) {
                // Any exporter type other than these two leaves the subdomain text as it is.
                subDomainField.setText( TandaExporter.SUBDOMAIN );
            }
        }

    }
}
