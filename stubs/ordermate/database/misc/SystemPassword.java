// Stand-in for the support sign-in secret (not part of this program): no password is ever accepted
// as the system password, so only a user's own password logs in.
package ordermate.database.misc;

public final class SystemPassword {

    private SystemPassword() {
    }

    /** Always false: there is no system password here. */
    public static boolean validate(String password, ApplicationType application) {
        return false;
    }
}
