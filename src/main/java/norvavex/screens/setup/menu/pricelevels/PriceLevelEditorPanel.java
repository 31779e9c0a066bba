/*
 * Checks the price level editor form before a save goes ahead, starting from the superclass
 * verdict. The checks run in order: a non-empty Name, dollar and percentage to apply not both set,
 * a chosen reference price level, and a percentage not below -100. The first check that fails
 * shows an error dialog and blocks the save, and the checks after it are skipped.
 */
package norvavex.screens.setup.menu.pricelevels;

import au.com.ordermate.util.Price;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.inventory.PriceLevel;

public class PriceLevelEditorPanel extends DefaultObjectEditorPanel {

    public PriceLevelEditorPanel() {
    }

    @Override
    public boolean requestSaveAllowed() {
        // The price level rules are tested only when the base checks pass; otherwise false is
        // returned unchanged.
        boolean requestSave = super.requestSaveAllowed();

        if (requestSave) {
            String label = (String) getFieldValue("Name");
            // A missing or empty name fails at once and returns before any other field is read.
            if ((label == null) || label.isEmpty()) {
                Dialogs
                        .showErrorDialog(
                                "Invalid Settings",
                                "<html>You cannot create a Price Level without a name!<br/> Please enter a name for this Price Level.</html>");
                requestSave = false;
                return requestSave;
            }

            Price newDollar = (Price) getFieldValue(PriceLevel.Properties.DOLLAR_TO_APPLY
                    .getUserVisibleLabel());

            double newPercentage = (Double) getFieldValue(PriceLevel.Properties.PERCENTAGE_TO_APPLY
                    .getUserVisibleLabel());

            // The percentage counts as set when its magnitude is 0.001 or more, so 0.0005 is
            // treated as zero. For example, a dollar value of 2.00 with 10% is rejected, while
            // 2.00 with 0.0 passes.
            if ((newDollar.isZero() == false) && !(Math.abs(newPercentage) < 0.001)) {
                Dialogs
                        .showErrorDialog(
                                "Invalid Settings",
                                "<html>You cannot set a value for both dollar to apply and percentage to apply!<br/>" +
                                        " Please ensure that only one is filled with a value, or cancel.</html>");

                requestSave = false;
            }

            // The reference level is only looked at if the dollar and percentage check passed, so
            // only one error dialog is shown per attempt.
            if (requestSave) {
                PriceLevel priceLevel = (PriceLevel) getFieldValue(PriceLevel.Properties.REFERENCE_PRICE_LEVEL
                        .getUserVisibleLabel());

                if (priceLevel == null) {
                    Dialogs
                            .showErrorDialog(
                                    "Invalid Settings",
                                    "<html>You must select the reference price level.<br/>" +
                                            " Please ensure that a price level is selected, or cancel.</html>");

                    requestSave = false;
                }
            }

            if (requestSave) {
                // A percentage of exactly -100, a full discount, is accepted; -100.5 is rejected.
                if (newPercentage < -100) {
                    Dialogs
                            .showErrorDialog(
                                    "Invalid Settings",
                                    "<html>You cannot discount the price over 100%!<br/>" +
                                            " Please ensure that a correct percentage is filled, or cancel.</html>");

                    requestSave = false;
                }
            }
        }

        return requestSave;
    }

}
