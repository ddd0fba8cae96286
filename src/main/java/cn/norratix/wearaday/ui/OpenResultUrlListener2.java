/*
 * Dialog button that opens the bundle's "result" string as a URI through the detail activity with
 * ACTION_VIEW.
 */
package cn.norratix.wearaday.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class OpenResultUrlListener2 implements DialogInterface.OnClickListener 
{
    final DetailActivity activity;
	final Bundle resultBundle;
	
    OpenResultUrlListener2(DetailActivity activity, Bundle resultBundle)
    {
    	this.activity = activity;
    	this.resultBundle = resultBundle;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
		Uri uri = Uri.parse(resultBundle.getString("result"));
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		
		// When no installed app handles the URI, the exception is caught and the click does
		// nothing.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no installed app can open the scanned content
		}
	}
}
