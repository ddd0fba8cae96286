/*
 * Dialog button handler in the search screen that opens the string stored under "result" in the
 * bundle as a URI, using a view intent.
 */
package cn.norratix.wearaday.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class OpenResultLinkListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;
	final Bundle bundle;
    OpenResultLinkListener(SearchActivity activity, Bundle bundle) {
    	this.activity = activity;
    	this.bundle = bundle;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open the link with a view intent.
        Uri uri = Uri.parse(bundle.getString("result"));
        // ACTION_VIEW lets the system choose an app by the URI's scheme, for example a browser for
        // an http link.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app matches, startActivity throws and the click has no visible effect.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app can open the scanned content
        }
    }
}
