package ordermate.misc.logging;

/**
 * Where errors of the terminals are reported to.
 */
public enum ErrorTrackingProvider
{
    NONE,
    SENTRY
}
