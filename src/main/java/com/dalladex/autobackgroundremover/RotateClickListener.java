/*
 * Highlights the rotate button and posts a RotateRunnable 300 ms later; the runnable calls e(90)
 * on the crop view and restores the colour.
 */
package com.dalladex.autobackgroundremover;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

public class RotateClickListener
  implements View.OnClickListener
{
  public final Button button;
  public final ChooseOption option;
  
  public RotateClickListener(ChooseOption option, Button button)
  {
    this.option = option;
    this.button = button;
  }
  
  @Override
  public void onClick(View v)
  {
    button.setTextColor(option.getResources().getColor(R.color.selected));
    new Handler().postDelayed(new RotateRunnable(this), 300L);
  }
}
