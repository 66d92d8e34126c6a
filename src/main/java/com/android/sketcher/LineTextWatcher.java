/*
 * Keeps the text tool's list of lines in step with an edit field: on every change it rebuilds the
 * list from the whole text and redraws the text tool.
 */
package com.android.sketcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

final class LineTextWatcher
	implements TextWatcher
{
	private SketcherApplication app;

	public LineTextWatcher(Context paramContext)
	{
		this.app = ((SketcherApplication)paramContext);
	}

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		// The list is cleared and refilled each time; text "ab", newline, "cd" gives "ab" and
		// "cd", and a trailing newline leaves an empty last line. The loop ends once indexOf
		// returns -1.
		String str = paramCharSequence.toString();
		this.app.textTool.lines.clear();
		int i = 0;
		// split the text at each newline
		while (i >= 0)
		{
			i = str.indexOf(10);
			if (i >= 0)
			{
				this.app.textTool.lines.add(str.substring(0, i));
				str = str.substring(1 + i);
			}
		}
		this.app.textTool.lines.add(str);
		this.app.textTool.draw();
	}
}
