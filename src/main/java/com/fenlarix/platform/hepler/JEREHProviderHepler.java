/*
 * An empty class with no fields or methods.
 */
package com.fenlarix.platform.hepler;

public class JEREHProviderHepler {
}
