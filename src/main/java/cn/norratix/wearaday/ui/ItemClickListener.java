/*
 * Click listener bound to one item position; a click asks the activity to open the picture and
 * passes that position for both arguments.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener  
{
	final DetailActivity activity;
	private int position=0;
    
    ItemClickListener(DetailActivity activity, int position)
    {
    	this.activity = activity;
        this.position = position;
   	}
    
    @Override
	public void onClick(View view)
	{
		activity.openPicture(position, position);
	}
}
