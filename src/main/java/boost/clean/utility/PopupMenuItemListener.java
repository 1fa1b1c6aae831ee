/*
 * Handles popup menu clicks by the item's label. Each branch records a function code with
 * FuncReporter and logs an analytics event. It then either opens a screen, flips a notification
 * switch or creates a shortcut. It uses PopupMenuHelper.menuContext, and the menu is dismissed
 * after every click, matched or not.
 */
package boost.clean.utility;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.custom.views.DimmingPopupMenu;
import boost.clean.speed.booster.cleaner.ActivityFeedback;
import boost.clean.speed.booster.cleaner.ActivityPrivacy;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class PopupMenuItemListener implements AdapterView.OnItemClickListener{
	private final DimmingPopupMenu menu;
	
	PopupMenuItemListener( DimmingPopupMenu menu ){
		this.menu = menu;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id ) {
		PopupMenuAction item = menu.getItem(position);
		if(item.label=="fb"){
			FuncReporter.addFunc(PopupMenuHelper.menuContext , "13" );
			AnalyticsHelper.logEvent("PMA_FF");
			Intent feedbackIntent = new Intent(PopupMenuHelper.menuContext, ActivityFeedback.class);
			PopupMenuHelper.menuContext.startActivity(feedbackIntent);
		}else if(item.label=="rd") {
			FuncReporter.addFunc(PopupMenuHelper.menuContext , "14" );
			AnalyticsHelper.logEvent("PMA_RR");
			// Flips the recommend switch: a stored 1 sends tag 1, which writes 0; anything else
			// sends tag 2, which writes 1. The menu icon is not updated here; the next createMenu
			// shows the new state.
			int currentSwitch = SwitchPreferences.getRecommendNotifySwitch(PopupMenuHelper.menuContext);
			int switchTag=2;
			if(currentSwitch==1){
				switchTag=1;
			}else{
				switchTag=2;
			}
			SwitchPreferences.setNotificationSwitch( PopupMenuHelper.menuContext , switchTag );
		}else if(item.label=="cn") {
			FuncReporter.addFunc(PopupMenuHelper.menuContext , "15" );
			AnalyticsHelper.logEvent("PMA_NC");
			// Same flip for the clean-notify switch, through tags 3 (writes 0) and 4 (writes 1).
			int currentSwitch = SwitchPreferences.getCleanNotifySwitch(PopupMenuHelper.menuContext);
			int switchTag;
			if(currentSwitch==1){
				switchTag=3;
			}else{
				switchTag=4;
			}
			SwitchPreferences.setNotificationSwitch( PopupMenuHelper.menuContext , switchTag );
		}else if(item.label=="privacy") {
			FuncReporter.addFunc(PopupMenuHelper.menuContext , "16" );
			AnalyticsHelper.logEvent("PMA_PP");
			Intent intent = new Intent(PopupMenuHelper.menuContext, ActivityPrivacy.class);
			// ActivityPrivacy receives the page address in the "URL" extra.
			intent.putExtra("URL", "http://privacy.example");
			PopupMenuHelper.menuContext.startActivity(intent);
		}else if(item.label=="sc"){
			FuncReporter.addFunc(PopupMenuHelper.menuContext , "17" );
			AnalyticsHelper.logEvent("PMA_S");
			AppUtils.createShortcut(PopupMenuHelper.menuContext);		
		}
		// Runs after every branch, and also when no label matches.
		menu.dismiss();
	}
}
