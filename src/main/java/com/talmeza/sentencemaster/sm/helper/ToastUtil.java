/*
 * Shows a toast with the given text at once, long when isLong is true, else short.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void toast(String text, boolean isLong, Context context)
	{
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

}
