package norvavex.components.internationalization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.misc.BusinessInfo;
import ordermate.internationalization.updates.InternationalizationUpdater;

/**
 * Combo box listing the region names known to the updater; choosing an entry asks for confirmation
 * and then runs that region's update.
 */
public class RegionChangerComboBox extends JComboBox {
    InternationalizationUpdater updater;
    
    public RegionChangerComboBox() {
        // If the updater cannot be built, the failure is only logged and the box stays empty with
        // no listener attached.
        try {
            updater = new InternationalizationUpdater();
            refreshComboBox();
            // The listener is added after the first fill, so populating the box in the constructor
            // does not open the dialog.
            addActionListener(new UpdateListener());
        }
        catch (Exception e) {
           NorvaVex.LOG.error("Could not instantiate Internationalization classes",e);
        }
    }
    
    private class UpdateListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            showDialog();
        }
    }
    
    private void refreshComboBox() {
        // Repopulating the box leaves the updater's names (or the error entry) and then reselects
        // the stored business country.
        removeAllItems();
        if (updater != null) {
            for (String item : updater.getNames()) {
                addItem(item);
            }
        }
        else {
            addItem("Updater setup is broken. Check " +
                            "the logs!");
        }
        // If the stored country is not among the names, this selection request is ignored and the
        // current selection stays.
        setSelectedItem(BusinessInfo.getInstance().getCountry()); 
    }

    /**
     * Shows a dialog asking the user for confirmation
     * if they want to proceed with the region change. 
     * If they go ahead, the updater is run for the selected
     * region and its result message is shown.
     */
    public void showDialog() {
        // Focus is turned off while the modal dialogs are open and turned back on afterwards.
        setFocusable(false);
       if (Dialogs.showChoiceDialog("Warning", "This will affect your internationalization settings.\n" 
                            + "Are you sure you want to change your internationalization settings?")) {
           String resultMessage = changeRegionRelatedInformation();
          Dialogs.showInfoDialog("Results:", resultMessage);
           
        }
        setFocusable(true);
        // Refreshing resets the selection to the stored country, so a cancelled change does not
        // leave the new region showing.
        refreshComboBox();
    }
    
    /**
     * Runs the update methods for the selected region
     * and returns the resulting message.
     */
    private String changeRegionRelatedInformation() {
        String resultMessage = "";
        if (updater != null) {
            // Assumes an item is selected; a null selection would throw here.
            resultMessage = updater.runUpdateMethods(getSelectedItem().toString());
        }
        else {
            resultMessage = "Fatal error, cannot complete internationalization update.";
        }
        return resultMessage;
    }
    
    
   
}
