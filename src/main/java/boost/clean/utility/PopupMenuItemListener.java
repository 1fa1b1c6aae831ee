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

/**
 * Dispatches on the label set in PopupMenuHelper. Each action reports a function id and an
 * analytics event before acting.
 */
class PopupMenuItemListener implements AdapterView.OnItemClickListener{
	private final DimmingPopupMenu menu;
	
	PopupMenuItemListener( DimmingPopupMenu menu ){
		this.menu = menu;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id ) {
		PopupMenuAction item = (PopupMenuAction)menu.getItem(position);
		if(item.label=="fb"){
			FuncReporter.addFunc(PopupMenuHelper.appContext , "13" );
			AnalyticsHelper.logEvent("PMA_FF");
			Intent feedbackIntent = new Intent(PopupMenuHelper.appContext, ActivityFeedback.class);
			PopupMenuHelper.appContext.startActivity(feedbackIntent);
		}else if(item.label=="rd") {
			FuncReporter.addFunc(PopupMenuHelper.appContext , "14" );
			AnalyticsHelper.logEvent("PMA_RR");
			// Toggle: a stored 1, also the default when unset, maps to tag 1, which writes 0.
			// Anything else maps to tag 2, which writes 1.
			int m = SwitchPreferences.getRecommendNotifySwitch(PopupMenuHelper.appContext);
			int n=2;
			if(m==1){
				n=1;
			}else{
				n=2;
			}
			SwitchPreferences.setNotificationSwitch( PopupMenuHelper.appContext , n );
		}else if(item.label=="cn") {
			FuncReporter.addFunc(PopupMenuHelper.appContext , "15" );
			AnalyticsHelper.logEvent("PMA_NC");
			// The same toggle for the clean switch, through tags 3 and 4.
			int m = SwitchPreferences.getCleanNotifySwitch(PopupMenuHelper.appContext);
			int n;
			if(m==1){
				n=3;
			}else{
				n=4;
			}
			SwitchPreferences.setNotificationSwitch( PopupMenuHelper.appContext , n );
		}else if(item.label=="privacy") {
			FuncReporter.addFunc(PopupMenuHelper.appContext , "16" );
			AnalyticsHelper.logEvent("PMA_PP");
			Intent intent = new Intent(PopupMenuHelper.appContext, ActivityPrivacy.class);
			intent.putExtra("URL", "http://privacy.example");
			PopupMenuHelper.appContext.startActivity(intent);
		}else if(item.label=="sc"){
			FuncReporter.addFunc(PopupMenuHelper.appContext , "17" );
			AnalyticsHelper.logEvent("PMA_S");
			AppUtils.createShortcut(PopupMenuHelper.appContext);		
		}
		// Dismissed on every click, including labels that match nothing.
		menu.dismiss();
	}
}
