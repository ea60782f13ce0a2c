/*
 * Base class for generic HTTP functions whose response class comes from the subclass's type
 * argument. Every instance shares one static TimedTransport over an HttpTransporter as its
 * executor.
 */
package net.jalvovia;

import net.renvanix.HttpTransport;
import net.renvanix.HttpTransporter;

import java.util.Map;

public abstract class DefaultGenericFunction<T> extends GenericHttpFunction<T>
{
    public static final TransportManager.TimedTransport defaultExecutor = new TransportManager.TimedTransport(new HttpTransporter(), false);

    public DefaultGenericFunction(Map<String, String> header)
    {
        super(header);
        setFunctionExecutor(defaultExecutor);
    }

    @Override
    public String getCgi()
    {
        return null;
    }

    @Override
    public Class<T> getResponseType()
    {
        // Passes the concrete runtime class and this base class to getSuperclassTypeParameter,
        // then casts the raw Class result without a check.
        return (Class) GenericHttpFunction.getSuperclassTypeParameter(getClass(), DefaultGenericFunction.class);
    }

    @Override
    public HttpTransport initDefaultTransporter()
    {
        return null;
    }
}
