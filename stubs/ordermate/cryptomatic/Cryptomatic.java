// Stand-in for the support sign-in secret generator: no secret is made here, so the value it gives
// never equals any password typed in.
package ordermate.cryptomatic;

public class Cryptomatic {

    /** There is no support secret: null, which no typed password equals. */
    public String makePass() {
        return null;
    }
}
