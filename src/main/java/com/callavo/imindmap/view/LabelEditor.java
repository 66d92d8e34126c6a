/*
 * In-place text field for map labels. showFor fills it from a branch, floating idea, floating text
 * or relationship and shows it. commitText hides it and the soft keyboard and returns the text,
 * while getTarget still names the edited item.
 */
package com.callavo.imindmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Relationship;

public class LabelEditor extends EditText
{
    private Object target;

    public LabelEditor(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setInputType(0x80000);
        setImeOptions(6);
    }

    public final void showFor(Object obj, int i, int j)
    {
        // target is set before the type check, so an object of any other type is still stored
        // while the editor's text and visibility stay as they were.
        target = obj;
        String s;
        if(obj instanceof Branch)
        {
            s = ((Branch)target).getLabelText();
        } else
        if(obj instanceof FloatingIdea)
        {
            s = ((FloatingIdea)target).getLabelText();
        } else
        if(obj instanceof FloatingText)
        {
            s = ((FloatingText)target).getLabelText();
        } else
        if(obj instanceof Relationship)
        {
            s = ((Relationship)target).getLabelText();
        } else
        {
            return;
        }
        // A fixed 400 by 100 box with its top-left corner at (i, j); these AbsoluteLayout
        // parameters assume a parent that accepts them.
        setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(400, 100, i, j));
        setText(s);
        setVisibility(View.VISIBLE);
        bringToFront();
        setSelected(true);
        setSelection(s.length());
    }

    public final Object getTarget()
    {
        return target;
    }

    public final String commitText()
    {
        String s = getText().toString();
        setVisibility(View.INVISIBLE);
        ((InputMethodManager)getContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        return s;
    }
}
