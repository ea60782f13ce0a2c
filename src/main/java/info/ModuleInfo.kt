/*
 * Mutable holder for a module's id, name, package name and optional extra string.
 */
package info

class ModuleInfo(var id: String, var mName: String, var packageName: String, var extra: String?)
