package app.compare;

/**
 * Handy methods for working with objects that implement {@linkplain Comparable}.
 */
@SuppressWarnings({"CastToConcreteClass", "unchecked"})
public final class Comparables extends NullableComparatorGrandchild
{
    /**
     * Compare two comparable objects and return value that indicate whether one is
     * less than, equal to, or greater than other object
     *
     * @param c1 first object to be compared
     * @param c2 second object to be compared
     * @return the value 0 if first object is equal to second one; a value less than 0 if first object is
     * less than second one; and a value greater than 0 if first object is greater than second one
     */
    public static <T extends Comparable<T>> int compare(final T c1, final T c2)
    {
        // The casts to T have no effect at runtime because both arguments already have type T. The
        // ordering comes entirely from compareNullable.
        return compareNullable(c1, c2);
    }

}
