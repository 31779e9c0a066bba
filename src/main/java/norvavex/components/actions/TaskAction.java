/*
 * Runs a Task when triggered, either through a progress dialog owned by a frame or on a new
 * background thread. Its text and icon come from the task. The progress-bar constructors connect
 * the bar to the task and leave no dialog owner, so those actions always take the thread path.
 */
package norvavex.components.actions;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.ProgressBarConnector;
import au.com.ordermate.guicore.task.Task;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import ordermate.gui.dialogs.ProgressDialog;

public class TaskAction extends BasicAction
{
    private Task task;
    private JFrame dialogOwner;

    public TaskAction(Task newTask, JFrame newDialogOwner)
    {
        this.task = newTask;
        this.dialogOwner = newDialogOwner;
        this.setText(task.getName());
        this.setIcon(task.getIcon());
    }

    public TaskAction(Task newTask, String toolTip, JFrame newDialogOwner)
    {
        this(newTask, newDialogOwner);
        setToolTipText(toolTip);
    }

    public TaskAction(Task newTask, JProgressBar newProgress)
    {
        this.task = newTask;
        // dialogOwner stays null here, so actionPerformed starts a plain thread.
        ProgressBarConnector.connect(newProgress, newTask);
        this.setText(task.getName());
        this.setIcon(task.getIcon());
    }

    public TaskAction(Task newTask, String toolTip, JProgressBar newProgress)
    {
        this(newTask, newProgress);
        setToolTipText(toolTip);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Dialog owner present: the dialog starts the task; otherwise a thread runs it directly.
        if(dialogOwner != null)
        {
            ProgressDialog dialog = new ProgressDialog(dialogOwner, true, task);
            dialog.start();
        }
        else
        {
            // Each trigger starts a new thread on the same Task instance.
            Thread t = new Thread(task, "Task runner");
            t.start();
        }
    }
}
