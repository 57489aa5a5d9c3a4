/*
 * Contract for getting an array of class names from a Context.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;

public interface ClassNamesProvider {
	public String[] getClassNamesArray(Context c);
}
