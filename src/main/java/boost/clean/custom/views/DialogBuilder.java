/*
 * Collects title, message and button texts from string resources, and create() then inflates one
 * dialog layout and binds them to it. A button without text is hidden, and a button with text but
 * no listener is shown with no click handler. Clicks go through PositiveClickListener or
 * NegativeClickListener, which read the listeners stored here and pass on the built dialog with
 * the matching button constant.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.speed.booster.cleaner.R;

public class DialogBuilder {

    /**
     * These are package-visible so the click wrappers can read them when a button is tapped, not
     * when the dialog is built.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private Context context;
    private String title;
    private String positiveText;
    private String negativeText;
    private String message;
    private View customView;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(int id) {
        this.message = (String) context.getText(id);
        return this;
    }

    public DialogBuilder setTitle(int id) {
        this.title = (String) context.getText(id);
        return this;
    }

    public DialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(id);
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(id);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Each call inflates a new layout and dialog, so one builder can produce several dialogs that
     * share the same listeners.
     */
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context, R.style.Custom_Dialog);
        View layout = inflater.inflate(R.layout.open_access_dialog, null);
        dialog.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.title)).setText(title);

        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
            // Nothing here dismisses the dialog on a click; the supplied listener has to do that
            // itself.
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        // A message takes precedence. The custom view replaces the content area only when no
        // message was set.
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }
}
