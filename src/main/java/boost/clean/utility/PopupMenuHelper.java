package boost.clean.utility;

import android.content.Context;
import android.widget.AdapterView;

import boost.clean.custom.ui.AppSummary;
import boost.clean.custom.views.DimmingPopupMenu;
import boost.clean.speed.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the popup menu. createMenu stores its context in a static field that
 * PopupMenuItemListener uses later, so that context must outlive the menu.
 */
public class PopupMenuHelper {
	
	private static List items;
	/**
	 * Replaced on every createMenu call, along with the item fields.
	 */
	static Context appContext;
	
	private static AppSummary privacyItem;
	private static AppSummary notifyCleanItem;
	private static AppSummary recommendItem;
	private static AppSummary feedbackItem;
	private static AppSummary shortcutItem;
	
	public static DimmingPopupMenu createMenu( final Context context )  {
		appContext = context;
		 items = buildMenuItems();
		 DimmingPopupMenu menu = new DimmingPopupMenu(context, items);
		 AdapterView.OnItemClickListener itemListener = createItemClickListener(menu);
		 menu.setOnItemClickListener(itemListener);
		 return menu;
	}
	
	/**
	 * Each label is the key PopupMenuItemListener matches on. sortKey holds the icon drawable id
	 * and sortRank the title string id.
	 */
	private static List buildMenuItems(){
		List list = new ArrayList();
		
		feedbackItem = new AppSummary();
		feedbackItem.label="fb";
		feedbackItem.sortKey=R.drawable.icon_feedback;
		feedbackItem.sortRank=R.string.popup_menu_feedback;
		list.add(feedbackItem);
		
		shortcutItem = new AppSummary();
		shortcutItem.label="sc";
		shortcutItem.sortKey=R.drawable.icon_create_shortcut;
		shortcutItem.sortRank=R.string.popup_menu_shotcut;
		list.add(shortcutItem);
		
		notifyCleanItem = new AppSummary();
		notifyCleanItem.label="cn";
		notifyCleanItem.sortRank=R.string.popup_menu_notify_clean;
		// The icon follows the stored switch: 1, also the default when unset, picks the open icon.
		int n = SwitchPreferences.getCleanNotifySwitch(appContext);
		if (n == 1 ){
			notifyCleanItem.sortKey=R.drawable.icon_boost_notify_open;
		}else{
			notifyCleanItem.sortKey=R.drawable.icon_boost_notify_close;
		}
		list.add(notifyCleanItem);
		
		recommendItem = new AppSummary();
		recommendItem.label="rd";
		recommendItem.sortRank=R.string.popup_menu_notify_recommend;
		int m = SwitchPreferences.getRecommendNotifySwitch(appContext);
		if ( m== 1 ){
			recommendItem.sortKey=R.drawable.icon_recommend_open;
		}else{
			recommendItem.sortKey=R.drawable.icon_recommend_close;
		}
		list.add(recommendItem);
		
		
		
		privacyItem = new AppSummary();
		privacyItem.label="privacy";
		privacyItem.sortKey=R.drawable.icon_terms_privacy;
		privacyItem.sortRank=R.string.popup_menu_privacy;
		list.add(privacyItem);
		
		
		return list;
	}
	
	private static AdapterView.OnItemClickListener createItemClickListener( DimmingPopupMenu menu ){
		return new PopupMenuItemListener(menu);
	}
	
	
}
