/*
 * Row action kinds; None is the default, and applyToList skips it.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup;

public enum OptionGroupActionType
{
	None, Update, Add, Remove;
}
