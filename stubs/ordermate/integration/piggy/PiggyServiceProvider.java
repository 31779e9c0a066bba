// Stand-in for the provider of the hotel (room charge) service ("Piggy") client.
package ordermate.integration.piggy;

public class PiggyServiceProvider {

    private static PiggyServiceBuilder builder = new PiggyServiceBuilder();

    public static void setPiggyServiceBuilder(PiggyServiceBuilder b) {
        builder = b;
    }

    public static PiggyService getPiggyService() {
        return builder.build();
    }
}
