package norvavex.adminkit.state;

import static org.junit.Assert.assertSame;

import au.com.ordermate.guicore.task.GUIStateI;

import org.junit.Test;

public class GUIStateTest
{
    private static class Screen extends GUIState
    {
        Screen(String name)
        {
            super(name);
        }

        @Override
        protected void onStart()
        {
        }

        @Override
        protected void onEnd()
        {
        }

        @Override
        protected void onSubStateSelected(GUIStateI newState)
        {
        }

        @Override
        public void refresh()
        {
        }
    }

    /** Going to a screen two levels down makes it the active screen of its parent too. */
    @Test
    public void aNestedTargetBecomesActive()
    {
        Screen root = new Screen("root");
        Screen stock = new Screen("stock");
        Screen items = new Screen("items");
        Screen groups = new Screen("groups");
        root.addSubState(new Screen("home"));
        root.addSubState(stock);
        stock.addSubState(items);
        stock.addSubState(groups);
        root.setActiveSubState(groups);
        assertSame(groups, root.getLowestLevelActiveState());
    }
}
