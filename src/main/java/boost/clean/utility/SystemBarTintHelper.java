/*
 * Draws tints behind translucent system bars by adding plain views to the activity's decor view,
 * sized from SystemBarConfig. The constructor works out translucency from the theme and window
 * flags (KitKat and later). Navigation translucency is dropped when there is no nav bar, and only
 * then are the views added. Both views start GONE with a dark tint. setStatusBarVisibility and
 * setStatusBarResource act only when the status view exists.
 */
package boost.clean.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintHelper {
	private View statusBarView;
	private View navBarView;
	private boolean translucentStatus;
	private boolean statusBarVisible;
	private boolean translucentNavigation;
	private final SystemBarConfig config;
	/**
	 * Holds the property read once in the static block; null before KitKat or when the reflective
	 * call fails.
	 */
	static String hardwareKeysProp;

	static {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			try {
				// android.os.SystemProperties is not public API, so its static get is reached by
				// reflection with a null receiver. Any Throwable, including a missing class,
				// leaves the field null.
				Class clazz = Class.forName( "android.os.SystemProperties" );
				Method getMethod = clazz.getDeclaredMethod( "get", String.class );
				getMethod.setAccessible( true );
				hardwareKeysProp = ( String )getMethod.invoke( null, "qemu.hw.mainkeys" );
			} catch ( Throwable t ) {
				hardwareKeysProp = null;
			}
		}
	}

	@SuppressWarnings ("ResourceType")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTintHelper( Activity activity ) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = ( ViewGroup )win.getDecorView();
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			// Index 0 and 1 of the returned array match the two attributes in this order; both
			// default to false. The finally block recycles the array even if a read throws.
			TypedArray attrs = activity.obtainStyledAttributes( new int[] { android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation } );
			try {
				translucentStatus = attrs.getBoolean( 0, false );
				translucentNavigation = attrs.getBoolean( 1, false );
			} finally {
				attrs.recycle();
			}
			WindowManager.LayoutParams winParams = win.getAttributes();
			// Window flags can only turn translucency on: the result is the theme value OR the
			// flag.
			if ( ( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & winParams.flags ) != 0 ) {
				translucentStatus = true;
			}
			if ( ( winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION ) != 0 ) {
				translucentNavigation = true;
			}
		}

		// The config receives the flags before the nav-bar check below changes
		// translucentNavigation.
		config = new SystemBarConfig( activity, translucentStatus, translucentNavigation );

		if ( !config.hasNavBar() ) {
			translucentNavigation = false;

		}

		// The status view is added after translucentNavigation is final, because addStatusBarView
		// reads it to reserve a right margin.
		if ( translucentStatus ) {
			addStatusBarView( activity, decorViewGroup );
		}

		if ( translucentNavigation ) {
			addNavBarView( activity, decorViewGroup );

		}
	}

	public void setStatusBarVisibility( boolean visible ) {
		statusBarVisible = visible;
		// statusBarView exists only when translucentStatus is true, so the guard avoids touching a
		// missing view; statusBarVisible is stored either way.
		if ( this.translucentStatus ) {
			this.statusBarView.setVisibility( visible ? View.VISIBLE : View.GONE );
		}
	}

	public void setStatusBarResource( int resId ) {
		if ( this.translucentStatus ) {
			this.statusBarView.setBackgroundResource( resId );
		}
	}

	private void addStatusBarView( Context context, ViewGroup root ) {
		statusBarView = new View( context );
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, config.getStatusBarHeight() );
		params.gravity = ( Gravity.TOP );
		// When the nav bar sits on the side, the status tint stops short of it: with a 48px nav
		// width, the view ends 48px from the right edge.
		if ( ( translucentNavigation ) && ( !config.isNavBarAtBottom() ) ) {
			params.rightMargin = ( config.getNavBarWidth() );
		}
		statusBarView.setLayoutParams( params );
		// ARGB color: alpha 0x99 (153 of 255) over black, giving a partly see-through dark tint.
		statusBarView.setBackgroundColor( 0x99000000 );
		// Starts hidden until setStatusBarVisibility(true) is called.
		statusBarView.setVisibility( View.GONE );
		root.addView( statusBarView );
	}

	private void addNavBarView( Context context, ViewGroup root ) {
		navBarView = new View( context );
		FrameLayout.LayoutParams params;
		// A bottom nav bar gets a full-width strip of nav height; a side bar gets a full-height
		// strip of nav width, pinned to the right.
		if ( config.isNavBarAtBottom() ) {
			params = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, config.getNavBarHeight() );
			params.gravity = ( Gravity.BOTTOM );
		} else {
			params = new FrameLayout.LayoutParams( config.getNavBarWidth(), LayoutParams.MATCH_PARENT );
			params.gravity = ( Gravity.RIGHT );
		}
		this.navBarView.setLayoutParams( params );
		this.navBarView.setBackgroundColor( 0x99000000 );
		this.navBarView.setVisibility( View.GONE );
		root.addView( this.navBarView );
	}

}
