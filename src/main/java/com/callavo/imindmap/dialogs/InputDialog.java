/*
 * Text prompt with the caller's positive button and a cancel button. Both buttons go to onClick,
 * which hides the keyboard and sets dismissAllowed. The positive click reaches the caller's
 * listener only when NameValidator accepts the text. The overridden dismiss checks that flag, so a
 * rejected name keeps the dialog on screen. show attaches an Enter-key handler bound to the
 * positive button.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callavo.imindmap.ui.dialog.NameValidator;
import com.callavo.imindmap.resources.StringIds;

public final class InputDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private EditText input;

    private String title;

    private String message;

    private String positiveLabel;

    private OnClickListener listener;

    // Cleared when the entered name is rejected so the dialog stays open.
    private boolean dismissAllowed = true;

    public InputDialog(Context context, String title, String message,
                    String positiveLabel, OnClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.listener = listener;
        setTitle(this.title);
        setMessage(this.message);
        input = new EditText(getContext());
        // These flags ask the keyboard for plain text entry without suggestions.
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        setView(input);
        setButton(DialogInterface.BUTTON_POSITIVE, this.positiveLabel, this);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_cancel),
                        this);
    }

    public InputDialog(Context context, String title, String message,
                    String positiveLabel, OnClickListener listener, String defaultText) {
        // Chains to the main constructor so input exists before the default text is set. selectAll
        // lets the first keystroke replace the default text.
        this(context, title, message, positiveLabel, listener);
        input.setText(defaultText);
        input.selectAll();
    }

    public final String getText() {
        return input.getText().toString();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for every button, before the result is decided.
        mgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Example: if the validator rejects the text, dismissAllowed becomes false and the
            // caller's listener is skipped, so the dismiss that normally follows a button click
            // leaves the dialog open.
            if (NameValidator.isNotEmpty(getContext(), input.getText().toString())) {
                dismissAllowed = true;
                listener.onClick(dialog, which);
            } else {
                dismissAllowed = false;
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel clears a block left by an earlier rejection, so the dialog can close.
            dismissAllowed = true;
        }
    }

    @Override
    public final void dismiss() {
        // While the flag is false, this blocks every dismiss call, not only the one that follows a
        // click.
        if (dismissAllowed)
            super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // getButton(-1) returns BUTTON_POSITIVE. Buttons exist only after super.show, so this line
        // must follow it.
        input.setOnKeyListener(new EnterKeyClickListener(getButton(-1)));
    }
}
