package ordermate.startup;

import au.com.ordermate.guicore.task.AbstractTask;

/**
 * A startup task failed. A fatal failure ends the program; otherwise the user may carry on
 * without the failed task. The hints are shown under the message.
 */
public class OrderMateSetupException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final transient AbstractTask failedTask;
    private final String[] hints;
    private final boolean fatal;

    public OrderMateSetupException(AbstractTask failedTask, String message, String[] hints, boolean fatal)
    {
        this(failedTask, message, hints, null, fatal);
    }

    public OrderMateSetupException(AbstractTask failedTask, String message, String[] hints, Throwable cause, boolean fatal)
    {
        super(message, cause);
        this.failedTask = failedTask;
        this.hints = hints == null ? new String[0] : hints;
        this.fatal = fatal;
    }

    public AbstractTask getFailedTask()
    {
        return failedTask;
    }

    public boolean isFatal()
    {
        return fatal;
    }

    /**
     * The message as a heading followed by the hints as a list; a non-fatal failure asks whether
     * to continue.
     */
    public String getHTMLMessage()
    {
        StringBuilder sb = new StringBuilder("<html>");
        if (failedTask != null) {
            sb.append("Startup task failed: ").append(escape(failedTask.getName())).append("<br>");
        }
        sb.append("<h3>").append(escape(getMessage())).append("</h3>");
        boolean any = false;
        for (String hint : hints) {
            if (hint != null && !hint.isEmpty()) {
                sb.append(any ? "" : "<ul>").append("<li>").append(escape(hint)).append("</li>");
                any = true;
            }
        }
        if (any) {
            sb.append("</ul>");
        }
        if (!fatal) {
            sb.append("<br>Do you want to continue without it?");
        }
        return sb.append("</html>").toString();
    }

    private static String escape(String text)
    {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
