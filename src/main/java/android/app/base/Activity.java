package android.app.base;

/**
 * Base of the pay SDK's screens that the pay plug-in starts; it gives them the tag they log under.
 */
public class Activity extends android.app.Activity {
	protected final String TAG = getClass().getSimpleName();
}
