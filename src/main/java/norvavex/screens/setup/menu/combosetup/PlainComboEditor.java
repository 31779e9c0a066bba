package norvavex.screens.setup.menu.combosetup;

/**
 * {@link ComboOptionalPropertyEditor} for a combo without optional properties.
 */
public class PlainComboEditor extends ComboOptionalPropertyEditor
{
    /**
     * There are no optional fields, so it is always valid.
     */
    boolean isSubGuiValid()
    {
        return true;
    }

    protected void setupComponents()
    {

    }
}
