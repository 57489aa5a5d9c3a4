/*
 * Adds no members of its own, only ClassNamesProvider's single method.
 */
package com.mivorio.dev677622.app775911;

public interface ActivityClassNames extends ClassNamesProvider {
	// empty stub
}
