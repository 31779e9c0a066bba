package au.com.ordermate.application;

import au.com.ordermate.OrderMateApplication;

/**
 * Static registry of the running GUI application and its complex.
 */
public class GuiApp
{
    private static volatile OrderMateApplication mainApp;
    private static volatile ApplicationComplex appComplex;

    private GuiApp()
    {
    }

    public static void setMainApp(OrderMateApplication app)
    {
        mainApp = app;
    }

    public static void setAppComplex(ApplicationComplex complex)
    {
        appComplex = complex;
    }

    /**
     * @throws IllegalStateException before the complex has been set
     */
    public static ApplicationComplex getAppComplex()
    {
        ApplicationComplex complex = appComplex;
        if (complex == null) {
            throw new IllegalStateException("The application complex has not been set up");
        }
        return complex;
    }

    public static boolean isAppComplexSetup()
    {
        return appComplex != null;
    }
}
