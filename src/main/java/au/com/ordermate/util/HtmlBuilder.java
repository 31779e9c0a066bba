package au.com.ordermate.util;

/**
 * Builds an HTML text piece by piece; toString() gives it wrapped in html tags.
 */
public class HtmlBuilder
{
    private final StringBuilder body = new StringBuilder();

    public HtmlBuilder append(String text)
    {
        body.append(text);
        return this;
    }

    public HtmlBuilder appendLineBreak()
    {
        body.append("<br>");
        return this;
    }

    @Override
    public String toString()
    {
        return "<html>" + body + "</html>";
    }
}
