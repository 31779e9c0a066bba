/*
 * STAND-IN: obtains access tokens from the Twitter service, which is not reached from this build.
 * It never connects: the token pair is always two nulls, which callers treat as "can't connect".
 */
package au.com.ordermate.util.connectivity;

public class TwitterHelper
{
    public String[] generateAccessTokens(String username, String password)
    {
        return new String[] { null, null };
    }
}
