/*
 * Base wheel-view adapter that returns no view from getEmptyItem, leaving the rest to subclasses.
 */
package teldadex.spinzo.gold;

import android.view.View;
import android.view.ViewGroup;

public abstract class Activity_Spin_Adapter implements Activity_WheelViewAdapter{

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}


}
