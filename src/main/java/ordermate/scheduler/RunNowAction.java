package ordermate.scheduler;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import ordermate.database.schedule.Schedule;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Runs the selected scheduled tasks now. Pressing it emits {@link #task}, whose receiver hands
 * over the schedules with {@link #setTasksToRun}. Scheduled tasks run in the POS server's
 * scheduler, which is not connected, so the user is told which tasks were not run.
 */
public class RunNowAction extends AbstractAction {

    public final Signal<?, ?, ?, ?, ?> task = Signals.createSignal();

    private List<Schedule> tasksToRun = new ArrayList<Schedule>();

    public RunNowAction() {
        super("Run Now");
    }

    public void setTasksToRun(List<Schedule> tasks) {
        this.tasksToRun = tasks == null ? new ArrayList<Schedule>() : tasks;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        task.emit();
        if (tasksToRun.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Schedule s : tasksToRun) {
            names.append("\n  ").append(s.getLabel()).append(" (").append(s.getTask()).append(')');
        }
        JOptionPane.showMessageDialog(null, "Scheduled tasks run on the POS server, which is not connected. Not run:" + names,
                "Run Now", JOptionPane.WARNING_MESSAGE);
    }
}
