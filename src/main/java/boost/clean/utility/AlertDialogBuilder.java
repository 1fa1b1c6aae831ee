/*
 * Fluent builder for the app's custom dialog. Setters store the title, message, button texts and
 * listeners, and create applies them to an inflated custom_dialog layout inside a BoostDialog.
 * Button clicks reach the stored listeners through PositiveButtonListener and
 * NegativeButtonListener.
 */
package boost.clean.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.speed.booster.cleaner.R;

public class AlertDialogBuilder {
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private View customView;
	private Context context;

	/**
	 * Package-visible so the button listener classes can read the current listener on each click,
	 * not a copy taken at create time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public AlertDialogBuilder( Context context ) {
		this.context = context;
	}

	public AlertDialogBuilder setMessage( String message ) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setTitle( String title ) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setPositiveButton( String text, DialogInterface.OnClickListener listener ) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton( String text, DialogInterface.OnClickListener listener ) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Values are read only here, so setters must run before create. Texts set later are not shown,
	 * while a listener replaced later is the one the wrapper calls.
	 */
	public BoostDialog create() {
		LayoutInflater inflater = ( LayoutInflater )this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		BoostDialog dialog = new BoostDialog( this.context, R.style.Custom_Dialog );
		View view = inflater.inflate( R.layout.custom_dialog, null );
		dialog.addContentView( view, new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );

		( ( TextView )view.findViewById( R.id.title ) ).setText( title );
		if ( positiveText != null ) {
			( ( Button )view.findViewById( R.id.positiveButton ) ).setText( positiveText );
			// A button with text but no listener is shown without any click handler from this
			// builder.
			if ( positiveListener != null ) {
				( ( Button )view.findViewById( R.id.positiveButton ) ).setOnClickListener( new PositiveButtonListener( this, dialog ) );
			}
		} else {
			// A button with no text is set to GONE, so it takes no space in the layout.
			view.findViewById( R.id.positiveButton ).setVisibility( View.GONE );
		}

		if ( negativeText != null ) {
			( ( Button )view.findViewById( R.id.negativeButton ) ).setText( negativeText );
			if ( negativeListener != null ) {
				( ( Button )view.findViewById( R.id.negativeButton ) ).setOnClickListener( new NegativeButtonListener( this, dialog ) );
			}
		} else {
			view.findViewById( R.id.negativeButton ).setVisibility( View.GONE );
		}

		// A message takes priority; customView is placed into the content area only when no
		// message was set, replacing that area's children.
		if ( message != null ) {
			( ( TextView )view.findViewById( R.id.message ) ).setText( message );
		} else if ( customView != null ) {
			( ( LinearLayout )view.findViewById( R.id.content ) ).removeAllViews();
			( ( LinearLayout )view.findViewById( R.id.content ) ).addView( customView, new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
		}

		dialog.setContentView( view );
		return dialog;
	}
}
