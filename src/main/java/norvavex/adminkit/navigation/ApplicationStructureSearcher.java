/*
 * Relays picks from the navigation search panel. The panel is built lazily by getGui, bound to the
 * architecture, and its goTo signal is connected to gotGoTo. gotGoTo re-emits the chosen blueprint
 * on stateSelected and then hides the popup. closeGui and reload both use that panel, so getGui
 * must be called before either of them.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationStateBlueprint;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ApplicationStructureSearcher
{
	public Signal<ApplicationStateBlueprint, ?, ?, ?, ?> stateSelected
		= Signals.createSignal(ApplicationStateBlueprint.class, "state");

	private ApplicationStructureSearcherGui gui;
	private ApplicationBlueprintArchitecture architecture;

	public ApplicationStructureSearcher(ApplicationBlueprintArchitecture architecture)
	{
		this.architecture = architecture;

	}

	public void gotGoTo(ApplicationStateBlueprint value)
	{
		stateSelected.emit( value);
		this.closeGui();
	}

	public ApplicationStructureSearcherGui getGui()
	{
		if(gui == null)
		{
			gui = new ApplicationStructureSearcherGui();
			gui.setArchitecture(architecture);

			// The connection is made by method name, so renaming gotGoTo would break it.
			gui.goTo.connect(this, "gotGoTo");
		}
		return gui;
	}

	public void closeGui()
	{
		gui.closeOff();
	}

	public void reload()
	{
		// The blueprints are re-read from the same architecture object, and the combo's selection
		// is then cleared.
		gui.setArchitecture(architecture);
		gui.reset();
	}

}
