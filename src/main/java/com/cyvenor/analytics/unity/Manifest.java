/*
 * Declares a final class with no fields, methods or nested types.
 */
package com.cyvenor.analytics.unity;

public final class Manifest {
}
