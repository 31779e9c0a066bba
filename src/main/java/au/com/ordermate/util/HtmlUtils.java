package au.com.ordermate.util;

/**
 * Builds small pieces of HTML for Swing labels and dialogs.
 */
public class HtmlUtils
{
    private HtmlUtils()
    {
    }

    public static String html(String body)
    {
        return "<html>" + body + "</html>";
    }

    public static String htmlCenter(String body)
    {
        return html("<center>" + body + "</center>");
    }

    public static String boldColor(String text, String color)
    {
        return "<b><font color=\"" + color + "\">" + text + "</font></b>";
    }

    public static String newline(int count)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("<br>");
        }
        return sb.toString();
    }

    /**
     * An ordered (numbered) or unordered list of the items.
     */
    public static String orderedList(boolean ordered, String... items)
    {
        StringBuilder sb = new StringBuilder(ordered ? "<ol>" : "<ul>");
        for (String item : items) {
            sb.append("<li>").append(item).append("</li>");
        }
        return sb.append(ordered ? "</ol>" : "</ul>").toString();
    }
}
