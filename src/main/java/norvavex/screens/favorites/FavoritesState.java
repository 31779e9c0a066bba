/*
 * A favourites screen that shows a hint label instead of a sub state list and, on start, starts
 * its first sub state. Sub states added here keep the index and parent they had before being
 * added, so the base class's bookkeeping does not reassign them.
 */
package norvavex.screens.favorites;

import au.com.ordermate.guicore.favourite.Favourite;
import au.com.ordermate.guicore.task.GUIStateI;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.adminkit.state.BasicNorvaVexState;

public class FavoritesState extends BasicNorvaVexState 
{	
	public FavoritesState()
	{
		super("My Favourites", null, "View your favourite screens");
		init();
	}
	
	@Override
	protected void init() 
	{
		super.init();

		setScreenPanel(new JPanel());
		getScreenPanel().add(
			new JLabel("Add screens to my favourites by clicking on the \"Favourite\"" +
					" button in the relevant screen.")
		);
	}
	
	@Override
	public GUIStateI getDefaultSubState() {
		return super.getDefaultSubState();
	}
	
	@Override
	protected void onStart()
	{
		// Starts the first sub state.
		List<? extends Favourite> subs = getSubStates();
		// An empty list means nothing is started; only the first sub state is ever started, and
		// that happens before the base onStart runs.
		GUIStateI s = subs.isEmpty() ? null : (GUIStateI) subs.get(0);
		if (s != null)
			s.startState();
		super.onStart();
	}
	
	@Override
	public boolean hasSubStates()
	{
		//dont show the sub state list in this screen.
		return false;
	}
	
	@Override
	public List<? extends Favourite> getSubStates()
	{
		// Unchecked cast: the base list is assumed to hold only Favourite objects.
		return (List<? extends Favourite>) super.getSubStates();
	}
	
	@Override
	public void addSubState(GUIStateI state)
	{
		// Saved before the base call so that whatever super.addSubState assigns is replaced by
		// these values afterwards.
		int index = state.getIndex();
		GUIStateI parent = state.getParentState();
		
		super.addSubState(state);
		
		//Make sure the sub state doesn't know anything about this state.
		state.setIndex(index);
		state.setParentState(parent);
	}	
}
