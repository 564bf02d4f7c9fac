/*
 * Posted by RotateClickListener: calls e(90) on the activity's cropImageView, resets the button
 * colour and prints the bitmap field's size, so that field must be non-null here.
 */
package com.dalladex.autobackgroundremover;

public class RotateRunnable
  implements Runnable
{
  public final RotateClickListener listener;
  
  public RotateRunnable(RotateClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    listener.option.cropImageView.e(90);
    listener.button.setTextColor(listener.option.getResources().getColor(R.color.unselected));
    System.out.println("###################" + listener.option.bitmap.getWidth() + " ### &&&&&&&&& " + listener.option.bitmap.getHeight());
  }
}
