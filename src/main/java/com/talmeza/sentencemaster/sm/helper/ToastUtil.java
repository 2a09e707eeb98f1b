package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void toast(String text, boolean isLong, Context context)
	{
		// The toast is always short; isLong is not read.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
