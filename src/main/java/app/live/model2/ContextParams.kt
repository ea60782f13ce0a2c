/*
 * Wraps a replaceable map of string keys to string values.
 */
package app.live.model2

class ContextParams(var context: Map<String, String>)
