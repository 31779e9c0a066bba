package norvavex.adminkit.progress;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * This class represents a concept that makes no sense to shorten. It will
 * propagate the progression of a piece of (probably long running) work that is
 * being done. This object is just notified about its progress.
 */
public class ProgressNotifier
{
  /**
   * Emits the raw progress value only, with no check against the current min and max range.
   */
  final Signal progress;
  final Signal minMaxChanged;
  private int  progressMin ;
  private int  progressMax ;

  public ProgressNotifier()
  {
    // Defaults to a range of 0 to 1.
    this(0,1);
  }

  public ProgressNotifier(int maxProgress)
  {
    this(0, maxProgress);
  }

  public ProgressNotifier(int minProgress, int maxProgress)
  {
    this.progress = Signals.createSignal(Integer.class, "progress");
    this.minMaxChanged = Signals.createSignal(Integer.class, "min", Integer.class, "max");

    this.progressMin = minProgress;
    this.progressMax = maxProgress;
  }

  public int getProgressMin()
  {
    return progressMin;
  }

  public int getProgressMax()
  {
    return progressMax;
  }

  /**
   * Stores the new bounds before emitting, so listeners reading getProgressMin or getProgressMax
   * see the new values; min is not checked against max.
   */
  public void setMinMaxProgress(int min, int max)
  {
    progressMin = min;
    progressMax = max;
    minMaxChanged.emit(Integer.valueOf(min), Integer.valueOf(max));
  }

  public void setProgress(int progValue)
  {
    progress.emit(new Integer(progValue));
  }
}
