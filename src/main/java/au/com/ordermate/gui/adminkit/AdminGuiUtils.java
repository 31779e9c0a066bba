package au.com.ordermate.gui.adminkit;

import javax.swing.JComboBox;

/**
 * GUI helpers shared by the screens; the application installs its own subclass at startup.
 */
public class AdminGuiUtils
{
    private static volatile AdminGuiUtils instance;

    /**
     * @throws IllegalStateException before an instance has been installed
     */
    public static AdminGuiUtils getInstance()
    {
        if (instance == null) {
            throw new IllegalStateException("AdminGuiUtils has not been set up");
        }
        return instance;
    }

    public static void setInstance(AdminGuiUtils utils)
    {
        instance = utils;
    }

    public void standardComboSetup(JComboBox comboBox)
    {
        ComponentUtils.setupComboBox(comboBox);
    }
}
