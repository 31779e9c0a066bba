// Stand-in for the central user portal ("Control Center") connection: hands out the not-connected requests.
package ordermate.integration.controlcenter;

public class ControlCentreRequestFactory {

    public static ControlCenterRequest getControlCentreRequest() {
        return new ControlCenterRequest();
    }
}
