package ordermate.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.guicore.task.Task;

import ordermate.OrderMate;

/**
 * Runs a task on a worker thread while showing its progress; closes when the task ends. A failed
 * task is reported to the user.
 */
public class ProgressDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    private final Task task;
    private final JProgressBar bar = new JProgressBar();
    private final JLabel statusLabel = new JLabel(" ");
    private volatile boolean success;
    private boolean finished;

    public ProgressDialog(JFrame owner, boolean modal, Task task)
    {
        this(owner, modal, task.getName(), task);
    }

    public ProgressDialog(JFrame owner, boolean modal, String title, Task task)
    {
        super(owner, title, modal);
        this.task = task;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel(task.getName(), task.getIcon(), JLabel.LEADING), BorderLayout.NORTH);
        content.add(bar, BorderLayout.CENTER);
        content.add(statusLabel, BorderLayout.SOUTH);
        setContentPane(content);
        if (task instanceof AbstractTask && ((AbstractTask) task).hasMoreThanOneTask()) {
            bar.setMaximum(((AbstractTask) task).getProgressMaximum());
        }
        else {
            bar.setIndeterminate(true);
        }
        setMinimumSize(new Dimension(320, 0));
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Starts the task and, for a modal dialog, waits until it has ended.
     *
     * @return true if the task completed without an exception (for a modal dialog)
     */
    public boolean start()
    {
        if (task instanceof AbstractTask) {
            ((AbstractTask) task).progress.connect(bar, "setValue");
            ((AbstractTask) task).statusMessage.connect(statusLabel, "setText");
        }
        Thread worker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Exception failure = null;
                try {
                    if (task instanceof AbstractTask) {
                        ((AbstractTask) task).runLocal();
                    }
                    else {
                        task.run();
                    }
                    success = true;
                } catch (Exception ex) {
                    failure = ex;
                    OrderMate.LOG.error("Task " + task.getName() + " failed", ex);
                }
                finish(failure);
            }
        }, "Progress: " + task.getName());
        worker.setDaemon(true);
        worker.start();
        showUntilFinished();
        return success;
    }

    private void finish(final Exception failure)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                finished = true;
                if (task instanceof AbstractTask) {
                    ((AbstractTask) task).progress.disconnect(bar);
                    ((AbstractTask) task).statusMessage.disconnect(statusLabel);
                }
                dispose();
                if (failure != null) {
                    String message = failure.getMessage() != null ? failure.getMessage() : failure.getClass().getSimpleName();
                    JOptionPane.showMessageDialog(getOwner(), task.getName() + " failed:\n" + message, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    private void showUntilFinished()
    {
        Runnable show = new Runnable()
        {
            @Override
            public void run()
            {
                if (!finished) {
                    setVisible(true);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        }
        else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception ex) {
                OrderMate.LOG.warn("Progress dialog interrupted", ex);
            }
        }
    }
}
