package au.com.ordermate.application;

/**
 * The root of the running GUI: its frame, security, context, structure and navigator.
 */
public interface ApplicationComplex
{
    ApplicationFrame getApplicationFrame();

    ApplicationSecurity getApplicationSecurity();

    ApplicationContext getApplicationContext();

    ApplicationStructure getApplicationStructure();

    ApplicationNavigator getApplicationNavigator();
}
