package au.com.ordermate.application;

/**
 * How a screen is shown: as a tab container of its children or as an ordinary sub state.
 */
public enum StateType
{
    TABBED_STATE,
    SUB_STATE
}
