package au.com.ordermate;

/**
 * The running application, registered with GuiApp.setMainApp.
 */
public interface OrderMateApplication
{
    void setFailoverMode(boolean isRedundant);
}
