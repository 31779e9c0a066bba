package au.com.ordermate.guicore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ordermate.startup.OrderMateSetupException;

public class CompositeTaskTest
{
    private final List<String> ran = new ArrayList<String>();
    private final List<Integer> progress = new ArrayList<Integer>();
    private final List<String> started = new ArrayList<String>();

    private class Step extends AbstractTask
    {
        private final String name;
        private final int steps;
        private final boolean fail;

        Step(String name, int steps, boolean fail)
        {
            this.name = name;
            this.steps = steps;
            this.fail = fail;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        protected int getTotalSubTasks()
        {
            return steps;
        }

        @Override
        protected void performTask() throws Exception
        {
            if (fail) {
                throw new OrderMateSetupException(this, name + " failed", null, false);
            }
            ran.add(name);
            for (int i = 0; i < steps; i++) {
                emitProgress();
            }
        }
    }

    void gotProgress(int value)
    {
        progress.add(value);
    }

    void gotStarted(String name)
    {
        started.add(name);
    }

    @Test
    public void runsInOrderWithCumulativeProgressAndResumesWithoutFailedTask() throws Exception
    {
        CompositeTask composite = new CompositeTask("Start");
        composite.addTask(new Step("a", 2, false));
        Step broken = new Step("b", 1, true);
        composite.addTask(broken);
        composite.addTask(new Step("c", 3, false));
        composite.progress.connect(this, "gotProgress");
        composite.taskStarted.connect(this, "gotStarted");
        assertEquals(6, composite.getTotalSubTasks());

        OrderMateSetupException failure = null;
        try {
            composite.runLocal();
            fail("the failing task must stop the run");
        } catch (OrderMateSetupException ex) {
            failure = ex;
        }
        assertFalse(failure.isFatal());
        assertSame(broken, failure.getFailedTask());
        assertFalse(composite.hasRun());

        // as the start-up loop does: drop the failed task and run again
        composite.removeTask(failure.getFailedTask());
        composite.runLocal();

        assertTrue(composite.hasRun());
        assertEquals("a ran once, b never, c after a", List.of("a", "c"), ran);
        assertEquals(List.of("Start", "a", "b", "Start", "c"), started);
        assertEquals(List.of(0, 1, 2, 2, 2, 3, 4, 5, 5), progress);
    }
}
