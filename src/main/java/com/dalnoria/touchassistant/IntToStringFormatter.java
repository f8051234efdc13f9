/*
 * Formats an integer as its plain decimal string; for example, 42 becomes "42" and -5 becomes
 * "-5".
 */
package com.dalnoria.touchassistant;

import com.dalnoria.support.widget.ValueFormatter;

final class IntToStringFormatter implements ValueFormatter 
{
	IntToStringFormatter(MainActivity mainActivity) {
	}

	@Override
	public String format(int s) 
	{
		return String.valueOf(s);
	}

}
