/*
 * Builds the app's overflow popup: five PopupMenuAction entries in a DimmingPopupMenu with a
 * PopupMenuItemListener attached. The context and items live in static fields, and
 * PopupMenuItemListener reads menuContext. As a result, each createMenu call changes the context
 * that clicks on any open menu use.
 */
package boost.clean.utility;

import android.content.Context;
import android.widget.AdapterView;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.custom.views.DimmingPopupMenu;
import boost.clean.speed.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuHelper {
	
	private static List items;
	/**
	 * Holds the context of the most recent createMenu call; shared with PopupMenuItemListener.
	 */
	static Context menuContext;
	
	private static PopupMenuAction privacyItem;
	private static PopupMenuAction notifyCleanItem;
	private static PopupMenuAction recommendItem;
	private static PopupMenuAction feedbackItem;
	private static PopupMenuAction shortcutItem;
	
	public static DimmingPopupMenu createMenu( final Context context )  {
		// Must be set before buildMenuItems, which reads the notify switches through this context.
		menuContext = context;
		 // Items are rebuilt on every call, so the toggle icons show the switch values at the
		 // moment the menu is created.
		 items = buildMenuItems();
		 DimmingPopupMenu menu = new DimmingPopupMenu(context, items);
		 AdapterView.OnItemClickListener itemListener = createItemClickListener(menu);
		 menu.setOnItemClickListener(itemListener);
		 return menu;
	}
	
	/**
	 * Each label is the key PopupMenuItemListener matches on.
	 */
	private static List buildMenuItems(){
		// Entries are added in the order feedback, shortcut, clean notify, recommend, privacy.
		List list = new ArrayList();
		
		feedbackItem = new PopupMenuAction();
		feedbackItem.label="fb";
		feedbackItem.iconResId=R.drawable.icon_feedback;
		feedbackItem.titleResId=R.string.popup_menu_feedback;
		list.add(feedbackItem);
		
		shortcutItem = new PopupMenuAction();
		shortcutItem.label="sc";
		shortcutItem.iconResId=R.drawable.icon_create_shortcut;
		shortcutItem.titleResId=R.string.popup_menu_shotcut;
		list.add(shortcutItem);
		
		notifyCleanItem = new PopupMenuAction();
		notifyCleanItem.label="cn";
		notifyCleanItem.titleResId=R.string.popup_menu_notify_clean;
		int cleanNotifySwitch = SwitchPreferences.getCleanNotifySwitch(menuContext);
		// Only the value 1 selects the open icon. An unset switch reads as 1 through the getter's
		// default, so it starts open; any other value shows the closed icon.
		if (cleanNotifySwitch == 1 ){
			notifyCleanItem.iconResId=R.drawable.icon_boost_notify_open;
		}else{
			notifyCleanItem.iconResId=R.drawable.icon_boost_notify_close;
		}
		list.add(notifyCleanItem);
		
		recommendItem = new PopupMenuAction();
		recommendItem.label="rd";
		recommendItem.titleResId=R.string.popup_menu_notify_recommend;
		int recommendNotifySwitch = SwitchPreferences.getRecommendNotifySwitch(menuContext);
		if ( recommendNotifySwitch== 1 ){
			recommendItem.iconResId=R.drawable.icon_recommend_open;
		}else{
			recommendItem.iconResId=R.drawable.icon_recommend_close;
		}
		list.add(recommendItem);
		
		
		
		privacyItem = new PopupMenuAction();
		privacyItem.label="privacy";
		privacyItem.iconResId=R.drawable.icon_terms_privacy;
		privacyItem.titleResId=R.string.popup_menu_privacy;
		list.add(privacyItem);
		
		
		return list;
	}
	
	private static AdapterView.OnItemClickListener createItemClickListener( DimmingPopupMenu menu ){
		return new PopupMenuItemListener(menu);
	}
	
	
}
