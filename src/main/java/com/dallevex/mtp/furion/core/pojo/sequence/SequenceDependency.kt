/*
 * Pairs a wrapper string with its dependent strings; both fields start null.
 */
package com.dallevex.mtp.furion.core.pojo.sequence

class SequenceDependency {
    var wrapper:String ?= null
    var dependentList: List<String>?= null
}
