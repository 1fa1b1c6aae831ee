/*
 * Service that clears memory by killing app processes. onCreate fetches the ActivityManager and
 * PackageManager used by the other methods. Bound clients reach the service through
 * CoreServiceBinder. A start with the clean-and-exit action sets a CleanResultNotifier as listener
 * and runs MemoryMeasureTask. startProcessScan runs RunningAppsLoader instead.
 */
package boost.clean.utility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class CoreService extends Service {
	static final String TAG = CoreService.class.getName();
	Context context;
	boolean cancelled = false;
	private boolean busy = false;
	ActivityManager activityManager = null;
	List processList = null;
	PackageManager packageManager = null;
	/**
	 * Set by setListener; onStartCommand sets it before starting the background task.
	 */
	CleanListener listener;

	private CoreServiceBinder binder = new CoreServiceBinder( this );

	/**
	 * Every bind returns the same binder instance, which wraps this service.
	 */
	@Override
	public IBinder onBind( Intent intent ) {
		return binder;
	}

	@Override
	public void onCreate() {
		context = getApplicationContext();
		// If either lookup throws, the error is swallowed and that field stays null.
		try {
			activityManager = ( ActivityManager )getSystemService( Context.ACTIVITY_SERVICE );
			packageManager = getApplicationContext().getPackageManager();
		} catch ( Exception e ) {

		}
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		String action = intent.getAction();
		// Any other action, or none, only returns without starting work.
		if ( action != null && action.equals( "com.boost.clean.cleaner.service.CLEAN_AND_EXIT" ) ) {
			setListener( new CleanResultNotifier( this ) );
			startBackgroundTask();
		}
		// START_NOT_STICKY: after the system kills the service, it is not recreated unless start
		// intents are pending.
		return START_NOT_STICKY;
	}

	public void startProcessScan(){
		// execute() uses AsyncTask's serial executor, while startBackgroundTask uses
		// THREAD_POOL_EXECUTOR, so measure tasks can run alongside each other.
		new RunningAppsLoader( this ).execute();
	}

	public void startMemoryClean(){ startBackgroundTask(); }
	
	
	/**
	 * Kill the given process.
	 */
	@SuppressWarnings( "unchecked" )
	public void killProcess( String processName ) {
		try {
			// A process name such as "com.app:remote" is reduced to its package "com.app" before
			// killing.
			if ( processName.indexOf( ":" ) != -1 ) // multi process app.
			{
				processName = processName.split( ":" )[0];
			}
			// forceStopPackage is invoked reflectively only after killBackgroundProcesses returns;
			// any exception in either step ends the method silently.
			activityManager.killBackgroundProcesses( processName );
			Method forceStop = activityManager.getClass().getDeclaredMethod( "forceStopPackage", String.class );
			forceStop.setAccessible( true );
			forceStop.invoke( activityManager, processName );
		} catch ( Exception e ) {
		}
	}

	
	
	public void startBackgroundTask() {
		new MemoryMeasureTask( this ).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}

	public void setListener( CleanListener listener ) {
		this.listener = listener;

	}

	
	/**
	 * Scans all installed applications, including those flagged by GET_UNINSTALLED_PACKAGES, on
	 * every call. It returns the first whose processName equals the argument, or null for a null
	 * name or no match.
	 */
	public ApplicationInfo findAppInfo( String processName ) {
		if ( processName != null ) {
			List<ApplicationInfo> pkgAppsList = packageManager.getInstalledApplications( PackageManager.GET_UNINSTALLED_PACKAGES );
			Iterator<ApplicationInfo> iterator = pkgAppsList.iterator();
			while( iterator.hasNext() ) {
				ApplicationInfo info = iterator.next();
				if ( processName.equals( info.processName ) ) {
					return info;
				}
			}
		}
		return null;
	}

}
