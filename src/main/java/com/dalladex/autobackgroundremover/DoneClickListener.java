/*
 * Shows the activity's shared progress dialog and highlights the done button, then posts a
 * CropRunnable 300 ms later on a Handler for the current thread; the runnable dismisses the dialog
 * and resets the colour.
 */
package com.dalladex.autobackgroundremover;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

public class DoneClickListener
  implements View.OnClickListener
{
  public final Button button;
  public final ChooseOption option;
  
  public DoneClickListener(ChooseOption option, Button button)
  {
    this.option = option;
    this.button = button;
  }
  
  @Override
  public void onClick(View v)
  {
    option.progressDialog = ProgressDialog.show(option, "Please Wait", "Image is processing");
    button.setTextColor(option.getResources().getColor(R.color.selected));
    new Handler().postDelayed(new CropRunnable(this), 300L);
  }
}
