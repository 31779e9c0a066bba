/*
 * A popup menu UI that overrides nothing and so behaves exactly as BasicPopupMenuUI.
 */
package norvavex.adminkit.navigation;

import javax.swing.plaf.basic.BasicPopupMenuUI;

public class FlatPopupMenuUI extends BasicPopupMenuUI {
}
