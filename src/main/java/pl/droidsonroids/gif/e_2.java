/*
 * Declares an empty public class with no fields or methods.
 */
package pl.droidsonroids.gif;

public class e_2
{
}
