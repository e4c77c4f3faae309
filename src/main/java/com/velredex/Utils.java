/*
 * Declares an empty final class with no members or methods.
 */
package com.velredex;

public final class Utils {}
