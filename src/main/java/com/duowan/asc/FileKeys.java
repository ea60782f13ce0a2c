/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.asc;

public class FileKeys {
}
