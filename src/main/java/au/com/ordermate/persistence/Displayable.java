package au.com.ordermate.persistence;

import java.awt.Color;

/**
 * An object shown to the user by its label, optionally tinted.
 */
public interface Displayable
{
    String getLabel();

    Color getBackgroundColor();

    Color getForegroundColor();
}
