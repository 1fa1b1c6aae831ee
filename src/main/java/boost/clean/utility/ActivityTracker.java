/*
 * Process-wide list of Activity objects, shared through the eagerly created singleton. Callers add
 * and remove activities themselves, and nothing here synchronizes the list.
 */
package boost.clean.utility;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {
	public static ActivityTracker instance = new ActivityTracker();
	public List activities = new ArrayList();
	private ActivityTracker(){
		
	}
	public static ActivityTracker getInstance(){
		return instance;
	}
	
	public void addActivity( Activity activity ){
		// Adding the same activity twice stores it twice; each removeActivity call drops one
		// matching entry.
		activities.add(activity);
	}
	
	public void removeActivity( Activity activity ){
		activities.remove(activity);
	}
	
	
}
