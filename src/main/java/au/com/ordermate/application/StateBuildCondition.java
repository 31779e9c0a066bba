package au.com.ordermate.application;

/**
 * Decides whether a blueprint's screen is built (and shown) at all.
 */
public interface StateBuildCondition
{
    boolean checkBuildCondition();
}
