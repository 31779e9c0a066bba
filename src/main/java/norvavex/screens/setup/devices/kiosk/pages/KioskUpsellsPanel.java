/*
 * An empty class: it declares no fields or methods.
 */
package norvavex.screens.setup.devices.kiosk.pages;

public class KioskUpsellsPanel {
}
