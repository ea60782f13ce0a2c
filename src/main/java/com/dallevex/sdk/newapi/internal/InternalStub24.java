/*
 * Declares an empty final class with no fields or methods.
 */
package com.dallevex.sdk.newapi.internal;

public final class InternalStub24 {}
