package au.com.ordermate.guicore;

/**
 * Something whose displayed data can be reloaded.
 */
public interface Refreshable
{
    void refresh();

    class Helper
    {
        private Helper()
        {
        }

        public static Runnable getRunnable(final Refreshable refreshable)
        {
            return new Runnable()
            {
                @Override
                public void run()
                {
                    refreshable.refresh();
                }
            };
        }
    }
}
